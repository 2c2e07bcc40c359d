package cn.pelderix.meetoftuhao.module.dynamic.bean;

import java.io.Serializable;

/**
 * 动态中的一张图片
 */
public class MultiPictureBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String addDate;
    private double height;
    private long id;
    private String image;
    private int imageId;
    private int index;
    private String largeUrl;
    private double latitude;
    private String localUrl;
    private double longitude;
    private String picInfo;
    private boolean selected;
    private String smallUrl;
    private String text;
    private String thumbUrl;
    private int type;
    private String url;
    private double width;

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageId() {
        return imageId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPicInfo(String picInfo) {
        this.picInfo = picInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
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

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
