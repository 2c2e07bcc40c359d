package cn.pelderix.meetoftuhao.module.dynamic.detail;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

/**
 * 给一条动态点赞的人的列表。
 */
@SuppressLint("ValidFragment")
public class PraiseListFragment extends PageListFragment<User> {
	private long dynamicId;

	public PraiseListFragment() {
	}

	public PraiseListFragment(BaseListAdapter<User> adapter, long dynamicId) {
		super(adapter);
		this.dynamicId = dynamicId;
	}

	@Override
	public UploadRequest createRequest(String page) {
		return ApiRequests.getLikeList("" + dynamicId);
	}

	@Override
	public PageList<User> parsePage(HttpResponse response) {
		return BeanParser.parseUserPageList(response.getJson());
	}

	@Override
	public int getLayoutId() {
		return R.layout.yh_dynamic_praise_list;
	}

	@Override
	public int getListViewId() {
		return R.id.dynamic_praise_lv;
	}

	@Override
	public int getEmptyViewId() {
		return R.id.dynamic_praise_lv_nullTx;
	}

	@Override
	public void onLoadEnd() {
		statusView.setVisibility(getAdapter().getPageList().getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
