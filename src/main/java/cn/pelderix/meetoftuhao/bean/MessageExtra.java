package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天消息附加信息
 */
public class MessageExtra implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private int count;
    private long endTime;
    private Goods goods;
    private int groupId;
    private String helloText;
    private String imageUrl;
    private Integer index;
    private long inviterId;
    private List<QuestionOption> options;
    private long orderId;
    private String orderNo;
    private long recordId;
    private long relatedId;
    private long startTime;
    private int status;
    private String title;
    private boolean tracked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDateId() {
        return relatedId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getExpireTime() {
        return orderId;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getGoodsNote() {
        return orderNo;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getHelloText() {
        return helloText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getIndex() {
        return index;
    }

    public long getInviterId() {
        return inviterId;
    }

    public String getKind() {
        return title;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionOption> options) {
        this.options = options;
    }

    /** 礼物消息的时间，由 getExpireTime 读出 */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /** 礼物消息里赠送人的名字，由 getGoodsNote 读出 */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    /** 约会消息的约会 id，由 getDateId 读出 */
    public void setRelatedId(long relatedId) {
        this.relatedId = relatedId;
    }

    public void setSelectedOption(Integer selectedOption) {
        this.index = selectedOption;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** 由 getType 读出 */
    public void setStatus(int status) {
        this.status = status;
    }

    /** 消息种类，由 getKind 读出 */
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTracked() {
        return tracked;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    public int getType() {
        return status;
    }
}
