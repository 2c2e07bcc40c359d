package cn.pelderix.meetoftuhao.bean;

import frame.base.bean.PageList;

import java.io.Serializable;

/**
 * 单个主题及其热门地点
 */
public class SingleTheme implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String id;
    private String imageUrl;
    private PageList<HotPlace> places;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** 解析时以 setTitle 保存 */
    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public PageList<HotPlace> getPlaces() {
        return places;
    }

    public void setPlaces(PageList<HotPlace> places) {
        this.places = places;
    }

    public void setTitle(String title) {
        this.id = title;
    }
}
