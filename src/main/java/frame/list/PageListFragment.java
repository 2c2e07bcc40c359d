/*
 * A base fragment that fills a RefreshListView from paged server responses; subclasses supply the
 * layout ids, createRequest and parsePage. bindAdapter either reads a cached PageList on a
 * background task and posts it to dataHandler, or requests the first page straight away.
 * dataHandler shows any cached rows and then reloads, or it loads directly when the cache is
 * empty. In onResponse, codes 1 and 2 replace the data, 3 appends and 5 prepends. showPage and
 * appendPage switch load-more on or off from hasMore, and because listView must already exist,
 * bindAdapter works only after onCreateView.
 */
package frame.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.net.NetworkUtils;

import com.yuanju.night.R;

import frame.base.BackgroundTask;
import frame.base.BaseFragment;
import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.util.Cache;
import frame.util.Logger;
import frame.view.RefreshListView;

/**
 * 页面至少有一个listview的fragment
 */
public abstract class PageListFragment<T> extends BaseFragment {
    /**
     * When true, onCreateView calls bindAdapter itself; the constructors that take an adapter set
     * it.
     */
    public boolean autoLoad = false;
    public BaseListAdapter<T> adapter;
    private String url;

    public PageListFragment() {
    }


    public PageListFragment(BaseListAdapter<T> adapter) {
        autoLoad = true;

        this.adapter = adapter;
    }

    public PageListFragment(BaseListAdapter<T> adapter, String url) {
        autoLoad = true;
        this.adapter = adapter;
        this.url = url;
    }

    /**
     * With a url, the cache entry keyed by that url is read off the UI thread and posted to
     * dataHandler as message 1313; without one, the first page is requested at once with code 1.
     */
    public void bindAdapter(BaseListAdapter<T> adapter, String url) {
        this.adapter = adapter;
        this.url = url;
        listView.setAdapter(adapter);

        if (this.url != null) {
            new BackgroundTask() {
                @Override
                public void run() {
                    // 读取缓存，先显示出以前的状态
                    Cache c = new Cache();
                    // The unchecked cast accepts whatever the cache returns; dataHandler treats
                    // null or an empty list as no cache.
                    PageList<T> pages = (PageList<T>) c.read(PageListFragment.this.url);
                    dataHandler.obtainMessage(1313, pages).
                            sendToTarget();
                }
            }.start(PageListFragment.this, StringDecoder.decode(""));
        } else {
            onRequestStart();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The adapter's request tag goes in as loadData's url argument, and code 1 selects
                // the replace branch of onResponse.
                loadData(adapter.getRequestTag(), StringDecoder.decode(""), 1);
            } else {
                // With no network, the refresh indicator is stopped 200 ms later and a toast is
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                    }
                }, 200);
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                showToastCentered(StringDecoder.decode(""));
            }

        }
    }

    private TextView retryView;
    private TextView hintView;
    private TextView emptyView;


    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so handleMessage
     * runs there; msg.what is not checked.
     */
    private Handler dataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            PageList<T> pages = (PageList<T>) msg.obj;
            // An empty cache is treated like a first load, including the network check.
            if (pages == null || pages.getList() == null || pages.getList().size() <= 0) {
                onRequestStart();
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadData(adapter.getRequestTag(), StringDecoder.decode(""), 1);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.stopRefresh();
                        }
                    }, 200);
                    showToastCentered(StringDecoder.decode(""));
                }
            } else {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                // Non-empty cache: the rows are merged and shown, and page one is still requested
                // with code 1 so that fresh data replaces them.
                adapter.getPageList().merge(pages);
                adapter.notifyDataSetChanged();
                loadData(adapter.getRequestTag(), StringDecoder.decode(""), 1);
            }
        }
    };

    /**
     * The response code used by pull-to-refresh; its default of 2 lands in the same replace branch
     * as code 1.
     */
    public int startPage = 2;

    public RefreshListView.OnLoadMoreListener refreshListener = new RefreshListView.OnLoadMoreListener() {
        @Override
        public void onRefresh() {
            showMessage(StringDecoder.decode(""));
            // A refresh cancels any load-more in progress, so only one indicator is active.
            listView.stopLoadMore();

            if (NetworkUtils.isNetworkAvailable(getActivity()))
                loadData(adapter.getRequestTag(), StringDecoder.decode(""), startPage);

            else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                    }
                }, 200);
                showToastCentered(StringDecoder.decode(""));
            }
        }
    };


    /**
     * Uses the adapter's cache name as the request argument instead of the request tag, and code 3
     * so that onResponse appends the page.
     */
    RefreshListView.OnLoadListener loadMoreListener = new RefreshListView.OnLoadListener() {
        // 加载更多
        @Override
        public void onLoad() {
            showMessage(StringDecoder.decode(""));
            listView.stopRefresh();

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadData(adapter.getCacheName(), StringDecoder.decode(""), 3);

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopLoadMore();
                    }
                }, 200);
                showToastCentered(StringDecoder.decode(""));
            }

        }
    };

    public void onRequestStart() {
    }

    public RefreshListView listView;
    public TextView statusView;

    public abstract int getLayoutId();


    public abstract int getListViewId();

    public abstract int getEmptyViewId();


    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and status views are looked up in the inflated layout; bindViews then searches
        // only inside the list view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        listView = (RefreshListView) rootView.findViewById(getListViewId());

        statusView = (TextView) rootView.findViewById(getEmptyViewId());
        bindViews();
        initViews();
        // Attaches the adapter even if it is still null; bindAdapter attaches it again later.
        listView.setAdapter(adapter);
        setupRefresh();
        if (autoLoad) {
            bindAdapter(adapter, url);
        }
        return rootView;
    }

    /**
     * 绑定控件
     */
    @SuppressLint("WrongViewCast")
    private void bindViews() {
        // The ids are searched inside listView, so these views must be its descendants; otherwise
        // findViewById returns null and the fields stay null.
        hintView = (TextView) listView.findViewById(R.id.ee);
        emptyView = (TextView) listView.findViewById(R.id.eg);
        retryView = (TextView) listView.findViewById(R.id.ef);
    }

    public void setupRefresh() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        listView.init();
        listView.setOnRefreshListener(refreshListener);
        listView.setCanRefresh(true);
        // Load-more starts disabled, and showPage enables it only when the first page reports
        // more.
        listView.setCanLoadMore(false);
    }


    public abstract PageList<T> parsePage(HttpResponse response);


    public void initViews() {

    }

    public void onLoadStart() {

    }

    @Override
    public void onError(int responseCode) {
        super.onError(responseCode);
        // Stopping both indicators clears whichever one the failed request had started.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onResponse(HttpResponse response, int responseCode) {
        // Codes other than 1, 2, 3 and 5 are ignored. Because optInt returns 0 for a missing key,
        // a body without the status key counts as success.
        switch (responseCode) {

            case 1:
            case 2: {

                int code = response.getJson().optInt(StringDecoder.decode(""));
                if (code == 0) {
                    PageList<T> page = parsePage(response);
                    // The order is the onLoadStart hook, replacing the adapter data, updating the
                    // list state, and then the onLoadSuccess and onLoadEnd hooks.
                    onLoadStart();
                    adapter.replaceData(page);

                    showPage(page);
                    onLoadSuccess();
                    onLoadEnd();
                } else {
                    listView.stopRefresh();
                    // On a nonzero code, only the refresh indicator stops, and the text under a
                    // fixed key is shown as a toast.
                    showToast(response.getString(StringDecoder.decode("")));
                }

            }
            break;
            case 3: {
                int code = response.getJson().optInt(StringDecoder.decode(""));
                if (code == 0) {
                    appendPage(response);
                    Logger.log(StringDecoder.decode(""), "" + response.getJson().toString());

                    onMoreLoaded();
                } else {
                    listView.stopLoadMore();
                    showToast(response.getString(StringDecoder.decode("")));
                }
            }
            break;
            case 5: {

                int code = response.getJson().optInt(StringDecoder.decode(""));
                if (code == 0) {
                    PageList<T> pages = parsePage(response);
                    // showPage here also resets load-more from the prepended page's hasMore.
                    adapter.prependData(pages);
                    showPage(pages);
                    onLoadSuccess();
                    onLoadEnd();
                } else {
                    // Unlike the other branches, this one stops no indicator on failure.
                    showToast(response.getString(StringDecoder.decode("")));

                }

            }
            break;
        }
    }

    public void onLoadSuccess() {

    }

    public void onMoreLoaded() {

    }


    /**
     * Appends the next page and stops the footer indicator; without more pages, load-more is
     * disabled, and otherwise the listener is reattached and the enabled state is left as it is.
     */
    private void appendPage(HttpResponse response) {
        PageList<T> page = parsePage(response);
        adapter.appendData(page);
        listView.stopLoadMore();


        if (page.hasMore())
            listView.setOnLoadListener(loadMoreListener);
        else
            listView.setCanLoadMore(false);
    }

    public void onLoadEnd() {
    }

    public void showPage(PageList<T> page) {

        listView.stopRefresh();
        // The first page decides whether load-more is available, and refresh is re-enabled in both
        // cases.
        if (page.hasMore()) {
            listView.setOnLoadListener(loadMoreListener);
            listView.setCanLoadMore(true);

        } else {
            listView.setCanLoadMore(false);
        }
        listView.setCanRefresh(true);
    }

    /** 重新加载第一页 */
    public void refresh() {
        listView.startRefresh();
    }

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }


    public void loadData(String url, String name, int responseCode) {

        // The codes used with this method, 1, startPage and 3, match the branches of onResponse;
        // createRequest receives the tag or cache name as its url.
        createRequest(url).send(this, responseCode, PageListFragment.this, name);
    }

    public abstract UploadRequest createRequest(String url);
}
