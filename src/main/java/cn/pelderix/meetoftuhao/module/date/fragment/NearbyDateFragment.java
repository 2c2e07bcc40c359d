/*
 * Shows a paged list of appointment details for one category on top of PageListFragment.
 * createRequest maps the first-page marker to a null start for queryByType, parsePage reads the
 * reply into a page, and onLoadEnd closes the dialog and toggles the status text by the adapter's
 * row count.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentDetail;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

@SuppressLint("ValidFragment")
public class NearbyDateFragment extends PageListFragment<AppointmentDetail>{
	
	private PageList<AppointmentDetail> list;
	/**
	 * Passed unchanged to queryByType; stays 0 after the no-argument constructor.
	 */
	private int category;

	public NearbyDateFragment(){
	}
	
	public NearbyDateFragment(BaseListAdapter<AppointmentDetail> adapter, int category){
		super(adapter);
		this.category = category;
	}
	
	@Override
	public UploadRequest createRequest(String start){
		// A start equal to the decoded marker asks for the first page with a null start; any other
		// value is passed through, and a null start throws because equals is called on it.
		return start.equals(StringDecoder.decode(""))?ApiRequests.queryByType((String) null, category):ApiRequests.queryByType(start, category);
	}
	
	@Override
	public PageList<AppointmentDetail> parsePage(HttpResponse response){
		list = BeanParser.parseAppointmentItemPage(response.getJson());
		return list;
	}
	
	@Override
	public int getListViewId() {
		return R.id.date_lv;
	}

	@Override
	public int getEmptyViewId() {
		return R.id.date_lv_nullTx;
	}

	@Override
	public int getLayoutId() {
		return R.layout.yh_datelist_nearby_listview;
	}

	@Override
	public void onLoadEnd() {
		// Closes the progress dialog before the empty check.
		dismissDialog();
		// The status text is shown only when the adapter holds no rows.
		if(getAdapter().getPageList().getSize()==0){
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(StringDecoder.decode(""));
		}else{
			statusView.setVisibility(View.GONE);
		}
	}
}
