package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 动态评论
 */
public class DynamicComment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatarUrl;
    private String commentTime;
    private String content;
    private Long id;
    private String image;
    private String imageUrl;
    private String itemType;
    private String mobile;
    private String realName;
    private String replyAvatar;
    private String replyContent;
    private String replyNickname;
    private String replyUserId;
    private String replyUserName;
    private LongContentSection section;
    private String time;
    private String type;
    private String userId;

    /** 评论者名字，同 getRealName、getNickname、getUserName */
    public String getAvatar() {
        return realName;
    }

    public void setAvatar(String avatar) {
        this.realName = avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Long getCommentId() {
        return id;
    }

    public void setCommentId(Long commentId) {
        this.id = commentId;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.commentTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** 评论内容：发出时以 setImageUrl 保存，解析时以 setContent 保存 */
    public String getImageUrl() {
        return imageUrl != null ? imageUrl : content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return realName;
    }

    public void setNickname(String nickname) {
        this.realName = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReplyAvatar(String replyAvatar) {
        this.replyAvatar = replyAvatar;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setSection(LongContentSection section) {
        this.section = section;
    }

    /** 被回复者的 id（解析时以 setReplyUserId 保存） */
    public String getSuffix() {
        return replyUserId;
    }

    public void setSuffix(String suffix) {
        this.replyUserId = suffix;
    }

    /** 被回复者的名字（解析时以 setReplyUserName 保存） */
    public String getTag() {
        return replyUserName;
    }

    public void setTag(String tag) {
        this.replyUserName = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId(long userId) {
        this.userId = String.valueOf(userId);
    }

    public String getUserName() {
        return realName;
    }

    public void setUserName(String userName) {
        this.realName = userName;
    }

    public String getImage() {
        return image;
    }

    public String getRealName() {
        return realName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getTime() {
        return time;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public LongContentSection getSection() {
        return section;
    }
}
