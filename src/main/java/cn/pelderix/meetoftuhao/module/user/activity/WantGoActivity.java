/*
 * Shows a paged list of WantGo items for the signed-in user or for a user id passed in the
 * launching intent. onCreate sends a visitor who is not signed in to login. Otherwise it builds
 * the list, shows any cached items for the user's own list, and after 500 ms asks for page 1 under
 * request id 444. Pull-to-refresh sends id 444 again, and load-more sends id 445 with pageIndex.
 * onResponse replaces the list for 444 and appends to it for 445. wantGoList is shared by the
 * adapter, the click handler and onResume, which drops an entry whose index another screen stored
 * in Prefs.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.WantGo;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.user.adapter.WantGoAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;
import frame.util.Cache;
import frame.util.Prefs;
import frame.view.RefreshListView;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 想去项目列表
 */
public class WantGoActivity extends BaseActivity {
    private TextView titleView;
    private LinearLayout backLayout;
    private RefreshListView listView;
    private TextView emptyText;
    private WantGoAdapter adapter;
    private Cache<Vector<WantGo>> cache;
    /**
     * Backing list for the adapter. It is swapped for the cached vector in onCreate and for a
     * freshly parsed vector on each page-1 response, so the adapter is always given the current
     * reference again.
     */
    private Vector<WantGo> wantGoList = new Vector<WantGo>();
    /**
     * Page to request on the next load-more; updateLoadState sets it to the server's page number
     * plus one.
     */
    private int pageIndex = 1;
    /**
     * User whose list is shown; it falls back to the signed-in user's id when the intent carries
     * none, and that match turns on caching and removal in onResume.
     */
    private long userId;
    /**
     * Chooses between the two titles for another user's list; it defaults to 1 when the intent has
     * no value.
     */
    private int pageType;
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_wantgo_main);
        if (MyApplication.currentUser == null) {
            ActivityStarter.startActivityIfLoggedIn(getContext(), WantGoActivity.class);
            finish();
        } else {
            // Resets the stored removal index to -1, so onResume removes nothing until another
            // screen writes a real index.
            Prefs.putInt(Strings.decode(""), -1);
            // The list view and adapter must exist before the cached items are handed to the
            // adapter below.
            initListView();
            initViews();
            Intent intent = getIntent();
            userId = intent.getLongExtra(Strings.decode(""), MyApplication.getCurrentUserId());
            pageType = intent.getIntExtra(Strings.decode(""), 1);
            if (userId == MyApplication.getCurrentUserId()) {
                titleView.setText(Strings.decode(""));
                cache = new Cache<Vector<WantGo>>();
                // The cache key is the decoded prefix plus userId, the same key onResponse writes
                // after a page-1 load.
                wantGoList = cache.read(Strings.decode("") + userId);
                if (wantGoList != null && !wantGoList.isEmpty()) {
                    adapter.setWantGos(wantGoList);
                }
            } else {
                if (pageType == 0) {
                    titleView.setText(Strings.decode(""));
                } else {
                    titleView.setText(Strings.decode(""));
                }
            }
            // The page-1 request is delayed 500 ms through the handler instead of being sent
            // straight from onCreate.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWantGoList(userId, 1, 444);
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int removeIndex = Prefs.getInt(Strings.decode(""));
        // Removal runs only on the user's own list and only when an index other than -1 was
        // stored; the index is reset afterwards so the next resume does not remove a second item.
        if (removeIndex != -1 && userId == MyApplication.getCurrentUserId()) {
            wantGoList.remove(removeIndex);
            adapter.setWantGos(wantGoList);
            Prefs.putInt(Strings.decode(""), -1);
        }
    }

    private void initListView() {
        listView = (RefreshListView) findViewById(R.id.wantgo_listview);
        listView.init();
        listView.setOnRefreshListener(refreshListener);
        listView.setOnLoadListener(loadListener);
        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        adapter = new WantGoAdapter(getContext(), wantGoList, handler);
        listView.setAdapter(adapter);
    }

    /**
     * requestId comes back as the id in onResponse and onError: 444 means page 1, which replaces
     * the list, and 445 means the next page, which appends to it. It is also appended to the
     * decoded tag.
     */
    private void loadWantGoList(long userId, int page, int requestId) {
        cn.pelderix.meetoftuhao.api.ApiRequests.getReadStatus(userId, page).send(getContext(), requestId, Strings.decode("") + requestId);
    }


    private void updateLoadState(JSONObject jRoot) {
        // The flag defaults to false, so a response without it turns off load-more. When it is
        // true, a reported page of 2 makes the next load-more ask for page 3.
        boolean hasNextPage = jRoot.optBoolean(Strings.decode(""), false);
        if (hasNextPage) {
            pageIndex = jRoot.optInt(Strings.decode("")) + 1;
            listView.setOnLoadListener(loadListener);
        } else {
            listView.setCanLoadMore(false);
        }
    }

    @Override
    public void onResponse(HttpResponse uploadResponse, int id) {
        dismissLoadingDialog();
        JSONObject jRoot = uploadResponse.getJson();
        // An error code of 0 means success; any other code stops the spinner for that request and
        // shows the server's message.
        int errorCode = jRoot.optInt(Strings.decode(""));
        switch (errorCode) {
            case 0:
                if (id == 444) {
                    updateLoadState(jRoot);
                    listView.onRefreshComplete();
                    // A page-1 result replaces the whole list, so items from earlier pages are
                    // dropped.
                    Vector<WantGo> newWantList = wantGoList = BeanParser.parseWantGoList(jRoot);
                    adapter.setWantGos(wantGoList);
                    updateEmptyView(newWantList);
                    // Only the signed-in user's own list is written to the cache.
                    if (userId == MyApplication.getCurrentUserId()) {
                        Cache.write(Strings.decode("") + userId, wantGoList);
                    }
                } else if (id == 445) {
                    updateLoadState(jRoot);
                    listView.onLoadMoreComplete();
                    Vector<WantGo> newWantList = BeanParser.parseWantGoList(jRoot);
                    // A later page is appended to the list already shown, in the order the server
                    // returns it.
                    wantGoList.addAll(newWantList);
                    adapter.setWantGos(wantGoList);
                }
                break;
            default:
                if (id == 444) {
                    listView.onRefreshComplete();
                } else if (id == 445) {
                    listView.onLoadMoreComplete();
                }
                showToast( "" + jRoot.optString(Strings.decode("")));
                break;
        }

    }

    /**
     * 更新数据为空时的提示
     */
    private void updateEmptyView(Vector<WantGo> newList) {
        // Called only after page-1 responses, so load-more never changes the empty hint.
        if (newList.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(Strings.decode(""));
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.wantgo_top_title_tx);
        backLayout = (LinearLayout) findViewById(R.id.wantgo_top_back_ly);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emptyText = (TextView) findViewById(R.id.wantgo_lv_nullTx);
    }

    @Override
    public void onError(int id) {
        super.onError(id);
        // The id is not checked here, so both the refresh and the load-more indicators are
        // stopped.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 打开约会主题详情
                case 111:
                    // The adapter sends message 111 with the row position in arg2; that position
                    // selects the item whose id, as a string, is passed to the detail screen along
                    // with the position.
                    selectedPosition = msg.arg2;
                    openActivity(DateThemeDetailActivity.class,
                            Strings.decode(""),
                            "" + wantGoList.get(selectedPosition).getId(),
                            Strings.decode(""),
                            selectedPosition);
                    break;
                default:
                    break;
            }
        }
    };


    // 下拉刷新
    public RefreshListView.OnLoadMoreListener refreshListener = new RefreshListView.OnLoadMoreListener() {
        @Override
        public void onRefresh() {
            showLoadingDialog(Strings.decode(""));
            // Any pending load-more is ended before page 1 is requested again.
            listView.onLoadMoreComplete();
            loadWantGoList(userId, 1, 444);
        }
    };


    // 自动加载下一页
    RefreshListView.OnLoadListener loadListener = new RefreshListView.OnLoadListener() {
        @Override
        public void onLoadMore() {
            showLoadingDialog(Strings.decode(""));
            // Any pending refresh is ended before the next page is requested.
            listView.onRefreshComplete();
            loadWantGoList(userId, pageIndex, 445);
        }
    };

}
