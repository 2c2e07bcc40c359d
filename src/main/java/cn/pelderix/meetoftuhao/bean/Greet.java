package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 打招呼内容
 */
public class Greet implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private Integer cost;
    private int count;
    private String extra;
    private Integer gender;
    private String greetCode;
    private long greetId;
    private int messageCount;
    private Integer sex;
    private String title;
    private Integer type;
    private Integer unreadCount;
    private Integer userType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCost() {
        return cost;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getGender() {
        return gender;
    }

    public String getGreetCode() {
        return greetCode;
    }

    public String getGreetContent() {
        return content;
    }

    public long getGreetId() {
        return greetId;
    }

    public Integer getGreetType() {
        return type;
    }

    public String getMessage() {
        return content;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public Integer getSex() {
        return sex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public Integer getUserType() {
        return userType;
    }
}
