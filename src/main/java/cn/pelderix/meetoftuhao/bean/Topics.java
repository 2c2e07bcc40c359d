package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 动态所属话题
 */
public class Topics implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String name;
    private boolean selected;
    private Long topicId;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.topicId = id;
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

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.name = topicName;
    }
}
