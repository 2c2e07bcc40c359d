/*
 * Configures a paged list of nearby users by supplying its list view id, empty view id and layout,
 * building each page request and parsing each response. createRequest maps the current user's sex
 * to a request type (0 gives 1, 1 gives 0, anything else gives 2) and parses the passed string as
 * a long id. parsePage keeps the most recently parsed page in the users field before returning it.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.fragment;

import android.annotation.SuppressLint;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

@SuppressLint("ValidFragment")
public class NearbyListFragment extends PageListFragment<User> {
	private PageList<User> users;
	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one must stay
	 * even though it sets nothing.
	 */
	public NearbyListFragment(){
		
	}
	public NearbyListFragment(BaseListAdapter<User> adapter, String cacheName){
		super(adapter, cacheName);
	}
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
	public UploadRequest createRequest(String userIds) {
		// requests the opposite status of the current user, 2 when nobody is logged in
		Integer status = MyApplication.currentUser == null ? Integer.valueOf(2) : MyApplication.currentUser.getSex();
		// A null status or any value other than 0 or 1 maps to 2, which includes the 2 used when
		// nobody is logged in.
		Integer type = status != null && status.intValue() == 0 ? Integer.valueOf(1) : (status != null && status.intValue() == 1 ? Integer.valueOf(0) : Integer.valueOf(2));
		// userIds must hold a decimal long, or Long.parseLong throws NumberFormatException; the
		// last argument is always 0 here.
		return ApiRequests.getNearby(Long.parseLong(userIds), type.intValue(), 0);
	}

	@Override
	public PageList<User> parsePage(HttpResponse httpResponse) {
		this.users = BeanParser.parseUserPageWithStats(httpResponse.getJson());
		return this.users;
	}
}
