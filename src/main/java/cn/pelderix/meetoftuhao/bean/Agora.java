package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 声网通话信息（频道、主叫、被叫）
 */
public class Agora implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appId;
    private String channel;
    private int id;
    private String key;

    /** 对方的账号：getToAccount / getCalleeId / getCalleeUid / getToId / getPeerChannelId */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCalleeId() {
        return appId;
    }

    public String getCalleeUid() {
        return appId;
    }

    public String getCallerId() {
        return key;
    }

    public String getCallerUid() {
        return key;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channel;
    }

    public int getChannelType() {
        return id;
    }

    public String getFromAccount() {
        return key;
    }

    public String getFromId() {
        return key;
    }

    /** 通话状态：getStatus / getQuota / getChannelType */
    public void setId(int id) {
        this.id = id;
    }

    /** 自己的账号：getFromAccount / getCallerId / getCallerUid / getFromId / getMyChannelId */
    public void setKey(String key) {
        this.key = key;
    }

    public String getMyChannelId() {
        return key;
    }

    public String getPeerChannelId() {
        return appId;
    }

    public int getQuota() {
        return id;
    }

    public int getStatus() {
        return id;
    }

    public String getToAccount() {
        return appId;
    }

    public String getToId() {
        return appId;
    }
}
