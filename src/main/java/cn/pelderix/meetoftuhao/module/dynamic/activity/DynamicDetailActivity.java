/*
 * Shows a swipeable pager of dynamics passed in through the launching intent, opening at a chosen
 * index, and reports back whether any of them changed. The adapter signals a change through the
 * handler. A result from a screen started with request code 200 can also signal one, and it
 * refreshes the adapter. Either path sets dataChanged, which finish() turns into RESULT_OK. Any
 * video held by VideoPreloader is paused when the page changes or the screen pauses.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.DynamicDetailAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.VideoPreloader;

import java.util.ArrayList;

public class DynamicDetailActivity extends BaseActivity {
	ViewPager viewPager;
	ArrayList<Dynamic> dynamics;

	/**
	 * Set by a handler message or by a changed result, and read only in finish().
	 */
	private boolean dataChanged = false;
	private final int requestCode = 200;
	DynamicDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_dynamic_detail);

		MyApplication.dynamicCache = null;
		MyApplication.currentDynamic = null;

		viewPager = (ViewPager) findViewById(R.id.dynamic_detail_viewpage);

		dynamics = (ArrayList<Dynamic>) getIntent().getSerializableExtra(StringDecoder.decode(""));

		// Index of the page to open, 0 when the extra is absent. It is applied before the change
		// listener is attached, so opening at this page does not run onPageSelected.
		int selected = getIntent().getIntExtra(StringDecoder.decode(""), 0);

		adapter = new DynamicDetailAdapter(this, dynamics, handler);

		viewPager.setAdapter(adapter);

		viewPager.setCurrentItem(selected);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				/*当滑动时停止播放视频*/
				if (VideoPreloader.currentVideoView != null && VideoPreloader.currentVideoView.isPlaying()) {
					VideoPreloader.currentVideoView.pause();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (VideoPreloader.currentVideoView != null) {
			VideoPreloader.currentVideoView.pause();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results for request code 200 are handled. A null data intent or a false
		// flag leaves the state unchanged.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			if (data == null) {
				return;
			}
			boolean changed = data.getBooleanExtra(StringDecoder.decode(""), false);
			if (changed) {
				dataChanged = true;
				if (adapter != null) {
					adapter.refresh();
				}
			}
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// What-code 1 from the adapter only marks the data as changed; no refresh is done
				// here.
				case 1:
					dataChanged = true;
					break;
			}
		}
	};

	@Override
	public void finish() {
		// Without a change no result is set, so the caller gets the default RESULT_CANCELED.
		if (dataChanged) {
			setResult(RESULT_OK);
		}
		super.finish();
	}
}
