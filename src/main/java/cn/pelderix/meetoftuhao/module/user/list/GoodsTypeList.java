/*
 * Fragment showing a paged list of Goods. The page string is turned into an int and sent with
 * packageId and type to the getRank request. Each reply is parsed into a PageList, and onLoadEnd
 * shows the status text when the list is empty.
 */
package cn.pelderix.meetoftuhao.module.user.list;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.list.PageListFragment;

@SuppressLint("ValidFragment")
public class GoodsTypeList extends PageListFragment<Goods> {
	
	private Long packageId;

	/**
	 * Holds the last page parsed; it is written in parsePage and not read in this class.
	 */
	private PageList<Goods> goodsPage;
	
	private int type;
	
	/**
	 * 无参构造函数
	 */
	public GoodsTypeList() {}
	
	@SuppressLint("ValidFragment")
	public GoodsTypeList(BaseListAdapter<Goods> adapter, Long packageId, int type) {
		super(adapter);
		
		this.packageId = packageId;
		this.type = type;
	}
	
	@Override
	public int getListViewId() {
		return R.id.package_lv;
	}

	@Override
	public int getEmptyViewId() {
		return R.id.package_lv_nullTx;
	}

	@Override
	public int getLayoutId() {
		return R.layout.yh_package_listview;
	}

	@Override
	public UploadRequest createRequest(String page) {
		// Integer.parseInt throws NumberFormatException if the page string is not a decimal
		// integer.
		return ApiRequests.getRank(Integer.parseInt(page), packageId, type);
	}

	@Override
	public PageList<Goods> parsePage(HttpResponse uploadResponse) {
		goodsPage = BeanParser.parseGoodsPageList(uploadResponse.getJson());
		
		return goodsPage;
	}

	@Override
	public void onLoadEnd() {
		// Counts the adapter's whole page list, not just the last page, to decide whether the
		// empty text is shown.
		if(getAdapter().getPageList().getCount() == 0) {
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(Strings.decode(""));
		} else {
			statusView.setVisibility(View.GONE);
		}
	}

	
}
