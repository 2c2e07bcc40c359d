package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推送的约会主题组
 */
public class DateThemePush implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long afterId;
    private List<DateTheme> themes;

    /** 插在哪条约会之后（解析时以 setId 保存） */
    public Long getAfterId() {
        return afterId;
    }

    public void setId(long id) {
        this.afterId = id;
    }

    /** 推送的主题组（解析时以 setThemes 保存） */
    public List<DateTheme> getTheme() {
        return themes;
    }

    public void setThemes(List<DateTheme> themes) {
        this.themes = themes;
    }
}
