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
    private long total;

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

    public void setTotal(long total) {
        this.total = total;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
