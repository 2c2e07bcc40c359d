package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 话题
 */
public class Topic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String iconUrl;
    private long id;
    private String name;
    private int type;

    /** 热门话题的类型（1 进专题，2 进动态），读作 getType */
    public void setCount(int count) {
        this.type = count;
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
