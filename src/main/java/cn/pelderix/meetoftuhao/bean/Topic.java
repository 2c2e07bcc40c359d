package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 话题
 */
public class Topic implements Serializable {
    private static final long serialVersionUID = 1L;

    private int count;
    private String description;
    private String iconUrl;
    private long id;
    private String name;
    private int type;

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public Long getTopicId() {
        return id;
    }

    public void setTopicId(Long topicId) {
        this.id = topicId;
    }

    public int getType() {
        return type;
    }
}
