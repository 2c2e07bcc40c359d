package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 会员档位
 */
public class VipTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private int days;
    private String description;
    private String extra;
    private String iconUrl;
    private long id;
    private String label;
    private int months;
    private String name;
    private double originalPrice;
    private String payInfo;
    private double price;
    private String productCode;
    private String remark;
    private int sortOrder;
    private int status;
    private int type;
    private int vipLevel;

    public String getColorHex() {
        return remark;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTag() {
        return label;
    }

    public long getTimestamp() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
