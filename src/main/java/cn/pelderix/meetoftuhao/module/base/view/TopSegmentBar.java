/*
 * Holds references to the views of a segmented top bar inside a given root view. These are the
 * side layouts, a back icon and finish text, and a center area with a plain pair of radio buttons.
 * The center also has a second pair inside a layout with an unread image, a SegmentControl, and a
 * left image with text. bindViews fills every public field by id once, from the constructor. The
 * class attaches no listeners and its onClick is empty, so callers set text, visibility and
 * listeners on the fields directly.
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
import cn.pelderix.meetoftuhao.view.SegmentControl;

import frame.base.BaseView;

public class TopSegmentBar extends BaseView {
	public View rootView;
	public RelativeLayout rootRl;
	public LinearLayout leftLl, rightLl;
	public ImageView leftIv;
	public TextView finishTx;
	public LinearLayout centerLy;
	/**
	 * 滑动切换latout
	 */
	public RadioGroup segmentGroup;
	/**
	 * 切换的第一个选项带红点的layout
	 */
	public LinearLayout withRedLl;
	/**
	 * Plain pair of segment options, kept separate from the pair in the red-dot layout.
	 */
	public RadioButton firstRb, secondRb;
	public RadioButton redFirstRb, redSecondRb;
	public ImageView unreadImg;
	public SegmentControl segmentControl;
	public ImageView rightImg;
	public LinearLayout leftImgTextLl;
	public ImageView leftImg;
	public TextView leftImgTx;

	public TopSegmentBar(Context context, View rootView) {
		super(context);
		this.rootView = rootView;
		bindViews();

	}

	/**
	 * Runs once from the constructor; an id missing from the layout leaves its field null, because
	 * findViewById returns null.
	 */
	void bindViews() {
		rootRl = (RelativeLayout) rootView.findViewById(R.id.top_segment_rl);
		leftLl = (LinearLayout) rootView.findViewById(R.id.top_segment_left_ll);
		rightLl = (LinearLayout) rootView.findViewById(R.id.top_segment_right_ll);
		leftIv = (ImageView) rootView.findViewById(R.id.top_segment_left_iv);
		finishTx = (TextView) rootView.findViewById(R.id.top_segment_finish_tx);
		centerLy = (LinearLayout) rootView.findViewById(R.id.top_segment_centen_ly);
		segmentGroup = (RadioGroup) rootView.findViewById(R.id.top_center_segment_radiogroup);
		withRedLl = (LinearLayout) rootView.findViewById(R.id.top_center_segment_withred_ll);
		firstRb = (RadioButton) rootView.findViewById(R.id.top_center_segment_first_rb);
		secondRb = (RadioButton) rootView.findViewById(R.id.top_center_segment_second_rb);
		redFirstRb = (RadioButton) rootView.findViewById(R.id.top_center_segment_red_first_rb);
		redSecondRb = (RadioButton) rootView.findViewById(R.id.top_center_segment_red_second_rb);
		unreadImg = (ImageView) rootView.findViewById(R.id.top_center_segment_unread_img);
		segmentControl = (SegmentControl) rootView.findViewById(R.id.top_center_segment_control);
		rightImg = (ImageView) rootView.findViewById(R.id.top_segment_right_img);
		leftImgTextLl = (LinearLayout) rootView.findViewById(R.id.top_segment_left_img_text_ll);
		leftImg = (ImageView) rootView.findViewById(R.id.top_segment_left_img);
		leftImgTx = (TextView) rootView.findViewById(R.id.top_segment_left_img_tx);
	}

	@Override
	public void onClick(View arg0) {

	}

}
