package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 兴趣列表（一页）
 */
public class InterestList implements Serializable {
    private static final long serialVersionUID = 1L;

    private long cursor;
    private boolean hasMore;
    private List<Interest> interests;

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<Interest> getInterests() {
        return interests;
    }

    public void setInterests(List<Interest> interests) {
        this.interests = interests;
    }

    /** 下一页游标，读作 getCursor */
    public void setTotal(long total) {
        this.cursor = total;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
