/*
 * Shows a list of posts in a ViewPager, starting at the index passed in the intent, and hands the
 * list back as the activity result. Any playing video is paused through the shared
 * VideoPreloader.currentVideoView when the page changes and when the activity pauses. Pages can
 * swap in an updated entry through replaceDynamic before the result is built.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.DynamicPagerAdapter;
import cn.pelderix.meetoftuhao.utils.VideoPreloader;

import java.util.ArrayList;

/**
 * 动态图片或视频详细展示
 * 
 */
public class DynamicVideoPicDetailActivity extends BaseActivity {

	ViewPager pager;
	DynamicPagerAdapter adapter;

	ArrayList<Dynamic> dynamics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yh_dynamic_detail);

		pager = (ViewPager) findViewById(R.id.dynamic_detail_viewpage);

		dynamics = (ArrayList<Dynamic>) getIntent().getSerializableExtra(StringDecoder.decode(""));
		// The index defaults to 0 when the extra is missing.
		int index = getIntent().getIntExtra(StringDecoder.decode(""), 0);

		adapter = new DynamicPagerAdapter(this, dynamics);
		pager.setAdapter(adapter);
		pager.setCurrentItem(index);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Only the one video view held by VideoPreloader is checked, so a page change
				// pauses whichever video was last registered there.
				if (VideoPreloader.currentVideoView != null && VideoPreloader.currentVideoView.isPlaying()) {
					VideoPreloader.currentVideoView.pause();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (VideoPreloader.currentVideoView != null && VideoPreloader.currentVideoView.isPlaying()) {
			VideoPreloader.currentVideoView.pause();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set on every key press before default handling, so a back press that ends
		// the activity returns the current list.
		returnResult();
		return super.onKeyDown(keyCode, event);
	}

	public void replaceDynamic(int p, Dynamic dynamic) {
		// The change is made in place, so the next returnResult carries the replaced entry.
		dynamics.set(p, dynamic);
	}

	public void returnResult() {
		Intent intent = new Intent();
		intent.putExtra(StringDecoder.decode(""), dynamics);
		setResult(RESULT_OK, intent);
	}
}
