package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 新消息提示开关
 */
public class ToggleSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private int commentNewsCount;
    private int dateNewsCount;
    private int fansNewsCount;
    private boolean flag;
    private int followNewsCount;
    private boolean gainFcoinNewsRead;
    private boolean hasNewTopic;
    private int mineNewsCount;
    private int replyNewsCount;
    private boolean signShown;
    private boolean signedOnce;
    private int unreadCount;
    private boolean hasGiftNews;

    public int getCommentNewsCount() {
        return commentNewsCount;
    }

    public void setDateNewsCount(int dateNewsCount) {
        this.dateNewsCount = dateNewsCount;
    }

    public int getFansNewsCount() {
        return fansNewsCount;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setFollowNewsCount(int followNewsCount) {
        this.followNewsCount = followNewsCount;
    }

    public boolean isGainFcoinNewsRead() {
        return gainFcoinNewsRead;
    }

    public void setHasNewTopic(boolean hasNewTopic) {
        this.hasNewTopic = hasNewTopic;
    }

    public void setMineNewsCount(int mineNewsCount) {
        this.mineNewsCount = mineNewsCount;
    }

    public int getReplyNewsCount() {
        return replyNewsCount;
    }

    public void setReplyNewsCount(int replyNewsCount) {
        this.replyNewsCount = replyNewsCount;
    }

    public boolean isSignShown() {
        return signShown;
    }

    public void setSignShown(boolean signShown) {
        this.signShown = signShown;
    }

    public boolean isSignedOnce() {
        return signedOnce;
    }

    public void setSignedOnce(boolean signedOnce) {
        this.signedOnce = signedOnce;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean hasGiftNews() {
        return hasGiftNews;
    }

    public boolean hasNewTopic() {
        return hasNewTopic;
    }
}
