package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页数据
 */
public class PersonalHome implements Serializable {
    private static final long serialVersionUID = 1L;

    private int applyCount;
    private AppointmentMessage appointmentMessage;
    private Integer attendState;
    private Integer blockState;
    private long createTime;
    private int dataAuditState;
    private int dataAuditStatus;
    private DateTheme dateTheme;
    private int flowerCount;
    private Integer giftCount;
    private String[] giftImages;
    private int headAuditState;
    private int headAuditStatus;
    private long inviteId;
    private double invitePrice;
    private long inviteState;
    private Dynamic latestDynamic;
    private List<Pic> photos;
    private int praiseCount;
    private int primaryProfileCount;
    private int publishCount;
    private double rating;
    private String remark;
    private int secondaryProfileCount;
    private long updateTime;
    private User user;
    private int videoCount;
    private String[] voicePaths;
    private WantGo wantGo;

    /** 最近的约会（解析时以 setAppointmentMessage 保存） */
    public AppointmentMessage getDate() {
        return appointmentMessage;
    }

    public AppointmentMessage getLatestDate() {
        return appointmentMessage;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setAppointmentMessage(AppointmentMessage appointmentMessage) {
        this.appointmentMessage = appointmentMessage;
    }

    public Integer getAttendState() {
        return attendState;
    }

    public void setAttendState(Integer attendState) {
        this.attendState = attendState;
    }

    public Integer getBlockState() {
        return blockState;
    }

    public void setBlockState(Integer blockState) {
        this.blockState = blockState;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDataAuditState() {
        return dataAuditState;
    }

    public int getDataAuditStatus() {
        return dataAuditStatus;
    }

    /** 发布的约会数（解析时以 setPublishCount 保存） */
    public Integer getDateCount() {
        return publishCount;
    }

    public void setDateTheme(DateTheme dateTheme) {
        this.dateTheme = dateTheme;
    }

    public Dynamic getDynamic() {
        return latestDynamic;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    public Integer getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(Integer giftCount) {
        this.giftCount = giftCount;
    }

    public String[] getGiftImages() {
        return giftImages;
    }

    public void setGiftImages(String[] giftImages) {
        this.giftImages = giftImages;
    }

    public int getHeadAuditState() {
        return headAuditState;
    }

    public int getHeadAuditStatus() {
        return headAuditStatus;
    }

    public long getInviteId() {
        return inviteId;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    public double getInvitePrice() {
        return invitePrice;
    }

    public void setInvitePrice(double invitePrice) {
        this.invitePrice = invitePrice;
    }

    public long getInviteState() {
        return inviteState;
    }

    public void setInviteState(long inviteState) {
        this.inviteState = inviteState;
    }

    public Dynamic getLatestDynamic() {
        return latestDynamic;
    }

    public void setLatestDynamic(Dynamic latestDynamic) {
        this.latestDynamic = latestDynamic;
    }

    public void setPhotos(List<Pic> photos) {
        this.photos = photos;
    }

    public List<Pic> getPics() {
        return photos;
    }

    public void setPics(List<Pic> pics) {
        this.photos = pics;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPrimaryProfileCount(int primaryProfileCount) {
        this.primaryProfileCount = primaryProfileCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecondaryProfileCount(int secondaryProfileCount) {
        this.secondaryProfileCount = secondaryProfileCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVoicePaths(String[] voicePaths) {
        this.voicePaths = voicePaths;
    }

    public WantGo getWantGo() {
        return wantGo;
    }
}
