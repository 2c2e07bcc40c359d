package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 兴趣
 */
public class Interest implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long time;
    private User user;

    public void setId(long id) {
        this.id = id;
    }

    /** 兴趣对应的约会 id（解析时以 setId 保存） */
    public long getTestId() {
        return id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
