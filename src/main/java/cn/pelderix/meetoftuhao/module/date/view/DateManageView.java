/*
 * Drives the date-management top bar: it looks up the tab radio buttons, back icon and
 * message-count view inside the supplied root view and routes their clicks through onClick.
 * Choosing a tab opens the matching list screen, and choosing the reply tab also resets the stored
 * reply-news count to zero. Every context passed to the constructor is cast to Activity and kept
 * in a static list shared by all instances, so the back icon can finish every screen that built
 * one of these bars.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.date.activity.CreateDateListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyDateListActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.BaseViewController;
import frame.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会管理view
 */
public class DateManageView extends BaseViewController {
	/**
	 * Id of the tab last chosen; -1 means none yet, so the first click on either tab is handled.
	 */
	public int checkedId=-1;//选择按钮id
	public RadioGroup radioGroup;//tab切换
	public RadioButton replyRadio;//约我的
	public RadioButton createRadio;//我创建的
	public ImageView backImg;//返回按钮
	public TextView newsText;//消息数量
	/**
	 * Static, so it spans all instances; the cast in the constructor means context must be an
	 * Activity or a ClassCastException is thrown.
	 */
	static List<Activity> activities= new ArrayList<Activity>();
	public View rootView;

	public DateManageView(Context context,View rootView) {
		super(context);

		activities.add((Activity) context);
		this.rootView=rootView;
		initViews();
	}
	
	void initViews(){
		radioGroup = (RadioGroup) rootView.findViewById(R.id.top_datemanage_radioGroup);
		replyRadio = (RadioButton) rootView.findViewById(R.id.top_datemanage_replydate_btn);
		createRadio = (RadioButton) rootView.findViewById(R.id.top_datemanage_createdate_btn);
		backImg = (ImageView) rootView.findViewById(R.id.top_datemanage_back_img);
		newsText= (TextView) rootView.findViewById(R.id.top_datemanage_news_tx);
		
		createRadio.setOnClickListener(this);
		replyRadio.setOnClickListener(this);
		
		// The back icon shares onClick with the tabs; checkedId only ever holds a tab id, so a
		// back click always gets through the guard.
		backImg.setOnClickListener(this);
	}
	
	/**
	 * Description: tab切换
	 */
	public void checkTab(RadioButton tabBtn){	
		// Checks the tab without starting a page, and records its id so a later click on that same
		// tab is ignored by onClick.
		radioGroup.check(tabBtn.getId());
		checkedId=tabBtn.getId();
	}
	
	/**
	 * Description: 点击事件
	 */
	@Override
	public void onClick(View v) {
		// A click whose id equals the chosen tab is dropped, so tapping the current tab does not
		// start its page again.
		if(checkedId!=v.getId()){
			if(v.getId()==R.id.top_datemanage_createdate_btn){
				checkedId=v.getId();
				startPage(CreateDateListActivity.class);
			}
			else if(v.getId()==R.id.top_datemanage_replydate_btn){
				checkedId=v.getId();
				// Entering the reply list clears the stored reply-news count before the page
				// starts.
				MyApplication.settings.setReplyNewsCount(0);
				startPage(ReplyDateListActivity.class);
			}
			else if(v.getId()==R.id.top_datemanage_back_img){
				closeAllPages();
			}
		}	
	}
	
	/**
	 * Description: 关闭activity
	 */
	@Override
	public void closeAllPages() {
		// Finishes each collected activity, then clears the list so the same activities are not
		// finished again on a later call.
		for (int i = 0; i < activities.size(); i++) {
			activities.get(i).finish();
			Logger.log(StringDecoder.decode(""), activities.get(i).getClass().getName());
		}
		activities.clear();
	}
}
