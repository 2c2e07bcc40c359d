package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 充值档位
 */
public class PayTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String discount;
    private String iconUrl;
    private long id;
    private String name;
    private boolean payAsVip;
    private String payInfo;
    private String payType;
    private String price;
    private int type;
    private boolean vip;

    public void setDescription(String description) {
        this.discount = description;
    }

    public String getDiscount() {
        return discount;
    }

    public void setExtra(String extra) {
        this.price = extra;
    }

    public void setFcoin(String fcoin) {
        this.name = fcoin;
    }

    /** 妹币数，即名称（快捷充值以 setFcoin、充值列表解析以 setName 保存） */
    public int getFcoinNum() {
        return name == null || name.isEmpty() ? 0 : (int) Double.parseDouble(name);
    }

    public void setIcon(String icon) {
        this.price = icon;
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
        this.discount = label;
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
        return String.valueOf(id);
    }

    public void setTimestamp(long timestamp) {
        this.id = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
