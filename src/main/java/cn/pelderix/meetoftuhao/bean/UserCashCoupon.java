package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 代金券
 */
public class UserCashCoupon implements Serializable {
    private static final long serialVersionUID = 1L;

    private int amount;
    private String expireTime;
    private long id;
    private int minSpend;
    private String name;
    private int status;
    private int type;
    private long userId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMinSpend(int minSpend) {
        this.minSpend = minSpend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public double getValue() {
        return amount;
    }
}
