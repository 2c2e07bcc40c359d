package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推送的约会主题组
 */
public class DateThemePush implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer afterId;
    private long id;
    private DateTheme theme;
    private List<DateTheme> themes;

    public Integer getAfterId() {
        return afterId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DateTheme getTheme() {
        return theme;
    }

    public void setThemes(List<DateTheme> themes) {
        this.themes = themes;
    }
}
