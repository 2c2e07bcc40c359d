package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 问答选项
 */
public class QuestionOption implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String id;
    private String label;

    /** 选项被选中时发出的文字，由 getMessage 读出 */
    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = String.valueOf(id);
    }

    /** 选项显示的文字，由 getTitle 读出 */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessage() {
        return content;
    }

    public String getTitle() {
        return label;
    }
}
