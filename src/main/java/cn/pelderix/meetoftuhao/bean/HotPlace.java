package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门地点
 */
public class HotPlace implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String city;
    private String description;
    private double distance;
    private long id;
    private String imageUrl;
    private String name;
    private User user;
    private int visitCount;
    private List<User> visitors;
    private int wantCount;
    private boolean wanted;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    /** 是否想去，即 isWantGo */
    public boolean isJoined() {
        return wanted;
    }

    public void setJoined(boolean joined) {
        this.wanted = joined;
    }

    /** 想去人数，即 getTogoCount */
    public int getJoinedCount() {
        return visitCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.visitCount = joinedCount;
    }

    /** 想去的人，即 getTogoUsers */
    public List<User> getJoinedUsers() {
        return visitors;
    }

    public void setJoinedUsers(List<User> joinedUsers) {
        this.visitors = joinedUsers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPlaceId() {
        return id;
    }

    public String getTitle() {
        return name;
    }

    public String getTitleImage() {
        return imageUrl;
    }

    /** 想去人数（解析时以 setVisitCount 保存） */
    public int getTogoCount() {
        return visitCount;
    }

    /** 想去的人（解析时以 setVisitors 保存） */
    public List<User> getTogoUsers() {
        return visitors;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setVisitors(List<User> visitors) {
        this.visitors = visitors;
    }

    public void setWantCount(int wantCount) {
        this.wantCount = wantCount;
    }

    public boolean isWantGo() {
        return wanted;
    }

    public void setWanted(boolean wanted) {
        this.wanted = wanted;
    }
}
