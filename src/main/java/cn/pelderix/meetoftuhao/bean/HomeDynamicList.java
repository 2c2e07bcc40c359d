package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页动态列表（一页）
 */
public class HomeDynamicList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Dynamic> dynamics;
    private boolean hasMore;
    private int nextPage;

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<Dynamic> dynamics) {
        this.dynamics = dynamics;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasMore = hasNextPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getPageIndex() {
        return nextPage;
    }

    public void setPageIndex(int pageIndex) {
        this.nextPage = pageIndex;
    }

    public boolean hasNextPage() {
        return hasMore;
    }
}
