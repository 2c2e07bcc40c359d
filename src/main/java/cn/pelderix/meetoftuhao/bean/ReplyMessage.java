package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 应约回复
 */
public class ReplyMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    private Double coinCost;
    private String content;
    private String createTime;
    private String giftJson;
    private Goods goods;
    private int goodsCount;
    private String imageUrl;
    private String messageId;
    private Integer priority;
    private String remark;
    private int replyCount;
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

    public Double getCoinCost() {
        return coinCost;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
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
