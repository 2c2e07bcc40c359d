package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 签到结果
 */
public class Sign implements Serializable {
    private static final long serialVersionUID = 1L;

    private int dayCount;
    private String description;
    private String imageUrl;
    private String message;
    private double reward;
    private int status;
    private String title;
    private int type;

    public double getAmount() {
        return reward;
    }

    public int getCoins() {
        return (int) reward;
    }

    public int getCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getDays() {
        return dayCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public int getPoints() {
        return dayCount;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public double getScore() {
        return reward;
    }

    public int getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }
}
