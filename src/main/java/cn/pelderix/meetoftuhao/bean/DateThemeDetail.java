package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 约会主题详情
 */
public class DateThemeDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String city;
    private boolean collected;
    private long countId;
    private String description;
    private double distance;
    private long endTime;
    private String imageUrl;
    private int joinCount;
    private boolean joined;
    private Double latitude;
    private Double longitude;
    private String openTime;
    private boolean praised;
    private ArrayList<LongContentSection> sections;
    private long startTime;
    private long themeId;
    private int themeType;
    private String title;
    private int wantCount;
    private List<User> wantUsers;
    private boolean wanted;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public long getCountId() {
        return countId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getPicture() {
        return imageUrl;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public ArrayList<LongContentSection> getSections() {
        return sections;
    }

    public void setSections(ArrayList<LongContentSection> sections) {
        this.sections = sections;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public int getThemeType() {
        return themeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWantCount() {
        return wantCount;
    }

    public void setWantCount(int wantCount) {
        this.wantCount = wantCount;
    }

    public List<User> getWantUsers() {
        return wantUsers;
    }

    public void setWantUsers(List<User> wantUsers) {
        this.wantUsers = wantUsers;
    }

    public boolean isWanted() {
        return wanted;
    }

    public void setWanted(boolean wanted) {
        this.wanted = wanted;
    }
}
