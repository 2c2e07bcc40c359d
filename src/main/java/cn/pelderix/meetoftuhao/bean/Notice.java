package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * Notice
 */
public class Notice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private int type;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
