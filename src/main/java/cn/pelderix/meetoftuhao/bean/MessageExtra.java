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
    private int dateId;
    private long endTime;
    private long expireTime;
    private Goods goods;
    private String goodsNote;
    private int groupId;
    private String helloText;
    private String imageUrl;
    private Integer index;
    private long inviterId;
    private String kind;
    private List<QuestionOption> options;
    private long orderId;
    private String orderNo;
    private long recordId;
    private long relatedId;
    private long startTime;
    private int status;
    private String title;
    private boolean tracked;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDateId() {
        return dateId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getGoodsNote() {
        return goodsNote;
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
        return kind;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionOption> options) {
        this.options = options;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setRelatedId(long relatedId) {
        this.relatedId = relatedId;
    }

    public void setSelectedOption(Integer selectedOption) {
        this.index = selectedOption;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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
        return type;
    }
}
