/*
 * Generic list adapter backed by a PageList that feeds paged data to a list view. The replace,
 * append and prepend methods merge incoming pages into the held list, drop items whose key repeats
 * and notify the view. When a cache key was given, they also store the merged list in Cache under
 * that key. Subclasses supply the item key, the request tag and the cache name.
 */
package frame.base;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.base.bean.PageList;
import frame.util.Cache;
import frame.util.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public PageList<T> pageList;

    /**
     * Null when the two-argument constructor is used, which turns off caching in the data-merging
     * methods.
     */
    private String cacheKey;
    
    protected Context context;

    public BaseListAdapter(Context context, PageList<T> pageList) {
        super();
        this.pageList = pageList;
        this.context = context;
    }
    
    public BaseListAdapter(Context context, PageList<T> pageList, String cacheKey) {
        super();
        this.pageList = pageList;
        this.context = context;
        this.cacheKey = cacheKey;
    }
    
    @Override
    public int getCount() {
        return pageList.size();
    }
    
    public abstract String getRequestTag();
    
    public abstract String getCacheName();
    
    public abstract String getItemKey(T t);

    public T getPageItem(int location) {
        return pageList.get(location);
    }

    @Override
    public Object getItem(int location) {
        return pageList.get(location);
    }

    @Override
    public long getItemId(int location) {
        // The position doubles as the id, so ids shift whenever data is replaced or prepended.
        return location;
    }

    public void replaceData(PageList<T> pageList) {
        // If the adapter was built with a null list, incoming data is ignored and nothing is
        // notified or cached.
        if (this.pageList != null) {
            this.pageList.replace(pageList);
            // Deduplication runs after the merge, so repeats between the old and new pages are
            // caught as well.
            removeDuplicates(pageList);
            notifyDataSetChanged();
            if (cacheKey != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + cacheKey);
                Cache.put(cacheKey, this.pageList);
            }
        }
    }

    public void appendData(PageList<T> pageList) {
        if (this.pageList != null) {
            this.pageList.append(pageList);
            removeDuplicates(pageList);
            notifyDataSetChanged();
            if (cacheKey != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + cacheKey);
                Cache.put(cacheKey, this.pageList);
            }
        }
    }

    public void prependData(PageList<T> pageList) {
        if (this.pageList != null) {
            this.pageList.prepend(pageList);
            removeDuplicates(pageList);
            // Here the cache is written before the view is notified, the reverse of the order in
            // replaceData and appendData.
            if (cacheKey != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + cacheKey);
                Cache.put(cacheKey, this.pageList);
            }
            notifyDataSetChanged();
        }
    }

    // 去除列表中key重复的数据，从后往前遍历，保留靠后的一项
    public void removeDuplicates(PageList<T> pageList) {
        // 存储已出现的key
        Set<String> hashSet = new HashSet<String>();
        Vector<T> vector = null;
        // The whole pass is skipped for an empty list or when the first item has no key. Items
        // whose key is null are never removed.
        if (this.pageList != null && this.pageList.size() > 0 && getItemKey(this.pageList.get(0)) != null) {
            vector = this.pageList.getList();
            T t = null;
            String key = null;
            // Walking backwards keeps indices below i valid after remove(i). For keys [a, b, a]:
            // index 2 records a, index 1 records b, and index 0 finds a already seen and is
            // removed, leaving [b, a].
            for (int i = vector.size() - 1; i >= 0; i--) {
                t = vector.get(i);
                key = getItemKey(t);
                if (key != null) {
                    if (hashSet.contains(key)) {
                        vector.remove(i);
                    } else {
                        hashSet.add(key);
                    }
                }
            }
        }
    }

    public PageList<T> getPageList() {
        return pageList;
    }

    public void setPageList(PageList<T> pageList) {
        this.pageList = pageList;
    }
}
