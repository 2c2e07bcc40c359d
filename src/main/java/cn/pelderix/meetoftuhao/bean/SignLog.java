package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 签到记录
 */
public class SignLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private int continuousDays;
    private int day;
    private int month;
    private int signDays;
    private boolean signed;
    private int year;

    public int getContinuousDays() {
        return continuousDays;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
