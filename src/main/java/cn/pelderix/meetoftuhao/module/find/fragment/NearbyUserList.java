/*
 * Pages through a list of users, passing the constructor's mode, range and atWho into every
 * request. createRequest builds the first request with a null id and later ones with the last
 * loaded id; parsePage turns each response into a PageList. onLoadEnd shows or hides the
 * empty-status text from the adapter's total count and tells the listener; errors and failed
 * requests also report onEmpty.
 */
package cn.pelderix.meetoftuhao.module.find.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

import org.json.JSONObject;

/**
 * 我附近的列表
 *
 */

@SuppressLint("ValidFragment")
public class NearbyUserList extends PageListFragment<User> {
	@SuppressLint("ValidFragment")
	public NearbyUserList(BaseListAdapter<User> adapter, int mode, int range, String atWho,
			NearbyListener listener) {
		super(adapter);
		this.mode = mode;
		this.range = range;
		this.atWho = atWho;
		this.listener = listener;
	}
	/**
	 * Leaves listener, mode, range and atWho unset; listener must be non-null before any load
	 * ends, errors or fails.
	 */
	public NearbyUserList(){}
	private NearbyListener listener;
	private int mode;
	private int range;
	private String atWho;
	private PageList<User> users;
	
	@Override
	public int getListViewId() {
		return R.id.nearby_lv;
	}

	@Override
	public int getEmptyViewId() {
		return R.id.nearby_lv_nullTx;
	}

	@Override
	public int getLayoutId() {
		return R.layout.yh_nearby_listview;
	}

	@Override
	public UploadRequest createRequest(String lastId) {
		// A matching lastId builds the first-page request with null; otherwise, for example,
		// "1024" is parsed to 1024L, and a non-numeric id makes Long.valueOf throw
		// NumberFormatException.
		if (lastId.equals(StringDecoder.decode(""))) {
			return ApiRequests.queryGoods(null, mode, range, atWho);
		} else {
			return ApiRequests.queryGoods(Long.valueOf(lastId), mode, range, atWho);
		}	
	}

	@Override
	public PageList<User> parsePage(HttpResponse httpResponse) {
		// The parsed page is also kept in users before being returned.
		users = BeanParser.parseUserPageWithMore(httpResponse.getJson());
		return users;
	}
	
	@Override
	public void onLoadEnd() {
		dismissDialog();
		// Counts every row the adapter holds, not just the latest page.
		if (getAdapter().getPageList().getCount() == 0) {
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(StringDecoder.decode(""));
			listener.onEmpty();
		} else {
			statusView.setVisibility(View.GONE);
			listener.onNotEmpty();
		}
	}
	
	@Override
	public void onError(int requestCode) {
		super.onError(requestCode);
		// Errors are reported as empty to the listener, though the status text is left unchanged
		// here.
		listener.onEmpty();
	}
	
	@Override
	public void onRequestFailed(int flag, JSONObject json, int errorCode) {
		super.onRequestFailed(flag, json, errorCode);
		listener.onEmpty();
	}
	
	public interface NearbyListener {
		public void onEmpty();

		public void onNotEmpty();
	}

}
