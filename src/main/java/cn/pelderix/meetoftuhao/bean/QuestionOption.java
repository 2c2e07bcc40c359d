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
    private String message;
    private String title;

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

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
