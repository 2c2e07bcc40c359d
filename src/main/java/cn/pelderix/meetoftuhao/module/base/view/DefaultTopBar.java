/*
 * Wraps a default title bar found in a given root view. It looks up the left and right buttons,
 * the right image, the center title and the right text, and makes the root visible. updateTitleBar
 * sets the back button's image and the title. onClick is empty and no listeners are attached here.
 */
package cn.pelderix.meetoftuhao.module.base.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

import frame.base.BaseView;

public class DefaultTopBar extends BaseView {
	public View rootView;
	public TextView centerTx;
	public Button leftBtn;
	public Button rightBtn;
	public ImageView rightImg;
	public TextView rightTx;

	public DefaultTopBar(Context context, View rootView) {
		super(context);
		this.rootView = rootView;
		leftBtn = (Button) rootView.findViewById(R.id.top_default_left_btn);
		rightBtn = (Button) rootView.findViewById(R.id.top_default_right_btn);
		rightImg=(ImageView) rootView.findViewById(R.id.top_default_right_img);
		centerTx = (TextView) rootView.findViewById(R.id.top_default_center_tx);
		rightTx = (TextView) rootView.findViewById(R.id.top_default_rightTx);
		// The bar becomes visible as soon as it is wrapped, whatever its visibility in the layout.
		rootView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * 设置titleBar的UI
	 * 
	 * @param drawableResId 返回按钮的res
	 * @param title 标题
	 */
	public void updateTitleBar(Integer drawableResId, String title) {
		// Both views are hidden first, so a null argument leaves its view hidden rather than
		// showing an old value. For example, updateTitleBar(null, "Profile") shows only the title.
		leftBtn.setVisibility(View.GONE);
		centerTx.setVisibility(View.GONE);
		if (drawableResId != null) {
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setBackgroundResource(drawableResId);
		}
		if (title != null) {
			centerTx.setVisibility(View.VISIBLE);
			centerTx.setText(title);
		}
	}
}
