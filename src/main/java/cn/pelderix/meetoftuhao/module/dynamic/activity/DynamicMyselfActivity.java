/*
 * Hosts one user's dynamics in a MyDynamicFragment, with a back bar, a title bar that scrolls the
 * list to the top, and a floating publish button. The user id comes from Prefs, and the publish
 * button is hidden when it is not the logged-in user's id. The base class drives the upload-status
 * banner and calls onStateRefreshed, which adds a just-published dynamic to the user's own list.
 * scrollListener tracks scroll direction, fading the publish button out on downward scrolling and
 * restoring it on upward scrolling.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.dynamic.detail.MyDynamicFragment;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.VideoPreloader;

import frame.util.Prefs;

public class DynamicMyselfActivity extends DynamicShowStateActivity {
	private RelativeLayout publishLayout;
	private LinearLayout backLayout;// 返回布局
	private LinearLayout topLayout;// 头布局
	private long userId;

	private FragmentTransaction transaction;
	private MyDynamicFragment dynamicFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no logged-in user the screen hands off to ActivityStarter and finishes before any
		// view is set. Finishing inside onCreate skips onResume, so the base class never touches
		// the unset banner views.
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getContext(), DynamicMyselfActivity.class);
			finish();
			return;
		}

		MyApplication.selectedDynamic = null;
		MyApplication.currentDynamic = null;

		setContentView(R.layout.yh_dynamic_myself);

		// Id of the user whose dynamics are shown. It is compared with the current user to decide
		// whether publishing is offered and whether new posts are added.
		userId = Prefs.getLong(StringDecoder.decode(""));

		initViews();
		transaction = getSupportFragmentManager().beginTransaction();
		dynamicFragment = new MyDynamicFragment(userId);
		transaction.replace(R.id.yh_dynamic_myself_content_rl, dynamicFragment);
		transaction.commit();

		// The fade must exist before the list scrolls. bindViews must run in onCreate because the
		// base onResume calls refreshState, which uses the banner views.
		initFadeAnimation();
		bindViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebinds the existing list items when coming back from another screen; this is skipped if
		// the fragment has no adapter yet.
		if (dynamicFragment != null && dynamicFragment.adapter != null) {
			dynamicFragment.adapter.notifyDataSetChanged();
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.yh_dynamic_myself_back_ly:// 返回布局
					finish();
					break;
				case R.id.yh_dynamic_myself_top_ly: {// 头布局
					// Taps within 500 ms of the last accepted one are ignored. lastClickTime
					// starts at 0, so the first tap always passes.
					long now = System.currentTimeMillis();
					if (Math.abs(now - lastClickTime) > 500) {
						lastClickTime = now;
						if (dynamicFragment != null) {
							dynamicFragment.scrollToTop();
						}
					}
				}
				break;
				case R.id.yh_dynamic_publish_rl:
					// When not logged in, this opens login with a flag naming this screen instead
					// of publishing.
					if (MyApplication.currentUser == null) {
						ActivityStarter.startLoginWithFlag(getContext(), DynamicMyselfActivity.class, StringDecoder.decode(""), true);
						return;
					}
					startActivityWithExtras(PublishDynamicActivity.class, StringDecoder.decode(""), StringDecoder.decode(""));
					break;
			}
		}
	};

	private long lastClickTime;

	void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.yh_dynamic_myself_back_ly);
		topLayout = (LinearLayout) findViewById(R.id.yh_dynamic_myself_top_ly);
		publishLayout = (RelativeLayout) findViewById(R.id.yh_dynamic_publish_rl);

		backLayout.setOnClickListener(clickListener);
		topLayout.setOnClickListener(clickListener);
		publishLayout.setOnClickListener(clickListener);
		
		if(MyApplication.currentUser.getUserId()!=userId) {
			publishLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStateRefreshed() {
		super.onStateRefreshed();

		// Applies only to the user's own list, after every status refresh, whether from onResume
		// or from the broadcast.
		if (MyApplication.currentUser.getUserId() == userId) {
			dynamicFragment.addPublishedDynamic();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (VideoPreloader.currentVideoView != null) {
			VideoPreloader.currentVideoView.pause();
		}
		hideSoftInput();
	}

	void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(topLayout.getApplicationWindowToken(), 0);
		}
	}

	private int lastFirstVisible = 0;
	private int lastScrollTop = 0;
	private boolean lastScrollDown = false;
	private int scrollOffset = 0;

	public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		// Counts scroll steps in scrollOffset: +1 when the first visible index grows or the first
		// child's on-screen top moves up, -1 for the opposite, and no change when nothing moved.
		// Once the count passes 2 it resets to 0, and the button toggles only if the direction
		// differs from lastScrollDown. Example: three downward callbacks give 1, 2, 3, so the
		// button fades; down, down, up gives 1, 2, 1 and nothing happens.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (view.getChildCount() <= 0) {
				return;
			}

			View firstVisibleView = view.getChildAt(0);
			if (firstVisibleView == null) {
				return;
			}

			boolean isscrollDown;
			int[] pos = new int[2];
			firstVisibleView.getLocationOnScreen(pos);

			// After the first visible item changes, its top cannot be compared with the previous
			// item's top, so the direction comes from the index and lastScrollTop is re-based on
			// the new item.
			if (firstVisibleItem != lastFirstVisible) {
				if (firstVisibleItem > lastFirstVisible) {
					scrollOffset++;
					isscrollDown = true;

				} else {
					scrollOffset--;
					isscrollDown = false;
				}
				lastFirstVisible = firstVisibleItem;
				lastScrollTop = pos[1];

			} else {
				if (lastScrollTop > pos[1]) {
					scrollOffset++;
					isscrollDown = true;

				} else if (lastScrollTop < pos[1]) {
					scrollOffset--;
					isscrollDown = false;

				} else {
					isscrollDown = false;
				}
				lastScrollTop = pos[1];
			}

			if (Math.abs(scrollOffset) > 2) {
				scrollOffset = 0;
				if (lastScrollDown != isscrollDown) {
					setPublishVisible(isscrollDown);
					lastScrollDown = isscrollDown;
				}
			}
		}
	};

	private void setPublishVisible(boolean scrollDown) {
		if (scrollDown) {
			startFadeAnimation();
		} else {
			revealPublish();
		}
	}

	/**
	 * showPublish and hidePublish set lastScrollDown to match, so the next scroll toggle is judged
	 * against the button's real state.
	 */
	public void showPublish() {
		lastScrollDown = false;
		publishLayout.setVisibility(View.VISIBLE);
	}

	public void hidePublish() {
		lastScrollDown = true;
		publishLayout.setVisibility(View.GONE);
	}

	private boolean animating = false;
	private boolean animationCancelled = false;


	private void revealPublish() {
		// A running fade is marked cancelled before it is cleared, so onAnimationEnd does not hide
		// the button that was just shown.
		if (animating) {
			animationCancelled = true;
			publishLayout.clearAnimation();
		}
		publishLayout.setVisibility(View.VISIBLE);
	}

	private Animation fadeAnimation;

	private void startFadeAnimation() {
		publishLayout.startAnimation(fadeAnimation);
	}

	private void initFadeAnimation() {
		// Fades alpha from 1 to 0 over 500 ms. The GONE set at the end keeps the button hidden,
		// because a view animation without fill-after draws the view normally again once it ends.
		fadeAnimation = new AlphaAnimation(1, 0);
		fadeAnimation.setDuration(500);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animationCancelled = false;
				animating = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
				if (animationCancelled) {
					return;
				}
				publishLayout.setVisibility(View.GONE);
			}
		});
	}
}
