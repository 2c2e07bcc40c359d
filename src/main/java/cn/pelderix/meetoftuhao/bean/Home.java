package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class Home implements Serializable {
    private static final long serialVersionUID = 1L;

    private int adMode;
    private List<Ad> ads;
    private HomeDynamicList dynamicList;
    private List<Topic> hotTopics;
    private Notice notice;
    private String tip;
    private int tipType;
    private String tipUrl;

    public int getAdMode() {
        return adMode;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    public HomeDynamicList getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(HomeDynamicList dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setHotTopics(List<Topic> hotTopics) {
        this.hotTopics = hotTopics;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }

    public List<Topic> getTopics() {
        return hotTopics;
    }
}
