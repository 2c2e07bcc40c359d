package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 通话礼物
 */
public class Present implements Serializable {
    private static final long serialVersionUID = 1L;

    private int count;
    private String icon;
    private int id;
    private String name;
    private int price;
    private boolean selected;

    public int getCoinPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return icon;
    }

    public String getImageUrl() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** 价格，即 getCoinPrice */
    public int getType() {
        return price;
    }

    /** 数量 */
    public int getValue() {
        return count;
    }
}
