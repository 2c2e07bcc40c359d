package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 详情页的评论列表：滑到底部时加载更多，可选顶部下拉刷新。
 */
public class DetailListView extends ListView implements AbsListView.OnScrollListener {

    /** 加载更多的回调（页面实现其中一个） */
    public interface OnLoadListener {
        default void onLoad() {
        }

        default void onLoadMore() {
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 页面自己的滚动监听（各页面用不同的名字设置） */
    public AbsListView.OnScrollListener onScrollListener, scrollListener;

    private OnLoadListener loadListener;
    private OnRefreshListener refreshListener;
    private boolean canLoadMore;
    private boolean canRefresh;
    private boolean loading;
    private float downY;

    public DetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /** 加载更多结束 */
    public void onLoadComplete() {
        loading = false;
    }

    public void loadComplete() {
        onLoadComplete();
    }

    /** 把第 position 项滚到距顶部 offset 像素处 */
    public void scrollToItem(int position, int offset) {
        setSelectionFromTop(position, offset);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (canLoadMore && !loading && loadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            loadListener.onLoad();
            loadListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (canRefresh && refreshListener != null && getFirstVisiblePosition() == 0
                        && ev.getY() - downY > getHeight() / 5) {
                    refreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
