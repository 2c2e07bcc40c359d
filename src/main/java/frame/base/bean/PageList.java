package frame.base.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * 分页列表：当前已有的条目，以及下一页从哪里取（页码或游标）、是否还有更多。
 */
public class PageList<T> implements Serializable {

    private Vector<T> list = new Vector<T>();
    private boolean hasMore = false;
    private int nextPage = 1;
    private String pageKey;

    /** 本列表在缓存中的名字（没有缓存时为空） */
    public String cacheName;

    public Vector<T> getList() {
        return list;
    }

    public void setList(List<T> items) {
        if (items == null) {
            list = new Vector<T>();
        } else if (items instanceof Vector) {
            list = (Vector<T>) items;
        } else {
            list = new Vector<T>(items);
        }
    }

    public void setItems(List<T> items) {
        setList(items);
    }

    public int size() {
        return list.size();
    }

    public int getSize() {
        return size();
    }

    public int getCount() {
        return size();
    }

    public T get(int location) {
        return list.get(location);
    }

    public T getItem(int location) {
        return get(location);
    }

    public T removeAt(int location) {
        return list.remove(location);
    }

    public boolean removeItem(T item) {
        return list.remove(item);
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNo(int pageNo) {
        setNextPage(pageNo);
    }

    /** 下一页的游标（按 id 或时间翻页时用） */
    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setNextCursor(String cursor) {
        setPageKey(cursor);
    }

    public void setLastId(String lastId) {
        setPageKey(lastId);
    }

    /** 换成另一页的内容（刷新） */
    public void replace(PageList<T> page) {
        list.clear();
        append(page);
    }

    /** 接在末尾（加载更多），翻页信息取新的 */
    public void append(PageList<T> page) {
        if (page == null) {
            return;
        }
        list.addAll(page.list);
        hasMore = page.hasMore;
        nextPage = page.nextPage;
        pageKey = page.pageKey;
    }

    /** 插到开头（新出现的条目），翻页信息不变 */
    public void prepend(PageList<T> page) {
        if (page == null) {
            return;
        }
        list.addAll(0, page.list);
    }

    /** 并入另一页（如缓存里的内容） */
    public void merge(PageList<T> page) {
        append(page);
    }
}
