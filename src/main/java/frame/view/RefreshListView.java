package frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、滑到底部加载更多的列表。
 * 在顶部下拉超过一段距离后松手即刷新；停在最后一项时加载更多。页面处理完后调 stopRefresh / stopLoadMore。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉刷新 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 下拉刷新（页面或写 onRefresh，或写 onLoadMore） */
    public interface OnLoadMoreListener extends OnRefreshListener {
        @Override
        default void onRefresh() {
            onLoadMore();
        }

        default void onLoadMore() {
        }
    }

    /** 滑到底部加载更多（页面或写 onLoad，或写 onLoadMore） */
    public interface OnLoadListener {
        default void onLoad() {
            onLoadMore();
        }

        default void onLoadMore() {
        }
    }

    public interface OnMyScrollListener {
        void onMyScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public interface OnMyScrollStateChangedListener {
        void onMyScrollStateChanged(AbsListView view, int scrollState);
    }

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private AbsListView.OnScrollListener scrollListener;
    private OnMyScrollListener myScrollListener;
    private OnMyScrollStateChangedListener myScrollStateListener;

    private boolean canRefresh = true;
    private boolean canLoadMore = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private float downY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** 回到初始状态：不在刷新或加载中 */
    public void init() {
        super.setOnScrollListener(this);
        refreshing = false;
        loading = false;
    }

    public void setup() {
        init();
    }

    public void setupHeader() {
        init();
    }

    public void reset() {
        init();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setOnMyScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnMyScroll(OnMyScrollListener listener) {
        myScrollListener = listener;
    }

    public void setOnMyScrollStateChanged(OnMyScrollStateChangedListener listener) {
        myScrollStateListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** 开始刷新，并通知页面 */
    public void startRefresh() {
        if (refreshing || !canRefresh) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void onLoadMoreComplete() {
        stopLoadMore();
    }

    public void finishLoadMore() {
        stopLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && isAtTop() && ev.getY() - downY > getHeight() / 6) {
                    startRefresh();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && canLoadMore && !loading && loadListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            loadListener.onLoad();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (myScrollStateListener != null) {
            myScrollStateListener.onMyScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (myScrollListener != null) {
            myScrollListener.onMyScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
