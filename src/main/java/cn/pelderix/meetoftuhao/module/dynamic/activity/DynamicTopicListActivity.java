/*
 * Shows a pull-to-refresh list of topics and opens a topic's own screen when one is picked. On
 * creation it first shows any cached list, then requests page 1 with request code 10. Responses
 * come back through onRequestSuccess, where code 10 replaces the whole list and caches it, and
 * code 11 appends the next page without caching. Load-more is off at first and is only switched on
 * once a refreshed page reports more data. The field topicList is the shared state that both
 * refresh and load-more read and rewrite.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.bean.TopicList;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.TopicListAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.util.Cache;
import frame.util.Prefs;
import frame.upload.HttpResponse;
import frame.view.RefreshListView;

import org.json.JSONObject;

/**
 * 话题列表
 * 
 */
public class DynamicTopicListActivity extends BaseActivity {

	private DefaultTopBar topBar;
	private RefreshListView listView;
	private TopicListAdapter adapter;
	private TextView emptyText;
	private Cache<TopicList> cache;

	/**
	 * Set to true only in onCreate, so loadCachedTopics sends its network request on the first
	 * entry.
	 */
	private boolean firstLoad;
	private TopicList topicList = new TopicList();

	private Topic selectedTopic;

	/**
	 * The adapter is given this handler, so a picked row arrives here as message 100 with the
	 * Topic in msg.obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:// 选择话题
					selectedTopic = (Topic) msg.obj;
					// The id and title are saved to Prefs before the activity opens, so
					// DynamicTopicActivity can read them from there.
					Prefs.put(StringDecoder.decode(""), selectedTopic.getId());
					Prefs.put(StringDecoder.decode(""), selectedTopic.getTitle());
					openActivity(DynamicTopicActivity.class);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_dynamic_topics_listview);

		initTopBar();
		initViews();

		// 初次进入加载缓存并联网请求
		firstLoad = true;
		// This must run after initViews, because it calls adapter.updateData and the adapter is
		// only created there.
		loadCachedTopics();
	}

	/**
	 * 初始化顶部标题栏
	 */
	private void initTopBar() {
		topBar = new DefaultTopBar(this, findViewById(R.id.yh_dynamic_topics_list_top));
		topBar.updateTitleBar(R.drawable.x_yh_top_back, StringDecoder.decode(""));
		topBar.leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化列表控件
	 */
	private void initViews() {
		listView = (RefreshListView) findViewById(R.id.yh_dynamic_topics_list_lv);
		emptyText = (TextView) findViewById(R.id.yh_dynamic_topics_list_lv_nullTx);
		emptyText.setText(StringDecoder.decode(""));

		initListView();
		// The adapter starts with the empty list of the freshly built TopicList; cached or fetched
		// topics are pushed in later through updateData.
		adapter = new TopicListAdapter(this, topicList.getTopics(), handler);
		listView.setAdapter(adapter);
	}

	/**
	 * 设置下拉刷新和上拉加载的参数
	 */
	private void initListView() {
		listView.setup();

		// 下拉刷新
		listView.setOnRefreshListener(refreshListener);
		listView.setCanRefresh(true);

		// 上拉加载更多，初始时关闭
		listView.setCanLoadMore(false);
		listView.setOnLoadListener(null);
	}

	/**
	 * 尝试从缓存中获取数据
	 * 初次进入界面也刷新界面
	 */
	private void loadCachedTopics() {
		cache = new Cache<TopicList>();
		// The cache may return null here; the check below skips the adapter update in that case,
		// so an empty cache leaves the list blank.
		topicList = cache.get(StringDecoder.decode(""));
		if (topicList != null)
			adapter.updateData(topicList.getTopics());

		if (firstLoad) {
			ApiRequests.getCityList(1)
				.send(getContext(), 10, StringDecoder.decode(""));
		}
	}

	@Override
	public void onRequestSuccess(HttpResponse httpResponse, int what) {
		super.onRequestSuccess(httpResponse, what);
		JSONObject response = httpResponse.getJson();
		switch (what) {
			case 10:
				// A status field read under a decoded key must equal 0 for success; any other
				// value shows the server's message and only stops the spinner.
				if (response.optInt(StringDecoder.decode("")) == 0) {
					// A successful page 1 response replaces topicList wholesale, dropping any
					// pages appended earlier.
					topicList = BeanParser.parseTopicList(httpResponse.getJson());// 请求返回的结果
					hideProgress();

					// 更新UI
					finishRefreshUi();

					// 缓存话题列表数据
					Cache.put(StringDecoder.decode(""), topicList);
				} else {
					showMessage(response.optString(StringDecoder.decode("")));
					listView.stopRefresh();
				}
				break;
			case 11:
				if (response.optInt(StringDecoder.decode("")) == 0) {
					TopicList topicMoreList = BeanParser.parseTopicList(httpResponse.getJson());// 请求返回的结果
					// The empty text only becomes visible when the appended page itself has no
					// topics, not when the total list is empty.
					emptyText.setVisibility(topicMoreList.getTopics().isEmpty() ? View.VISIBLE : View.GONE);

					// 增加数据到TopicList
					topicList.getTopics().addAll(topicMoreList.getTopics());
					topicList.setHasMore(topicMoreList.hasMore());
					topicList.setNextPage(topicMoreList.getNextPage());// 这里不做缓存

					// 更新Ui
					finishLoadMoreUi();
				} else {
					showMessage(response.optString(StringDecoder.decode("")));
					listView.stopLoadMore();
				}
				break;
		}
	}

	@Override
	public void onRequestFailed(int what) {
		super.onRequestFailed(what);
		// Failure stops both indicators, because the request code is not checked here.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 完成话题列表的下拉刷新UI
	 */
	private void finishRefreshUi() {
		adapter.updateData(topicList.getTopics());
		listView.stopRefresh();
		if (topicList.hasMore()) {
			listView.setOnLoadListener(loadMoreListener);
			listView.setCanLoadMore(true);
		} else {
			listView.setCanLoadMore(false);
		}
		// Refresh is re-enabled after every successful page 1 load, whatever the value of hasMore.
		listView.setCanRefresh(true);
	}

	/**
	 * 完成话题列表的上拉加载更多的UI
	 */
	private void finishLoadMoreUi() {
		adapter.updateData(topicList.getTopics());
		listView.stopLoadMore();
		if (topicList.hasMore()) {
			listView.setOnLoadListener(loadMoreListener);
		} else {
			listView.setCanLoadMore(false);
		}
	}

	public RefreshListView.OnRefreshListener refreshListener = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			showMessage(StringDecoder.decode(""));
			listView.stopLoadMore();

			// 尝试联网加载最新的数据
			if (NetworkUtils.isNetworkAvailable(getContext()))

				ApiRequests.getCityList(1).send(getContext(), 10, StringDecoder.decode(""));
			else {
				// 延迟200毫秒后停止刷新
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// 停止刷新，隐藏listview中headview
						listView.stopRefresh();
					}
				}, 200);
				showToast(StringDecoder.decode(""));
			}
		}
	};

	RefreshListView.OnLoadListener loadMoreListener = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			showMessage(StringDecoder.decode(""));
			listView.stopRefresh();

			// 联网加载更多数据
			if (NetworkUtils.isNetworkAvailable(getContext())) 
				ApiRequests.getCityList(topicList.getNextPage()).send(getContext(), 11, StringDecoder.decode(""));
			else {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// 停止加载更多
						listView.stopLoadMore();
					}
				}, 200);
				showToast(StringDecoder.decode(""));
			}
		}
	};

}
