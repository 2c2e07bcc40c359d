package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 我参与的约会条目
 */
public class AppointmentSummary implements Serializable {
    private static final long serialVersionUID = 1L;

    private AppointmentMessage appointment;
    private String content;
    private int evaluateState;
    private int isTop;
    private double price;
    private int status;
    private String time;
    private int type;

    /** 约会（解析时以 setAppointment 保存） */
    public AppointmentMessage getLastMessage() {
        return appointment;
    }

    public void setAppointment(AppointmentMessage appointment) {
        this.appointment = appointment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 应约状态（解析时以 setStatus 保存） */
    public int getCount() {
        return status;
    }

    public void setEvaluateState(int evaluateState) {
        this.evaluateState = evaluateState;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /** 应约的标识，确认见面与删除时发送（解析时以 setContent 保存） */
    public String getLabel() {
        return content;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
