/*
 * Inflates a header layout once and exposes its two add buttons, video grid and layouts as public
 * fields. The owning screen can then attach listeners and data to them. This is a plain holder,
 * not a View.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;

public class VideoAndPhotoHeader {
	public android.content.Context context;
	
	public View headerView;

	public Button addPhotoButton;
	public Button addVideoButton;
	
	public LinearLayout playerLayout;
	public GridView videoGridView;
	public LinearLayout videoLayout;
	public LinearLayout photoLayout;

	public VideoAndPhotoHeader(android.content.Context context) {
		// Inflated without a parent, so the caller decides where headerView is attached and with
		// which layout params.
		headerView=LayoutInflater.from(context).inflate(R.layout.yh_user_videoandphoto_header, null);
		this.context=context;
		initViews();
	}

	/**
	 * Every lookup runs on headerView itself, so the fields are filled before the header is
	 * attached anywhere.
	 */
	private void initViews() {
		addPhotoButton=(Button)headerView.findViewById(R.id.user_videoandphoto_addphoto_btn);
		addVideoButton=(Button)headerView.findViewById(R.id.user_videoandphoto_addvideo_btn);
		
		playerLayout=(LinearLayout)headerView.findViewById(R.id.user_videoandphoto_vidoe_ply);
		videoGridView=(GridView)headerView.findViewById(R.id.user_videoandphoto_vidoe_gw);
		videoLayout=(LinearLayout)headerView.findViewById(R.id.user_videoandphoto_vidoe_ly);
		photoLayout=(LinearLayout)headerView.findViewById(R.id.user_videoandphoto_photo_ly);
	}
}
