package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 充值档位
 */
public class PayTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String discount;
    private String extra;
    private String fcoin;
    private int fcoinNum;
    private String icon;
    private String iconUrl;
    private long id;
    private String label;
    private String name;
    private boolean payAsVip;
    private String payInfo;
    private String payType;
    private String price;
    private String productId;
    private long timestamp;
    private int type;
    private boolean vip;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscount() {
        return discount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFcoin(String fcoin) {
        this.fcoin = fcoin;
    }

    public int getFcoinNum() {
        return fcoinNum;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayAsVip(boolean payAsVip) {
        this.payAsVip = payAsVip;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
