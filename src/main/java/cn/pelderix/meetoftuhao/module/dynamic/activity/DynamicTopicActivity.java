/*
 * Hosts the dynamics of one topic in a DynamicCommentFragment, with a back bar, a title bar that
 * shows the topic name and scrolls the list to the top, and a floating publish button. The topic
 * id and name come from Prefs. The base class drives the upload-status banner and calls
 * onStateRefreshed, which resets the fragment's selected dynamic. scrollListener tracks scroll
 * direction, fading the publish button out on downward scrolling and restoring it on upward
 * scrolling.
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
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.dynamic.detail.DynamicCommentFragment;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.VideoPreloader;

import frame.util.Prefs;

public class DynamicTopicActivity extends DynamicShowStateActivity {
    private RelativeLayout publishLayout;
    private LinearLayout backLayout;// 返回布局
    private LinearLayout themeLayout;// 主题布局
    private TextView themeText;
    private long topicId;
    private String topicName;

    private FragmentTransaction transaction;
    private DynamicCommentFragment topicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.selectedDynamic = null;
        MyApplication.currentDynamic = null;

        setContentView(R.layout.yh_dynamic_topic_mian);

        // The topic id is -1 when no value is stored. The name is shown in the title and passed on
        // when publishing.
        topicId = Prefs.getLong(StringDecoder.decode(""), -1);
        topicName = Prefs.getString(StringDecoder.decode(""));

        initViews();
        transaction = getSupportFragmentManager().beginTransaction();
        topicFragment = new DynamicCommentFragment(topicId);
        transaction.replace(R.id.dynamic_topics_main_rl, topicFragment);
        transaction.commit();

        // The fade must exist before the list scrolls. bindViews must run in onCreate because the
        // base onResume calls refreshState, which uses the banner views.
        initFadeAnimation();
        bindViews();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dynamic_topics_return_ly:// 返回布局
                    finish();
                    break;
                case R.id.dynamic_topics_theme_ly: {// 主题布局
                    // Taps within 500 ms of the last accepted one are ignored. lastClickTime
                    // starts at 0, so the first tap always passes, and Math.abs also lets a tap
                    // through after the clock moves back by more than 500 ms.
                    long now = System.currentTimeMillis();
                    if (Math.abs(now - lastClickTime) > 500) {
                        lastClickTime = now;
                        if (topicFragment != null) {
                            topicFragment.scrollToTop();
                        }
                    }
                }
                break;
                case R.id.yh_dynamic_publish_rl:
                    // When not logged in, this opens login with a flag naming this screen instead
                    // of publishing.
                    if (MyApplication.currentUser == null) {
                        ActivityStarter.startLoginWithFlag(getContext(), DynamicTopicActivity.class, StringDecoder.decode(""), true);
                        return;
                    }
                    // Passes two extra pairs, the second carrying topicName.
                    startActivityWithExtras(PublishDynamicActivity.class, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), topicName);
                    break;
            }
        }
    };

    private long lastClickTime;

    void initViews() {
        themeText = (TextView) findViewById(R.id.dynamic_topics_theme_tx);
        themeText.setSelected(true);
        themeText.setText(topicName);

        backLayout = (LinearLayout) findViewById(R.id.dynamic_topics_return_ly);
        themeLayout = (LinearLayout) findViewById(R.id.dynamic_topics_theme_ly);
        publishLayout = (RelativeLayout) findViewById(R.id.yh_dynamic_publish_rl);

        backLayout.setOnClickListener(clickListener);
        themeLayout.setOnClickListener(clickListener);
        publishLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onStateRefreshed() {
        super.onStateRefreshed();
        // Runs after every status refresh, whether from onResume or from the status broadcast.
        topicFragment.resetSelectedDynamic();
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
            imm.hideSoftInputFromWindow(themeLayout.getApplicationWindowToken(), 0);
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

            boolean isScrollDown;
            int[] pos = new int[2];
            firstVisibleView.getLocationOnScreen(pos);

            // After the first visible item changes, its top cannot be compared with the previous
            // item's top, so the direction comes from the index and lastScrollTop is re-based on
            // the new item.
            if (firstVisibleItem != lastFirstVisible) {
                if (firstVisibleItem > lastFirstVisible) {
                    scrollOffset++;
                    isScrollDown = true;

                } else {
                    scrollOffset--;
                    isScrollDown = false;
                }
                lastFirstVisible = firstVisibleItem;
                lastScrollTop = pos[1];

            } else {
                if (lastScrollTop > pos[1]) {
                    scrollOffset++;
                    isScrollDown = true;

                } else if (lastScrollTop < pos[1]) {
                    scrollOffset--;
                    isScrollDown = false;

                } else {
                    isScrollDown = false;
                }
                lastScrollTop = pos[1];
            }

            // Example: after a downward scroll hid the button, three upward callbacks give -1, -2,
            // -3. The count then resets, and since lastScrollDown is true and the direction is now
            // false, the button is revealed.
            if (Math.abs(scrollOffset) > 2) {
                scrollOffset = 0;
                if (lastScrollDown != isScrollDown) {
                    setPublishVisible(isScrollDown);
                    lastScrollDown = isScrollDown;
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
                // Each new run clears any earlier cancel, so only a reveal during this run stops
                // the hide.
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
