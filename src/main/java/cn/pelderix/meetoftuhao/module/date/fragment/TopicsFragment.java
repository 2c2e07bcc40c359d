/*
 * Shows a pull-to-refresh list of date themes and opens a theme screen when a selection is posted
 * to the handler given to ThemeAdapter. onCreateView inflates the layout once and reuses it later,
 * then loadData3 shows any cached ThemeList and requests page 1 with tag 21. onResponse replaces
 * and caches the list on tag 21 or appends a page on tag 22, and onRequestFinished ends both the
 * refresh and load-more indicators after every request. The host must be a DateListActivity that
 * implements OnTopicSelectedListener, since onAttach casts it to both.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.base.BaseFragment;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.ThemeList;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.SingleThemeActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.ThemeAdapter;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.upload.HttpResponse;
import frame.util.Cache;
import frame.util.Logger;
import frame.view.RefreshListView;

import org.json.JSONObject;

public class TopicsFragment extends BaseFragment{
	public RefreshListView listView;

	private ThemeAdapter adapter;
	private View rootView;
	private TextView emptyText;
	/**
	 * Read only in loadData3; writes use the static Cache.put.
	 */
	private Cache<ThemeList> cache;
	private OnTopicSelectedListener listener;
	/**
	 * Set in onAttach; setupRefresh reads its scrollListener, so attach must come before the view
	 * is built.
	 */
	private DateListActivity activity;

	/**
	 * Message 666 carries a DateTheme; the listener is told -1 first, then single themes open
	 * SingleThemeActivity and others DateThemeDetailActivity, each with the theme id as a string
	 * extra.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 666:
				listener.onSelected(-1);
				DateTheme theme = (DateTheme) msg.obj;
				if (theme.isSingle()) {
					startActivityNewTaskWithExtra(SingleThemeActivity.class,
							StringDecoder.decode(""),
							theme.getThemeId() + "");
				} else {
					startActivityNewTaskWithExtra(
							DateThemeDetailActivity.class,
							StringDecoder.decode(""),
							theme.getThemeId() + "");
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Stores position in the arguments; nothing in this class reads it back.
	 */
	public static TopicsFragment newInstance(int position){
		Bundle args = new Bundle();
		args.putInt(StringDecoder.decode(""), position);
		TopicsFragment fragment = new TopicsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast sits outside the try, so a host of the wrong type throws a plain
		// ClassCastException here before the listener check.
		this.activity = (DateListActivity) activity;
		try {
			this.listener = (OnTopicSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ StringDecoder.decode(""));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView survives view recreation; on later calls it is detached from its old parent
		// before return, since a view may have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.yh_topics_listview, container,
					false);
			// initViews must run before loadData3, because loadData3 uses the adapter that
			// initViews creates.
			initViews();
			loadData3();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/**
	 * Left empty; loading goes through loadData3 instead.
	 */
	@Override
	protected void loadData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews() {
		
		listView = (RefreshListView) rootView.findViewById(R.id.topics_lv);
		emptyText = (TextView) rootView.findViewById(R.id.topics_lv_nullTx);
		emptyText.setText(StringDecoder.decode(""));

		// 设置下拉刷新
		setupRefresh();
		// themeList is non-null here because its field initializer runs at construction.
		adapter = new ThemeAdapter(getActivity(), themeList.getThemes(), handler);
		listView.setAdapter(adapter);
	}

	private void setupRefresh(){
		listView.setupHeader(); // 初始化 header view
		listView.setOnRefreshListener(refreshListener);
		listView.setOnMyScrollListener(activity.scrollListener);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		// Load-more stays without a listener until showFirstPage sees hasMore.
		listView.setOnLoadListener(null);
	}
	
	public RefreshListView.OnRefreshListener refreshListener = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Cancels any pending request and ends load-more before asking for page 1 again;
			// offline, the refresh ends after 200 ms and a toast is shown.
			cancelRequest(StringDecoder.decode(""));
			listView.finishLoadMore();
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				ApiRequests.getCategories(1).send(getFragment(), 21,
						StringDecoder.decode(""));
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
						listView.finishRefresh();
					}
				}, 200);

				showToastCenter(StringDecoder.decode(""));
			}
		}
	};

	protected void loadData3() {
		// Cached themes show at once, and the network request is sent whether or not the cache had
		// data.
		cache = new Cache<ThemeList>();
		themeList = cache.get(StringDecoder.decode(""));
		if (themeList != null) {
			adapter.setThemes(themeList.getThemes());
		}
		ApiRequests.getCategories(1).send(getFragment(), 21,
				StringDecoder.decode(""));
	}

	@Override
	public void onResponse(HttpResponse response, int tag){
		super.onResponse(response, tag);
		JSONObject json = response.getJson();
		switch (tag) {
		case 21:
			// A zero code in the reply counts as success; any other code shows the reply's message
			// as a toast.
			if(json.optInt(StringDecoder.decode(""))==0){
			themeList = BeanParser.parseThemeList(response.getJson());
			// The empty text is visible only when the reply holds no themes.
			emptyText.setVisibility(themeList.getThemes().isEmpty() ? View.VISIBLE : View.GONE);
			showFirstPage();
			Cache.put(StringDecoder.decode(""), themeList);
			}else{
				showToast(json.optString(StringDecoder.decode("")));
			}
			break;
		case 22:
			if(json.optInt(StringDecoder.decode(""))==0){
				ThemeList moreThemes = BeanParser.parseThemeList(response.getJson());
				// Tag 22 appends in place and takes hasMore and page from the new reply, so the
				// next load-more asks for the page the server returned.
				themeList.getThemes().addAll(moreThemes.getThemes());
				themeList.setHasMore(moreThemes.hasMore());
				themeList.setPage(moreThemes.getPage());
				appendPage();
			}else{
				showToast(json.optString(StringDecoder.decode("")));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinished(int what) {
		super.onRequestFinished(what);
			// Both indicators end after every request, whatever its tag.
			listView.finishRefresh();
			listView.finishLoadMore();
	}

	private void appendPage() {
		adapter.setThemes(themeList.getThemes());
		listView.finishLoadMore();
		// appendPage does not re-enable load-more; it stays on from showFirstPage and is turned
		// off once hasMore is false.
		if (themeList.hasMore()) {
			listView.setOnLoadListener(loadMoreListener);
		} else {
			listView.setCanLoadMore(false);
		}
	}

	RefreshListView.OnLoadListener loadMoreListener = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoadMore() {
			cancelRequest(StringDecoder.decode(""));
			listView.finishRefresh();
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				// Requests the page number stored from the last reply under tag 22.
				ApiRequests.getCategories(themeList.getPage()).send(
						getFragment(), 22,
						StringDecoder.decode(""));
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.finishLoadMore();
					}
				}, 200);
				showToastCenter(StringDecoder.decode(""));
			}
		}
	};

	private void showFirstPage() {
		adapter.setThemes(themeList.getThemes());
		listView.finishRefresh();
		if (themeList.hasMore()) {
			listView.setOnLoadListener(loadMoreListener);
			listView.setCanLoadMore(true);
		} else {
			listView.setCanLoadMore(false);
		}
		listView.setCanRefresh(true);
	}

	/**
	 * The handler calls onSelected with -1 before opening a theme.
	 */
	public interface OnTopicSelectedListener {
		void onSelected(int post);
	}

	/**
	 * Declared last but initialized before any constructor body, so it is never null.
	 */
	private ThemeList themeList = new ThemeList();

}
