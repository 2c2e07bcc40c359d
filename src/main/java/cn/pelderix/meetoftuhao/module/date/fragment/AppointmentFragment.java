/*
 * Shows a paged list of appointment messages for one user, filtered by the selfOnly flag, on top
 * of PageListFragment. createRequest builds the call from the start marker, userId and selfOnly,
 * parsePage turns the JSON reply into a page, and onLoadEnd shows or hides the status text by
 * whether the adapter holds any rows.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

@SuppressLint("ValidFragment")
public class AppointmentFragment extends PageListFragment<AppointmentMessage>{
	
	private PageList<AppointmentMessage> list;
	/**
	 * Boxed Long, so it may be null; it is passed to every request unchanged.
	 */
	private Long userId;
	private boolean selfOnly = false;
	
	public AppointmentFragment(){
	}
	
	/**
	 * Hands the initial start marker to the base class along with the adapter.
	 */
	public AppointmentFragment(BaseListAdapter<AppointmentMessage> adapter, String start, Long userId, boolean selfOnly){
		super(adapter, start);
		this.userId = userId;
		this.selfOnly = selfOnly;
	}
	
	@Override
	public UploadRequest createRequest(String start){
		// Both branches pass userId and selfOnly unchanged; only the start argument differs
		// between them, and start must be non-null only in the sense that equals is called on the
		// decoded string, so a null start reaches the else branch.
		return StringDecoder.decode("").equals(start)?ApiRequests.updateSetting(StringDecoder.decode(""), userId, selfOnly):ApiRequests.updateSetting(start, userId, selfOnly);
	}
	
	@Override
	public PageList<AppointmentMessage> parsePage(HttpResponse response){
		list = BeanParser.parseAppointmentPage(response.getJson());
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
	public void onResponse(HttpResponse response, int tag){
		// Adds nothing to the base handling of the reply.
		super.onResponse(response, tag);
	}
	
	@Override
	public void onLoadEnd() {
		// The status text is shown only when the adapter's page list is empty after the load.
		if(getAdapter().getPageList().getSize()==0){
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(StringDecoder.decode(""));
		}else{
			statusView.setVisibility(View.GONE);
		}
	}
}
