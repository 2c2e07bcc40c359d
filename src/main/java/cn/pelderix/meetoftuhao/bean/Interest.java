package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 兴趣
 */
public class Interest implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private int testId;
    private long time;
    private User user;

    public void setId(long id) {
        this.id = id;
    }

    public int getTestId() {
        return testId;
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
