package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 约会评论
 */
public class Comments implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer commentId;
    private int commentNumber;
    private String content;
    private String createTime;
    private Long id;
    private int likeCount;
    private int likeState;
    private Long newId;
    private long parentId;
    private String quote;
    private int replyCount;
    private String replyTime;
    private Long replyUserId;
    private String replyUserName;
    private int status;
    private Long targetId;
    private User user;

    public Comments() {
    }

    public Comments(User user, String content, String replyUserName, Long replyUserId, Long id, Integer status) {
        this.user = user;
        this.content = content;
        this.replyUserName = replyUserName;
        this.replyUserId = replyUserId;
        this.id = id;
        this.status = status;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }

    public Long getNewId() {
        return newId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public Long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
