/*
 * Binds the bottom tab bar inside a given root view and routes tab clicks to their screens.
 * selectedId holds the current tab's view id. A click on that same tab only calls the reselect
 * listener. A click on another tab stores its id, reports analytics for most tabs, and switches to
 * that tab's activity through the BaseView helpers. selectTab marks a tab checked from code, sets
 * selectedId, and picks the home tab's label by whether the app initializer has run.
 */
package cn.pelderix.meetoftuhao.module.base.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.init.AppInitializer;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.message.activity.NewsActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MineActivity;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.analytics.AnalyticsEvents;
import frame.base.BaseView;
import frame.util.Logger;
import frame.util.Prefs;

public class BottomTabBar extends BaseView {
	/**
	 * Root whose children hold the tab views; initViews looks each one up by id.
	 */
	public View rootView;
	public RadioGroup tabGroup;
	public RadioButton homeTab;
	public RadioButton dateTab;
	public RadioButton newsTab;
	public RadioButton mineTab;
	public RadioButton cityTab;
	/**
	 * message的新消息提示
	 */
	public TextView messageNewsTx;
	/**
	 * 发现的新消息提示
	 */
	public TextView findNewsTx;
	public TextView miniNewsTx;
	/**
	 * View id of the current tab, or -1 before any tab is selected, so the first click never
	 * counts as a reselect.
	 */
	public int selectedId = -1;

	public BottomTabBar(Context context, View rootView) {
		super(context);
		this.rootView = rootView;
		initViews();
	}

	/**
	 * This object becomes the click listener of all five tabs, so onClick tells them apart by view
	 * id. The three badge text views get no listener.
	 */
	void initViews() {
		tabGroup = (RadioGroup) rootView.findViewById(R.id.main_bottom_radioGroup);
		cityTab = (RadioButton) rootView.findViewById(R.id.main_bottom_city_btn);
		dateTab = (RadioButton) rootView.findViewById(R.id.main_bottom_btn1);
		newsTab = (RadioButton) rootView.findViewById(R.id.main_bottom_btn2);
		homeTab = (RadioButton) rootView.findViewById(R.id.main_bottom_btn3);
		mineTab = (RadioButton) rootView.findViewById(R.id.main_bottom_btn4);
		messageNewsTx = (TextView) rootView.findViewById(R.id.main_bottom_message_news_tx);
		findNewsTx = (TextView) rootView.findViewById(R.id.main_bottom_find_news_tx);
		miniNewsTx = (TextView) rootView.findViewById(R.id.main_bottom_mini_news_tx);

		cityTab.setOnClickListener(this);
		dateTab.setOnClickListener(this);
		newsTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
	}

	/**
	 * 选中一个tab
	 *
	 * @param selectedBtn
	 */
	public void selectTab(RadioButton selectedBtn) {
		// Checking through the group keeps the radio buttons exclusive. selectedId must follow so
		// that a later click on the same tab is treated as a reselect.
		tabGroup.check(selectedBtn.getId());
		selectedId = selectedBtn.getId();
		// Sets one of two decoded labels, chosen by AppInitializer.isInitialized().
		homeTab.setText(AppInitializer.isInitialized() ? StringDecoder.decode("") : StringDecoder.decode(""));
	}

	@Override
	public void onClick(View arg0) {

		// Same id as the current tab: no navigation and no analytics, only the reselect callback
		// when one is set.
		if (selectedId == arg0.getId()) {
			if (reselectListener != null) {
				reselectListener.onReselect();
			}

		} else if (arg0.getId() == R.id.main_bottom_btn1) {

			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			// The new id is stored before switching, so clicking this tab again now counts as a
			// reselect.
			selectedId = arg0.getId();
			AnalyticsEvents.reportEvent02();
			switchActivity(DateListActivity.class);

		} else if (arg0.getId() == R.id.main_bottom_btn2) {
			selectedId = arg0.getId();
			//umeng 做统计
			UmengStatsUtil.reportAboutEvent();
			//event统计
			AnalyticsEvents.reportEvent06();
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			// When the stored flag is set, it is cleared before reloading, so only the first click
			// after it was set reloads and later clicks switch normally.
			if (Prefs.getBoolean(StringDecoder.decode(""))) {
				Prefs.putBoolean(StringDecoder.decode(""), false);
				reloadActivity(NewsActivity.class);
			} else {
				switchActivity(NewsActivity.class);
			}

		} else if (arg0.getId() == R.id.main_bottom_btn3) {
			selectedId = arg0.getId();
			AnalyticsEvents.reportEvent04();
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			switchActivity(HomeActivity.class);

		} else if (arg0.getId() == R.id.main_bottom_btn4) {

			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			// The mine tab reports no analytics event, unlike the other four tabs.
			selectedId = arg0.getId();
			switchActivity(MineActivity.class);

		} else if (arg0.getId() == R.id.main_bottom_city_btn) {

			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			selectedId = arg0.getId();
			AnalyticsEvents.reportEvent01();
			switchActivity(NearbyActivity.class);
		}
	}

	public void setOnReselectListener(OnReselectListener onReselectListener) {
		this.reselectListener = onReselectListener;
	}

	/**
	 * Null until setOnReselectListener is called; onClick checks for null before using it.
	 */
	OnReselectListener reselectListener;

	public interface OnReselectListener {
		void onReselect();
	}
}
