package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 我发布的约会条目：约会及其申请数
 */
public class AppointmentDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    private AppointmentMessage appointment;
    private int extra;
    private int priority;
    private int progress;
    private int status;
    private User user;

    /** 约会（解析时以 setAppointment 保存） */
    public AppointmentMessage getMessage() {
        return appointment;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /** 新申请数，即 getProgress */
    public void setApplyCount(int applyCount) {
        this.progress = applyCount;
    }

    public void setAppointment(AppointmentMessage appointment) {
        this.appointment = appointment;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
