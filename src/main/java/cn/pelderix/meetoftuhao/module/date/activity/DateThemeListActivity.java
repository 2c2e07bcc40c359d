/*
 * Shows the date theme list inside a fragment and opens a theme's page when one is chosen.
 * onCreate calls d() to bind the back and want buttons, then c() to build the adapter and
 * fragment. The adapter is given the same handler, whose message 666 carries the chosen DateTheme
 * and opens either SingleThemeActivity or DateThemeDetailActivity with the theme id as a string
 * extra.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.module.date.adapter.DateThemeAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.DateThemeFragment;
import cn.pelderix.meetoftuhao.module.user.activity.WantGoActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;

public class DateThemeListActivity extends BaseActivity {
	private LinearLayout backLayout;
	private TextView wantTextView;
	/**
	 * Starts empty and is shared with the adapter, which is its only user here.
	 */
	private PageList<DateTheme> themes = new PageList<DateTheme>();
	private DateThemeAdapter themeAdapter;
	private DateThemeFragment themeFragment;
	private DateTheme selectedTheme;
	

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.yh_date_theme_main);
		
		d();
		c();
	}
	
	/** 初始化适配器 */
	protected void c() {
		themeAdapter = new DateThemeAdapter(getActivity(), themes, this.handler, StringDecoder.decrypt(""));
		themeFragment = new DateThemeFragment(themeAdapter,  StringDecoder.decrypt(""));
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.yh_date_theme_lv_rl, themeFragment);
		// Commits even if the activity state has already been saved.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/** 初始化事件 */
	private void d() {
		backLayout = (LinearLayout) findViewById(R.id.yh_date_theme_back_ly);
		backLayout.setOnClickListener(clickListener);
		
		wantTextView = (TextView) findViewById(R.id.yh_date_theme_want_tx);
		wantTextView.setOnClickListener(clickListener);
		// Visibility is decided once at creation from whether a user id exists.
		if(MyApplication.getCurrentUserId() != null){
			wantTextView.setVisibility(View.VISIBLE);
		}else{
			wantTextView.setVisibility(View.GONE);
		}
	}
	
	/************** 点击事件 ************/
	private ClickHandler clickListener = new ClickHandler();
	class ClickHandler implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.yh_date_theme_back_ly:
				DateThemeListActivity.this.finish();
				break;	
			case R.id.yh_date_theme_want_tx:
				openActivity(WantGoActivity.class);
				break;
			}
		}
		
	}
	
	 Handler handler = new Handler() {
		@Override
		public void handleMessage(Message paramMessage) {
			switch (paramMessage.what) {
			// The id is sent as a string, which DateThemeDetailActivity reads with getStringExtra
			// and later parses as a long.
			case 666:
				selectedTheme = (DateTheme) paramMessage.obj;
				if(selectedTheme.isSingleTheme()){
					openActivityWithExtra(SingleThemeActivity.class, StringDecoder.decrypt(""), selectedTheme.getId()+"");
				}else{				
					openActivityWithExtra(DateThemeDetailActivity.class, StringDecoder.decrypt(""), selectedTheme.getId()+"");
				}
			}
			
			
		}
	};
}
