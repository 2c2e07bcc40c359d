package cn.pelderix.meetoftuhao.bean;

import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class Dynamic implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean checked;
    private String city;
    private int commentCount;
    private ArrayList<DynamicComment> comments;
    private String content;
    private String coverUrl;
    private String createTime;
    private String cursor;
    private String description;
    private double distance;
    private String district;
    private Long dynamicId;
    private int flag;
    private boolean hasMore;
    private String image;
    private String imageUrl;
    private Double latitude;
    private int likeCount;
    private ArrayList<User> likeUsers;
    private boolean liked;
    private String location;
    private Double longitude;
    private int mediaType;
    private Long picId;
    private ArrayList<MultiPictureBean> pictures;
    private double rating;
    private ArrayList<LongContentSection> sections;
    private int shareCount;
    private long targetId;
    private long timestamp;
    private String title;
    private ArrayList<Topics> topicList;
    private DynamicTopicPush topicPush;
    private Integer type;
    private User user;
    private long userId;
    private int viewCount;
    private boolean visible;

    private List<Topic> topics;

    /**
     * 动态所属话题（解析时以 setTopicsList 保存）
     */
    public List<Topics> getTopics() {
        return topicList;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public void setAddress(String address) {
        this.location = address;
    }

    /** 最新动态中替换占位符的名字（解析时以 setTitle 保存） */
    public String getAtName() {
        return title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public ArrayList<DynamicComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<DynamicComment> comments) {
        this.comments = comments;
    }

    public void setComments(List<DynamicComment> comments) {
        this.comments = new ArrayList<DynamicComment>(comments);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** 详情请求的媒体类型（照片页以 setMediaType 保存） */
    public int getDetailFlag() {
        return mediaType;
    }

    /** 详情请求的照片 id（照片页以 setPicId 保存） */
    public String getDetailParam() {
        return picId == null ? null : String.valueOf(picId);
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(Long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getFlag() {
        return flag;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public Long getId() {
        return dynamicId;
    }

    public void setId(Long id) {
        this.dynamicId = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public ArrayList<User> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(ArrayList<User> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<LongContentSection> getLongContents() {
        return sections;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public Long getPicId() {
        return picId;
    }

    public void setPicId(Long picId) {
        this.picId = picId;
    }

    /** 图片高，读作 getRating */
    public void setPictureHeight(double pictureHeight) {
        this.rating = pictureHeight;
    }

    /** 图片地址，读作 getImage */
    public void setPictureUrl(String pictureUrl) {
        this.image = pictureUrl;
    }

    /** 图片宽，读作 getDistance */
    public void setPictureWidth(double pictureWidth) {
        this.distance = pictureWidth;
    }

    public ArrayList<MultiPictureBean> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<MultiPictureBean> pictures) {
        this.pictures = pictures;
    }

    public boolean getPinned() {
        return liked;
    }

    public void setPinned(boolean pinned) {
        this.liked = pinned;
    }

    /** 同 getAtName */
    public String getPlaceholderValue() {
        return title;
    }

    public int getPraiseCount() {
        return likeCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.likeCount = praiseCount;
    }

    public void setPublishTime(String publishTime) {
        this.createTime = publishTime;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getReplyCount() {
        return commentCount;
    }

    public void setReplyCount(int replyCount) {
        this.commentCount = replyCount;
    }

    /** 点赞用户，读作 getLikeUsers */
    public void setReportUsers(ArrayList<User> reportUsers) {
        this.likeUsers = reportUsers;
    }

    public void setSections(ArrayList<LongContentSection> sections) {
        this.sections = sections;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getStatus() {
        return likeCount;
    }

    public void setStatus(int status) {
        this.likeCount = status;
    }

    public long getTargetId() {
        return targetId;
    }

    /** 首页封面地址（解析时以 setCoverUrl 保存） */
    public String getText() {
        return coverUrl;
    }

    public String getTime() {
        return createTime;
    }

    public String getTimeText() {
        return createTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Topics> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<Topics> topicList) {
        this.topicList = topicList;
    }

    public DynamicTopicPush getTopicPush() {
        return topicPush;
    }

    public void setTopicsList(ArrayList<Topics> topicsList) {
        this.topicList = topicsList;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getZanCount() {
        return likeCount;
    }

    public void setZanCount(int zanCount) {
        this.likeCount = zanCount;
    }

    public List<User> getZanUsers() {
        return likeUsers;
    }

    public boolean isZanned() {
        return liked;
    }

    public void setZanned(boolean zanned) {
        this.liked = zanned;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
