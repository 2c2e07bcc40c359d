package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 长文内容段落
 */
public class LongContentSection implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String createTime;
    private double imageHeight;
    private String imageUrl;
    private double imageWidth;
    private double latitude;
    private double longitude;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /** 图片高（解析时以 setImageHeight 保存） */
    public int getHeight() {
        return (int) imageHeight;
    }

    public void setImageHeight(double imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(double imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getText() {
        return content;
    }

    /** 图片宽（解析时以 setImageWidth 保存） */
    public int getWidth() {
        return (int) imageWidth;
    }
}
