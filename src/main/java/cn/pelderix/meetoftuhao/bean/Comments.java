package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 约会评论
 */
public class Comments implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private Long id;
    private int likeCount;
    private int likeState;
    private String quote;
    private int replyCount;
    private String replyTime;
    private int status;
    private Long targetId;
    private User user;

    public Comments() {
    }

    /** content 为评论正文，读作 getReplyTime；replyUserName、replyUserId 读作 getQuote、getTargetId */
    public Comments(User user, String content, String replyUserName, Long replyUserId, Long id, Integer status) {
        this.user = user;
        this.replyTime = content;
        this.quote = replyUserName;
        this.targetId = replyUserId;
        this.id = id;
        this.status = status;
    }

    /** 评论楼层，兼作评论标识（解析时以 setStatus 保存） */
    public Integer getCommentId() {
        return status;
    }

    public void setCommentNumber(int commentNumber) {
        this.status = commentNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 评论时间，读作 getContent */
    public void setCreateTime(String createTime) {
        this.content = createTime;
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

    /** 同 getId */
    public Long getNewId() {
        return id;
    }

    /** 评论 id，读作 getId */
    public void setParentId(long parentId) {
        this.id = parentId;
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

    /** 被回复用户 id，-1 为不是回复（解析时以 setTargetId 保存） */
    public Long getReplyUserId() {
        return targetId;
    }

    public void setReplyUserId(Long replyUserId) {
        this.targetId = replyUserId;
    }

    /** 被回复用户名，读作 getQuote */
    public void setReplyUserName(String replyUserName) {
        this.quote = replyUserName;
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
