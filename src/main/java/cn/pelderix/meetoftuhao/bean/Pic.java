package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 照片
 */
public class Pic implements Serializable {
    private static final long serialVersionUID = 1L;

    private int auditState;
    private int commentCount;
    private long id;
    private int integrity;
    private String name;
    private Long picId;
    private String picInfo;
    private int praiseCount;
    private int priceQuery;
    private int realNameValidated;
    private boolean selected;
    private String thumbUrl;
    private long time;
    private int type;
    private String url;
    private int validatePicture;

    public int getAuditState() {
        return auditState;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** 个人主页照片的媒体类型，读作 getType、getMediaType */
    public void setIndex(int index) {
        this.type = index;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getMediaType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 个人主页照片地址，读作 getUrl */
    public void setPath(String path) {
        this.url = path;
    }

    public Long getPicId() {
        return picId;
    }

    public String getPicInfo() {
        return picInfo;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPriceQuery(int priceQuery) {
        this.priceQuery = priceQuery;
    }

    public void setRealNameValidated(int realNameValidated) {
        this.realNameValidated = realNameValidated;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTime(long time) {
        this.time = time;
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

    public void setValidatePicture(int validatePicture) {
        this.validatePicture = validatePicture;
    }
}
