package frame.base;

import android.content.Context;

import frame.base.bean.PageList;

/**
 * 分页列表的适配器。
 */
public abstract class PageListAdapter<T> extends BaseListAdapter<T> {

    public PageListAdapter(Context context, PageList<T> pageList) {
        super(context, pageList);
    }

    public PageListAdapter(Context context, PageList<T> pageList, String cacheKey) {
        super(context, pageList, cacheKey);
    }
}
