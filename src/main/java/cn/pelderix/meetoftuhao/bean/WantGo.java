package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 想去的地方
 */
public class WantGo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String city;
    private String description;
    private long id;
    private String imageUrl;
    private int joinCount;
    private String name;
    private String theme;
    private long time;
    private String title;
    private int wantCount;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 副标题（解析时以 setDescription 保存） */
    public String getSubtitle() {
        return description;
    }

    public String getTheme() {
        return theme;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWantCount(int wantCount) {
        this.wantCount = wantCount;
    }
}
