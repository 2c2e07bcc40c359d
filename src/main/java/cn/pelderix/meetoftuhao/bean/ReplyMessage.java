package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 应约回复
 */
public class ReplyMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    private String content;
    private String createTime;
    private String giftJson;
    private Goods goods;
    private int goodsCount;
    private String messageId;
    private String remark;
    private int source;
    private int state;
    private int type;
    private User user;
    private Integer voiceLength;
    private String voiceUrl;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /** 同意此回复所需的金币（解析时以 setAmount 保存） */
    public Double getCoinCost() {
        return amount;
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

    public Goods getGift() {
        return goods;
    }

    public void setGiftJson(String giftJson) {
        this.giftJson = giftJson;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getId() {
        return messageId;
    }

    /** 语音地址，即 getVoiceUrl */
    public void setImageUrl(String imageUrl) {
        this.voiceUrl = imageUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /** 回复的优先级（解析时以 setSource 保存） */
    public Integer getPriority() {
        return source;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** 语音秒数，即 getVoiceLength */
    public void setReplyCount(int replyCount) {
        this.voiceLength = replyCount;
    }

    public String getReplyId() {
        return messageId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Integer getVoiceLength() {
        return voiceLength;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
