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
    private int age;
    private int applyState;
    private long appointmentId;
    private String browseCount;
    private Integer category;
    private int checkState;
    private int closeFlag;
    private int commentCount;
    private List<Comments> comments;
    private String contactName;
    private double cost;
    private int count;
    private long createTime;
    private String date;
    private int dateKind;
    private List<DateTheme> dateThemes;
    private String dateTypeName;
    private String description;
    private Double distance;
    private String district;
    private long expireTime;
    private String extra;
    private boolean finished;
    private int flag;
    private int highlightFlag;
    private List<Comments> hotComments;
    private Long id;
    private String imageUrl;
    private int joinCount;
    private int joinStatus;
    private Double latitude;
    private Integer level;
    private String location;
    private Double longitude;
    private Integer maxCount;
    private int maxPeople;
    private int minCount;
    private Integer needCar;
    private String note;
    private long noteTime;
    private int objectGender;
    private int pageNo;
    private Integer payStatus;
    private int payType;
    private int peopleLimit;
    private String phone;
    private int pictureHeight;
    private int pictureWidth;
    private long placeId;
    private Double price;
    private String publishTime;
    private String remark;
    private ReplyData reply;
    private int replyCount;
    private Long replyId;
    private Integer replyStatus;
    private double rewardAmount;
    private long score;
    private int sex;
    private int sortOrder;
    private long startTime;
    private int state;
    private int status;
    private List<Comments> subComments;
    private User target;
    private int themeId;
    private String themeName;
    private int themeType;
    private String time;
    private int timeSlot;
    private int timeType;
    private Long timestamp;
    private String title;
    private Integer type;
    private String typeName;
    private User user;
    private Long userId;
    private String videoCover;
    private String videoUrl;
    private int viewCount;
    private int visible;
    private boolean hasMore;

    private DateTheme theme;

    /** 主题名（解析时以 setThemeName 保存） */
    public String getTheme() {
        return themeName;
    }

    public void setTheme(DateTheme theme) {
        this.theme = theme;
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

    public void setAge(int age) {
        this.age = age;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public void setAppointTime(String appointTime) {
        this.date = appointTime;
    }

    public long getAppointmentId() {
        return appointmentId;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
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

    public void setCost(double cost) {
        this.cost = cost;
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

    public int getDateKind() {
        return dateKind;
    }

    public List<DateTheme> getDateThemes() {
        return dateThemes;
    }

    public String getDateTime() {
        return date;
    }

    public String getDateTypeName() {
        return dateTypeName;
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

    public void setFinished(boolean finished) {
        this.finished = finished;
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

    public List<Comments> getHotComments() {
        return hotComments;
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

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNoteTime(long noteTime) {
        this.noteTime = noteTime;
    }

    public void setObjectGender(int objectGender) {
        this.objectGender = objectGender;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicture() {
        return imageUrl;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getPictureWidth() {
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

    public void setScore(long score) {
        this.score = score;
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

    public int getThemeId() {
        return themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public String getTime() {
        return time;
    }

    public int getTimeSlot() {
        return timeSlot;
    }

    public int getTimeType() {
        return timeType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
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

    public String getTypeName() {
        return typeName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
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
