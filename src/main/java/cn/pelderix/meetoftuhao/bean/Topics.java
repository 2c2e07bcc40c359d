package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 动态所属话题
 */
public class Topics implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String image;
    private String name;
    private boolean selected;
    private String title;
    private Long topicId;
    private int type;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.topicId = id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.name = topicName;
    }

    public int getType() {
        return type;
    }
}
