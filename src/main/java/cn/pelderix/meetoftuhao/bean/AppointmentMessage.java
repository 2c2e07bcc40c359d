package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 约会消息
 */
public class AppointmentMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Ad ad;
    private String address;
    private Integer category;
    private int closeFlag;
    private int commentCount;
    private List<Comments> comments;
    private String contactName;
    private int count;
    private long createTime;
    private String date;
    private List<DateTheme> dateThemes;
    private String description;
    private Double distance;
    private String district;
    private long expireTime;
    private String extra;
    private int flag;
    private int highlightFlag;
    private Long id;
    private String imageUrl;
    private int joinStatus;
    private Double latitude;
    private Integer level;
    private String location;
    private Double longitude;
    private Integer maxCount;
    private int maxPeople;
    private int minCount;
    private Integer needCar;
    private int objectGender;
    private Integer payStatus;
    private int payType;
    private int peopleLimit;
    private long pictureHeight;
    private long pictureWidth;
    private long placeId;
    private Double price;
    private String publishTime;
    private String remark;
    private ReplyData reply;
    private int replyCount;
    private Long replyId;
    private Integer replyStatus;
    private double rewardAmount;
    private int sex;
    private int sortOrder;
    private long startTime;
    private int state;
    private int status;
    private List<Comments> subComments;
    private User target;
    private String themeName;
    private String title;
    private Integer type;
    private String videoCover;
    private String videoUrl;
    private int visible;
    private boolean hasMore;

    /** 主题名（解析时以 setThemeName 保存） */
    public String getTheme() {
        return themeName;
    }

    /** 主题行的主题组（即 getDateThemes） */
    public void setTheme(List<DateTheme> themes) {
        this.dateThemes = themes;
    }

    public Ad getAd() {
        return ad;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** 是否要车（详情解析时以 setAge 保存），即 getNeedCar */
    public void setAge(int age) {
        this.needCar = age;
    }

    /** 约会类型（我发起的、我应约的列表解析时以 setApplyState 保存），即 getCategory */
    public void setApplyState(int applyState) {
        this.category = applyState;
    }

    public void setAppointTime(String appointTime) {
        this.date = appointTime;
    }

    /** 约会 id（解析时以 setId 保存） */
    public long getAppointmentId() {
        return id;
    }

    /** 浏览数（解析时以 setPayStatus / setViewCount 保存） */
    public Integer getBrowseCount() {
        return payStatus;
    }

    public Integer getCategory() {
        return category;
    }

    /** 审核状态，即 getVisible */
    public void setCheckState(int checkState) {
        this.visible = checkState;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<Comments> getComments() {
        return comments;
    }

    public void setComments(List<Comments> comments) {
        this.comments = comments;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /** 费用，即 getDistance */
    public void setCost(double cost) {
        this.distance = cost;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** 时段，即 getFlag */
    public int getDateKind() {
        return flag;
    }

    public List<DateTheme> getDateThemes() {
        return dateThemes;
    }

    /** 约会时间（解析时以 setContactName 保存） */
    public String getDateTime() {
        return contactName;
    }

    /** 约会类型，即 getTitle */
    public String getDateTypeName() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** 评论是否还有更多，即 hasMore */
    public void setFinished(boolean finished) {
        this.hasMore = finished;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getHighlightFlag() {
        return highlightFlag;
    }

    /** 热门评论（解析时以 setSubComments 保存） */
    public List<Comments> getHotComments() {
        return subComments;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** 应约人数，即 getMaxCount */
    public void setJoinCount(int joinCount) {
        this.maxCount = joinCount;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxPeople(int maxPeople) {
        this.maxPeople = maxPeople;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public Integer getNeedCar() {
        return needCar;
    }

    /** 约会图片，即 getPicture */
    public String getNote() {
        return imageUrl;
    }

    public void setNote(String note) {
        this.imageUrl = note;
    }

    /** 图片高度，即 getPictureHeight */
    public void setNoteTime(long noteTime) {
        this.pictureHeight = noteTime;
    }

    public void setObjectGender(int objectGender) {
        this.objectGender = objectGender;
    }

    /** 支付方式，即 getPayType */
    public void setPageNo(int pageNo) {
        this.payType = pageNo;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPeopleLimit(int peopleLimit) {
        this.peopleLimit = peopleLimit;
    }

    /** 主题名，即 getThemeName */
    public String getPhone() {
        return themeName;
    }

    public void setPhone(String phone) {
        this.themeName = phone;
    }

    public String getPicture() {
        return imageUrl;
    }

    public long getPictureHeight() {
        return pictureHeight;
    }

    public long getPictureWidth() {
        return pictureWidth;
    }

    public long getPlaceId() {
        return placeId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ReplyData getReply() {
        return reply;
    }

    public void setReply(ReplyData reply) {
        this.reply = reply;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public Long getReplyId() {
        return replyId;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    public Integer getReplyStatus() {
        return replyStatus;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    /** 图片宽度，即 getPictureWidth */
    public void setScore(long score) {
        this.pictureWidth = score;
    }

    public int getSex() {
        return sex;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubComments(List<Comments> subComments) {
        this.subComments = subComments;
    }

    public User getTarget() {
        return target;
    }

    public void setTarget(User target) {
        this.target = target;
    }

    /** 地点 id，即 getPlaceId */
    public long getThemeId() {
        return placeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /** 约会类型（城市、约会列表解析时以 setThemeType 保存），即 getCategory */
    public void setThemeType(int themeType) {
        this.category = themeType;
    }

    /** 约会时间，即 getDateTime */
    public String getTime() {
        return contactName;
    }

    /** 时段，即 getFlag */
    public int getTimeSlot() {
        return flag;
    }

    /** 时段，即 getFlag */
    public int getTimeType() {
        return flag;
    }

    /** 地点 id，即 getPlaceId */
    public Long getTimestamp() {
        return placeId;
    }

    public void setTimestamp(Long timestamp) {
        this.placeId = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /** 约会类型，即 getTitle */
    public String getTypeName() {
        return title;
    }

    /** 发起人，即 getTarget */
    public User getUser() {
        return target;
    }

    public void setUser(User user) {
        this.target = user;
    }

    /** 约会 id，即 getId */
    public Long getUserId() {
        return id;
    }

    public void setUserId(Long userId) {
        this.id = userId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** 浏览数，即 getBrowseCount */
    public void setViewCount(int viewCount) {
        this.payStatus = viewCount;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
