package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 声网通话信息（频道、主叫、被叫）
 */
public class Agora implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appId;
    private String calleeId;
    private String calleeUid;
    private String callerId;
    private String callerUid;
    private String channel;
    private int channelType;
    private String fromAccount;
    private String fromId;
    private int id;
    private String key;
    private String myChannelId;
    private String peerChannelId;
    private int quota;
    private int status;
    private String toAccount;
    private String toId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getCalleeUid() {
        return calleeUid;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getCallerUid() {
        return callerUid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channel;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromId() {
        return fromId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMyChannelId() {
        return myChannelId;
    }

    public String getPeerChannelId() {
        return peerChannelId;
    }

    public int getQuota() {
        return quota;
    }

    public int getStatus() {
        return status;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getToId() {
        return toId;
    }
}
