package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 动态列表中推送的专题
 */
public class DynamicTopicPush implements Serializable {
    private static final long serialVersionUID = 1L;

    private String buttonType;
    private String description;
    private String image;
    private Integer linkType;
    private String title;
    private long topicId;

    public String getButtonType() {
        return buttonType;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public String getTitle() {
        return title;
    }

    public long getTopicId() {
        return topicId;
    }
}
