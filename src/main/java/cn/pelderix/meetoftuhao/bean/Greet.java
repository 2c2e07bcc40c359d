package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 打招呼内容
 */
public class Greet implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private int count;
    private String greetCode;
    private long greetId;
    private int messageCount;
    private String title;
    private Integer type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCost() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getExtra() {
        return title;
    }

    public Integer getGender() {
        return type;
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
        return type;
    }

    /** 消息附加信息，由 getExtra 读出 */
    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    /** 招呼类型，也作 getGender / getSex / getUserType / getCost / getUnreadCount 读出 */
    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUnreadCount() {
        return type;
    }

    public Integer getUserType() {
        return type;
    }
}
