package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 话费名称
 */
public class PhoneBillName implements Serializable {
    private static final long serialVersionUID = 1L;

    private int amount;
    private String description;
    private String name;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getContent() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
