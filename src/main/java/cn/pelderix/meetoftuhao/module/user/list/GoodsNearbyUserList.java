/*
 * Fragment showing a paged list of users. The PageListFragment base passes a page string to
 * createRequest, parsePage turns the JSON reply into a PageList, and onLoadEnd closes the dialog
 * and shows or hides the empty-status text. The request is built from userId, the page and goods.
 */
package cn.pelderix.meetoftuhao.module.user.list;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.list.PageListFragment;

@SuppressLint("ValidFragment")
public class GoodsNearbyUserList extends PageListFragment<User> {
	/**
	 * Boxed Long, left null by the no-argument constructor.
	 */
	private Long userId;
	private Goods goods;

	/**
	 * 无参构造函数
	 */
	public GoodsNearbyUserList() {}
	
	public GoodsNearbyUserList(BaseListAdapter<User> adapter, long userId, Goods goods) {
		super(adapter);
		
		this.userId = userId;
		this.goods = goods;
	}

	/**
	 * This cache-file constructor leaves goods null, so createRequest passes null for it.
	 */
	public GoodsNearbyUserList(BaseListAdapter<User> adapter, long userId, String cacheFileName) {
		super(adapter, cacheFileName);
		
		this.userId = userId;
	}

	@Override
	public UploadRequest createRequest(String page) {
		return ApiRequests.publishGoods(userId, page, goods);
	}

	@Override
	public PageList<User> parsePage(HttpResponse uploadResponse) {
		return BeanParser.parseUserPageList(uploadResponse.getJson());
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
	public void onLoadEnd() {
		dismissDialog();
		bindViews();
	}

	public void bindViews() {
		
		// The status text appears only when the adapter's page list holds no users.
		if(getAdapter().getPageList().getCount() == 0) {
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(Strings.decode(""));
		} else {
			statusView.setVisibility(View.GONE);
		}

	}

}
