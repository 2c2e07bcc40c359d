package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 广告
 */
public class Ad implements Serializable {
    private static final long serialVersionUID = 1L;

    private String beginTime;
    private String endTime;
    private String imageUrl;
    private String linkUrl;
    private int position;
    private int status;
    private String title;
    private int type;

    public String getBeginTime() {
        return beginTime;
    }

    /** 下载地址，即 imageUrl（首页按 openOrDownload(linkUrl, imageUrl) 用） */
    public String getDownloadUrl() {
        return imageUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    /** 由 getStatus 读出 */
    public void setId(int id) {
        this.status = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /** 应用包名，即 linkUrl */
    public String getPackageName() {
        return linkUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
