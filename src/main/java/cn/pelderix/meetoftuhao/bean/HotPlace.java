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
    private boolean joined;
    private int joinedCount;
    private List<User> joinedUsers;
    private String name;
    private String togoCount;
    private List<User> togoUsers;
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

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }

    public List<User> getJoinedUsers() {
        return joinedUsers;
    }

    public void setJoinedUsers(List<User> joinedUsers) {
        this.joinedUsers = joinedUsers;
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

    public String getTogoCount() {
        return togoCount;
    }

    public List<User> getTogoUsers() {
        return togoUsers;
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
