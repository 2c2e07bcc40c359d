/*
 * Binds a custom main top bar found in a given root view, with a two-tab radio group that switches
 * between the home and date list screens. selectedId holds the current tab's view id. A click on
 * that tab only calls the reselect listener, while a click on the other tab stores its id and
 * switches activity. onClick also starts the create-date screen when the clicked view is the
 * create-date image. initViews registers this object as click listener on the two tabs.
 */
package cn.pelderix.meetoftuhao.module.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.date.activity.CreateDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;

import frame.base.BaseView;

/**
 * 顶部的主页Tab(自定义)
 */
public class TopMainBar extends BaseView {
	public View rootView;
	public RadioGroup tabGroup;
	public RadioButton homeTab;
	public RadioButton dateTab;

	public RelativeLayout rootRl;
	public LinearLayout centerLy;
	public TextView centerTx;
	public TextView globalCenterTx;

	/**
	 * 左侧layout
	 */
	public LinearLayout leftLl;
	public TextView finishTx;
	public ImageView leftIv;

	/**
	 * 右侧layout
	 */
	public LinearLayout rightLl;
	public ImageView createDateImg;

	/**
	 * Stays -1 until a tab is clicked, so the first tab click always navigates.
	 */
	public int selectedId = -1;

	public TopMainBar(Context context, View rootView) {
		super(context);
		this.rootView = rootView;
		initViews();
	}

	void initViews() {
		rootRl = (RelativeLayout) rootView.findViewById(R.id.title_top_main_rl);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.top_mian_radioGroup);

		leftLl = (LinearLayout) rootView.findViewById(R.id.top_main_left_ll);
		homeTab = (RadioButton) rootView.findViewById(R.id.top_mian_btn1);
		dateTab = (RadioButton) rootView.findViewById(R.id.top_mian_btn2);
		createDateImg = (ImageView) rootView.findViewById(R.id.top_main_cratedate_img);

		rightLl = (LinearLayout) rootView.findViewById(R.id.top_main_right_ll);
		leftIv = (ImageView) rootView.findViewById(R.id.top_main_left_iv);
		finishTx = (TextView) rootView.findViewById(R.id.top_main_finish_tx);
		centerTx = (TextView) rootView.findViewById(R.id.top_main_center_tx);
		centerLy = (LinearLayout) rootView.findViewById(R.id.top_main_centen_ly);
		globalCenterTx = (TextView) rootView.findViewById(R.id.top_main_global_center_tx);

		homeTab.setOnClickListener(this);
		dateTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {

		// This is a separate if, not part of the chain below, so after this check the tab checks
		// still run for the same click.
		if (arg0.getId() == R.id.top_main_cratedate_img) {
			startActivity(CreateDateActivity.class);
		}
		// Same tab again: no switch, only the reselect callback when one is set.
		if (selectedId == arg0.getId()) {
			if (reselectListener != null) {
				reselectListener.onReselect();
			}

		} else if (arg0.getId() == R.id.top_mian_btn1) {
			selectedId = arg0.getId();
			switchActivity(HomeActivity.class);

		} else if (arg0.getId() == R.id.top_mian_btn2) {
			selectedId = arg0.getId();
			switchActivity(DateListActivity.class);

		}
	}

	/**
	 * Package-private with no setter in this class, so it stays null unless assigned from within
	 * the package. onClick checks for null before calling it.
	 */
	OnReselectListener reselectListener;

	public interface OnReselectListener {
		void onReselect();
	}
}
