package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表（一页）
 */
public class TopicList implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean hasMore;
    private int nextPage;
    private List<Topic> topics;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
