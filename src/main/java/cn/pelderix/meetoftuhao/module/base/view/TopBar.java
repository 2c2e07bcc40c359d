package cn.pelderix.meetoftuhao.module.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

import frame.base.BaseView;

/**
 * 普通页面的顶栏（布局 yh_top_bar）：左侧返回区、标题、右侧按钮。
 */
public class TopBar extends BaseView {
	public View rootView;
	public LinearLayout leftLayout;
	public TextView titleText;
	public View rightView;

	public TopBar(Context context, View rootView) {
		super(context);
		this.rootView = rootView;
		leftLayout = (LinearLayout) rootView.findViewById(R.id.top_bar_left_ll);
		titleText = (TextView) rootView.findViewById(R.id.top_bar_title_tx);
		rightView = rootView.findViewById(R.id.top_bar_right_view);
	}

	@Override
	public void onClick(View arg0) {
	}
}
