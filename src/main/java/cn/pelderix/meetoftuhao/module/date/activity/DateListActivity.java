/*
 * Hosts the dating screen: a two-page ViewPager whose first page is either a VipCityFragment or a
 * DateListFragment and whose second page is a TopicsFragment, kept in step with a two-button
 * segment in the top bar. onCreate either redirects when there is no current user or builds the
 * views and then posts message 50, either at once or after the account dialog reports a city, so
 * the handler fills the title and builds the pager. A float panel, inflated lazily from a
 * ViewStub, slides down from the top bar to pick a date type. Closing it through the finish text
 * stores the type and posts message 30 to refresh the list. Network replies come back through
 * onResponse keyed by request tag, and a scroll listener counts scroll steps to show or fade the
 * publish button.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.ViewStub.OnInflateListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.view.BottomTabBar;
import cn.pelderix.meetoftuhao.module.base.view.TopSegmentBar;
import cn.pelderix.meetoftuhao.module.date.adapter.DateFragmentAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.DateListFragment;
import cn.pelderix.meetoftuhao.module.date.fragment.TopicsFragment;
import cn.pelderix.meetoftuhao.module.date.fragment.VipCityFragment;
import cn.pelderix.meetoftuhao.module.date.view.DateTypeDialog;
import cn.pelderix.meetoftuhao.module.find.dialog.SignDialog;
import cn.pelderix.meetoftuhao.module.user.activity.WantGoActivity;
import cn.pelderix.meetoftuhao.module.user.view.AccountDialog;
import cn.pelderix.meetoftuhao.module.user.view.CityPickerDialog;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.umeng.analytics.MobclickAgent;

import frame.cache.ImageRequest2;
import frame.listener.ThrottleClickListener;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;
import frame.view.RefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateListActivity extends BaseWithRedActivity implements OnClickListener, OnInflateListener,
		DateListFragment.DateListCallback, TopicsFragment.OnTopicSelectedListener {
	/**
	 * Only one of dateListFragment and dateFragment is set by setupPager; a non-null
	 * dateListFragment gates the float panel toggle and the bottom-tab reselect.
	 */
	private DateListFragment dateListFragment;
	private VipCityFragment dateFragment;

	/**
	 * overflowShown records whether the float panel is slid in; floatInflated is set only by
	 * onInflate, so getFloatView inflates the stub at most once.
	 */
	private boolean overflowShown = false, isFromIntent, floatInflated;
	private LinearLayout wantGoLayout, typeLayout;
	private TextView typeText;
	private RelativeLayout overflowFloatLayout, publishYueLayout, overflowBgLayout;
	private AccountDialog accountDialog;
	private CityPickerDialog cityDialog;
	private TopSegmentBar topBar;
	private DateTypeDialog typeDialog;
	private ViewPager contentPager;
	private DateFragmentAdapter pagerAdapter;

	/**
	 * The preference value is overwritten with -1 in onCreate; afterwards this holds the value
	 * picked in the type dialog and is matched against typeValues.
	 */
	private int selectedType = Prefs.getInt(Strings.get(""), -1);
	private User currentUser = new User();
	private String[] cityInfo;
	//签到
	private Sign sign;
	private SignDialog signDialog;

	private ViewStub floatViewStub;
	private View floatView;
	private Animation fadeAnimation;
	private TranslateAnimation slideInAnimation, slideOutAnimation;

	/**
	 * Set to 0 by showLoginDialog.
	 */
	private int loginState = 1;

	/**
	 * Stamped in onResume; onPause reports the whole seconds elapsed since this time.
	 */
	private long resumeTime;
	private List<Fragment> fragments = new ArrayList<>();

	private int currentPage = 0;
	/**
	 * Parallel to typeValues: the label at index i belongs to the value at index i, so both arrays
	 * must keep the same length and order for updateTypeLabel and DateTypeDialog.
	 */
	public static final String[] typeLabels = { Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""),
			Strings.get(""), Strings.get("") };

	public static final int[] typeValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	/**
	 * Message codes: 30 jumps the date list to the top and refreshes it, 40 handles a reselected
	 * bottom tab for the current page, and 50 sets the title and rebuilds the pager.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 30:
				// Both the fragment and its list view are checked because the float panel can
				// close before the pager has built the date list.
				if (dateListFragment != null && dateListFragment.listView != null) {
					if (dateListFragment.listView.getFirstVisiblePosition() > 0) {
						AppUtils2.stopScroll(dateListFragment.listView);
						dateListFragment.listView.setSelectionFromTop(0, 0);
					}
					dateListFragment.listView.startRefresh();
					setBottomVisible(false);
					bottomVisible = false;
				}
				break;
			case 40:
				RefreshListView lv = null;
				// arg2 carries the page index, posted by onReselect as obtainMessage(40, 0,
				// currentPage); 0 means the date list and 1 means the topics list.
				if (msg.arg2 == 0) {
					lv = dateListFragment.listView;
					setBottomVisible(false);
					bottomVisible = false;
				} else if (msg.arg2 == 1) {
					lv = secondFragment.listView;
				}
				// A second reselect within 500 ms is ignored. Otherwise, a list already at the top
				// starts a refresh, and a scrolled list only stops its fling and jumps to the top,
				// so a second tap is needed to refresh it.
				if (AppUtils2.isIntervalPassed(500L)) {
					if (lv.getFirstVisiblePosition() == 0) {
						lv.startRefresh();
					} else {
						AppUtils2.stopScroll(lv);
						lv.setSelection(0);
						lv.setSelectionFromTop(0, 0);
					}
				}
				break;
			case 50:
				// Posted from onCreate or from the account dialog, so the title and pager are
				// built only once a city is known.
				updateTopBarName();
				setupPager();
				break;
			default:
				break;
			}
		}
	};

	private TopicsFragment secondFragment;

	/**
	 * A swipe updates the top segment and currentPage, which onReselect and the finish tap read
	 * later.
	 */
	OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			selectSegment(position);
			currentPage = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	CompoundButton.OnCheckedChangeListener segmentCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the newly checked button acts; the unchecking of the other button is ignored.
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.top_center_segment_red_first_rb:
					selectSegment(0);
					topBar.leftImgTextLl.setVisibility(View.VISIBLE);
					// This only assigns the field; the pages shown come from the list that
					// setupPager gives the adapter.
					if (dateFragment == null && dateListFragment == null){
						dateListFragment = DateListFragment.newInstance(0);
					}
					contentPager.setCurrentItem(0);
					break;
				case R.id.top_center_segment_red_second_rb:
					MobclickAgent.onEvent(getContext(), Strings.get(""));
					selectSegment(1);
					// Leaving for the topics page closes an open float panel, sliding it from 0 to
					// -1 parent heights, up out of view.
					if (overflowShown) {
						overflowShown = false;
						hideFloat(getFloatView(), 0, 0, 0, -1);
					}
					topBar.leftImgTextLl.setVisibility(View.GONE);
					if (secondFragment == null) {
						secondFragment = TopicsFragment.newInstance(1);
					}
					contentPager.setCurrentItem(1);
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no current user the screen hands off to ActivityStarter and finishes without
		// setting up any view.
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getContext(), DateListActivity.class);
			finish();
		} else {
			setContentView(R.layout.yh_activity_date_list);
			initViews();
			initTopBar();
			initFadeAnimation();
			// The reply to tag 111 is stored by onResponse.
			ApiRequests.getStatistics().send(getContext(), 111);
			signDialog = new SignDialog(R.style.Dialog, this);
			// When this intent flag is true, the saved-credentials check and the account dialog
			// are skipped.
			isFromIntent = getIntent().getBooleanExtra(Strings.get(""), false);
			if (!isFromIntent) {
				// The dialog is shown when both the saved account and the password are empty, or
				// when the saved avatar is empty; only otherwise is the pager built right away.
				if ((TextUtils.isEmpty(MyApplication.getSavedAccount()) && TextUtils.isEmpty(MyApplication.getSavedPassword())) || TextUtils.isEmpty(MyApplication.getSavedAvatar())) {
					showLoginDialog();
				} else {
					handler.obtainMessage(50).sendToTarget();
				}
			} else {
				handler.obtainMessage(50).sendToTarget();
			}
			// The field and the preference are both reset, so each fresh create starts with no
			// date type chosen.
			selectedType = -1;
			Prefs.putInt(Strings.get(""), -1);
		}
	}

	private void showLoginDialog() {
		// getTagDataMapB is called before the dialog exists; onSelected later reads
		// MyApplication.tagDataMapB.
		loginState = 0;
		MyApplication.getTagDataMapB();
		accountDialog = new AccountDialog(DateListActivity.this, R.style.Dialog, Strings.get(""));
		accountDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key-up of back is consumed, so one press triggers handleBack once
				// instead of on both the down and the up event.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					handleBack();
					return true;
				}
				return false;
			}
		});
		accountDialog.setListener(new AccountDialog.AccountDialogListener() {

			@Override
			public void onSelected(String region, String city) {
				// The region is the lookup key unless it equals one of the two compared strings;
				// in that case the city is used for both the lookup and the stored value.
				if (!region.equals(Strings.get("")) && !region.equals(Strings.get(""))) {
					cityInfo = MyApplication.tagDataMapB.get(region);
					Prefs.putString(Strings.get(""), region);
				} else {
					cityInfo = MyApplication.tagDataMapB.get(city);
					Prefs.putString(Strings.get(""), city);
				}
				// The map must hold an entry for the chosen key with at least two elements, or
				// these index reads throw; elements 1 and 0 go to two separate preferences.
				Prefs.putString(Strings.get(""), cityInfo[1]);
				Prefs.putString(Strings.get(""), cityInfo[0]);

				// The suffix is appended only when it is missing, so a city that already ends with
				// it is stored unchanged; stripSuffix drops one trailing character for display.
				if (!city.endsWith(Strings.get(""))) {
					city += Strings.get("");
				}
				Prefs.putString(Strings.get(""), city);
				Prefs.putString(Strings.get(""), "");
				Prefs.putString(Strings.get(""), city);
				// The app-info request, tag 666, is sent only when a user id is known.
				if (MyApplication.getCurrentUserId() != null) {
					ApiRequests.getAppInfo().send(getContext(), 666);
				}
				handler.obtainMessage(50).sendToTarget();
			}
		});
		accountDialog.show();
	}

	/* 登陆后签到 */
	private void requestSignIn() {
		if (MyApplication.currentUser != null && MyApplication.isVipUser()) {
			ApiRequests.getTrending().send(getContext(), 88);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is intentionally not saved.
	}

	private void setupPager() {
		// The list is cleared first, so posting message 50 again rebuilds both pages rather than
		// appending duplicates.
		fragments.clear();
		// The VIP city page is used only when the config exists, has the city list enabled and the
		// user is VIP. That branch also renames the first segment and hides the publish button,
		// and it leaves dateListFragment untouched.
		if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isCityListEnabled()) {
			if (MyApplication.isVipUser()) {
				dateFragment = VipCityFragment.newInstance(0);
				fragments.add(dateFragment);
				topBar.redFirstRb.setText(Strings.get(""));
				publishYueLayout.setVisibility(View.GONE);
			} else {
				dateListFragment = DateListFragment.newInstance(0);
				fragments.add(dateListFragment);
			}
		} else {
			dateListFragment = DateListFragment.newInstance(0);
			fragments.add(dateListFragment);
		}

		secondFragment = TopicsFragment.newInstance(1);
		fragments.add(secondFragment);

		pagerAdapter = new DateFragmentAdapter(getSupportFragmentManager(), fragments);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setOnPageChangeListener(pageChangeListener);
		contentPager.setCurrentItem(0);

	}

	@Override
	public void onResponse(HttpResponse response, int tag) {
		switch (tag) {
		case 111:
			// Tag 111 stores the returned string only when the code is 0 and the string is
			// non-empty; any other reply clears the stored value to an empty string.
			if (response.getJson().optInt(Strings.get("")) == 0 && !TextUtils.isEmpty(response.getJson().optString(Strings.get("")))) {
				Prefs.putString(Strings.get(""), response.getJson().optString(Strings.get("")));
			} else {
				Prefs.putString(Strings.get(""), "");
			}
			break;

		case 666:
			dismissLoading();
			// The reply is read, but a success code leads to no further action.
			if (response.getJson().optInt(Strings.get("")) == 0) {

			}
			break;
		case 88:
			dismissLoading();
			// Code 0 shows the sign dialog and stores the daily marker, code 2 stores the marker
			// without a dialog, and any other code shows the server message as a toast.
			if (response.getJson().optInt(Strings.get("")) == 0) {
				sign = BeanParser.parseSign(response.getJson());
				showSign(sign);
				signDialog.show();
				if (!MyApplication.settings.isSignShown()) {
					MyApplication.settings.setSignShown(true);
				}
				// The marker is today's formatted date joined with the user id. For example, date
				// "D" and user "42" give "D42", so another day or another user yields a different
				// marker, which isSignedToday compares against.
				String currTime = new SimpleDateFormat(Strings.get("")).format(new Date());
				Prefs.putString(Strings.get(""), currTime + MyApplication.currentUser.getUserId());
			} else if (response.getJson().optInt(Strings.get("")) == 2) {
				String currTime = new SimpleDateFormat(Strings.get("")).format(new Date());
				Prefs.putString(Strings.get(""), currTime + MyApplication.currentUser.getUserId());
			} else {
				showToast(response.getJson().optString(Strings.get("")));
			}
			break;
		}
	}

	protected void showSign(Sign s) {
		// Type -1 shows both amount and points, type 0 shows the amount only, and any other type
		// shows points plus a reward image loaded from its URL. The amount is cast to int, so 2.9
		// is shown as 2.
		if (s.getType() == -1) {
			signDialog.amountLayout.setVisibility(View.VISIBLE);
			signDialog.pointsText.setVisibility(View.VISIBLE);
			signDialog.amountText.setText((int) s.getAmount() + Strings.get(""));
			signDialog.pointsText.setText(s.getPoints() + "");
			signDialog.amountIcon.setVisibility(View.VISIBLE);
			signDialog.rewardImage.setVisibility(View.GONE);
		} else if (s.getType() == 0) {
			signDialog.amountLayout.setVisibility(View.VISIBLE);
			signDialog.pointsText.setVisibility(View.GONE);
			signDialog.amountText.setText((int) s.getAmount() + Strings.get(""));
			signDialog.amountIcon.setVisibility(View.VISIBLE);
			signDialog.rewardImage.setVisibility(View.GONE);
		} else {
			signDialog.amountLayout.setVisibility(View.GONE);
			signDialog.pointsText.setVisibility(View.VISIBLE);
			signDialog.pointsText.setText(s.getPoints() + "");
			signDialog.amountIcon.setVisibility(View.GONE);
			signDialog.rewardImage.setVisibility(View.VISIBLE);
			new ImageRequest2(s.getImageUrl(), null).display(signDialog.rewardImage, 300);
		}
	}

	private void initTopBar() {
		// The plain segment group is hidden in favour of the red two-button segment; the left
		// image-text area toggles the float panel through onClick.
		topBar = new TopSegmentBar(this, findViewById(R.id.yh_top));
		topBar.leftImg.setImageResource(R.drawable.icon_positioning);
		updateTopBarName();
		topBar.leftLl.setVisibility(View.GONE);
		topBar.leftImgTextLl.setVisibility(View.VISIBLE);
		topBar.rightLl.setVisibility(View.VISIBLE);
		topBar.redFirstRb.setText(Strings.get(""));
		topBar.redSecondRb.setText(Strings.get(""));
		topBar.segmentGroup.setVisibility(View.GONE);
		topBar.withRedLl.setVisibility(View.VISIBLE);
		topBar.centerLy.setVisibility(View.VISIBLE);

		topBar.leftImgTextLl.setOnClickListener(this);
		topBar.finishTx.setOnClickListener(this);
		topBar.rightImg.setOnClickListener(this);
		topBar.redFirstRb.setOnCheckedChangeListener(segmentCheckListener);
		topBar.redSecondRb.setOnCheckedChangeListener(segmentCheckListener);
		wantGoLayout = (LinearLayout) findViewById(R.id.datelist_right_mywantgo);
		wantGoLayout.setOnClickListener(this);

	}

	private void updateTopBarName() {
		// The title is shown only when the saved token is non-empty; otherwise it is cleared.
		if (!TextUtils.isEmpty(MyApplication.getSavedToken())) {
			topBar.leftImgTx.setText(buildTopTitle());
		} else {
			topBar.leftImgTx.setText("");
		}
	}

	private String buildTopTitle() {
		String status = "";
		// A null sex gives no status part, so the title is just the region text; sex 0 selects one
		// status string and any other value selects the other.
		if (MyApplication.currentUser.getSex() != null) {
			if (MyApplication.currentUser.getSex()
					.intValue() == 0) {
				status = Strings.get("");
			} else {
				status = Strings.get("");
			}
		}
		String regionInfo = stripSuffix(MyApplication.getSavedToken());
		return !TextUtils.isEmpty(status) ? regionInfo + Strings.get("") + status : regionInfo;
	}

	protected void selectSegment(int index) {
		// setChecked below fires segmentCheckListener, which calls this method again with the same
		// index; this guard makes that nested call return at once.
		if (currentSegment != index) {
			currentSegment = index;
			topBar.redFirstRb.setChecked(false);
			topBar.redSecondRb.setChecked(false);
			switch (currentSegment) {
			case 0:
				topBar.redFirstRb.setChecked(true);
				wantGoLayout.setVisibility(View.GONE);
				break;
			case 1:
				// Opening the topics page clears the new-topic flag and hides the unread dot.
				if (MyApplication.settings.hasNewTopic()) {
					MyApplication.settings.setHasNewTopic(false);
					topBar.unreadImg.setVisibility(View.GONE);
				}
				topBar.redSecondRb.setChecked(true);
				wantGoLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private String stripSuffix(String origin) {
		String result = origin;
		// Only one trailing character is removed, and only when the text ends with the compared
		// suffix; null or empty input is returned as it is.
		if (!TextUtils.isEmpty(origin) && origin.endsWith(Strings.get(""))) {
			result = origin.substring(0, origin.length() - 1);
		}
		return result;
	}

	private void initViews() {
		contentPager = (ViewPager) findViewById(R.id.datelist_center_content_pager);
		overflowFloatLayout = (RelativeLayout) findViewById(R.id.dateList_overflow_float_rl);
		overflowBgLayout = (RelativeLayout) findViewById(R.id.dateList_overflow_float_bg_rl);
		floatViewStub = (ViewStub) findViewById(R.id.yh_date_float_include);
		publishYueLayout = (RelativeLayout) findViewById(R.id.datelist_publish_date_yue_rl);
		// Publish taps pass through ThrottleClickListener with a 500 ms interval before reaching
		// onClick.
		publishYueLayout.setOnClickListener(new ThrottleClickListener(this, 500));
		bottomBar = new BottomTabBar(this, findViewById(R.id.yh_bottom));
		bottomBar.setOnReselectListener(new BottomTabBar.OnReselectListener() {

			@Override
			public void onReselect() {
				// Reselect is handled only while a date list fragment exists, so it does nothing
				// when the VIP city page holds the first slot.
				if (dateListFragment != null) {
					handler.obtainMessage(40, 0, currentPage).sendToTarget();
				}
			}
		});
		bindInflateListener();
	}

	private void bindInflateListener() {
		floatViewStub.setOnInflateListener(DateListActivity.this);
	}

	private void bindFloatViews() {
		// Needs initFloatViews to have run first, because typeLayout is looked up there.
		overflowBgLayout.setOnClickListener(this);
		String currentUserAccount;
		if (!TextUtils.isEmpty(MyApplication.getSavedToken())) {
			currentUserAccount = MyApplication.getSavedToken();
		} else {
			currentUserAccount = MyApplication.getSavedAvatar();
		}
		if (!TextUtils.isEmpty(currentUserAccount) && currentUserAccount.endsWith(Strings.get(""))) {
			currentUserAccount.substring(0, currentUserAccount.length() - 1);
		}

		typeLayout.setOnClickListener(this);
	}

	protected void reportEvent() {
		MobclickAgent.onEvent(getContext(), Strings.get(""));
	}

	public View getFloatView() {
		// ViewStub.inflate calls onInflate before returning, which sets floatInflated;
		// initFloatViews then finds the panel's child views.
		if (!floatInflated) {
			floatViewStub.inflate();
			initFloatViews();
		}
		// The inflated root is looked up by its inflated id once, and the clicks and label are
		// bound on that first lookup. onPause calls this too, so the panel is inflated on the
		// first pause even if it was never opened.
		if (floatView == null) {
			floatView = findViewById(R.id.yh_date_float_inflate_id);
			bindFloatViews();
			updateTypeLabel(0);
		}
		return floatView;
	}

	private void initFloatViews() {
		typeText = (TextView) findViewById(R.id.dateList_float_type_text);
		typeLayout = (LinearLayout) findViewById(R.id.dateList_float_type_ll);

	}

	/**
	 * The coordinates are fractions of the parent size; showFloat(v, 0, 0, -1, 0) slides the panel
	 * down from one parent height above into place over 300 ms.
	 */
	void showFloat(View floatView, float fromX, float toX, float fromY, float toY) {
		overflowFloatLayout.setVisibility(View.VISIBLE);
		topBar.finishTx.setText(Strings.get(""));
		topBar.finishTx.setVisibility(View.VISIBLE);
		animateSlideIn(floatView, fromX, toX, fromY, toY);
	}

	private void animateSlideIn(View floatView, float fromX, float toX, float fromY, float toY) {
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
		slideInAnimation.setDuration(300);
		floatView.startAnimation(slideInAnimation);
	}

	private void animateSlideOut(View floatView, float fromX, float toX, float fromY, float toY) {
		slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
		slideOutAnimation.setDuration(200);
		slideOutAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				overflowFloatLayout.setVisibility(View.GONE);
			}
		});
		floatView.startAnimation(slideOutAnimation);
	}

	/**
	 * The slide-out always runs, even when the panel is already hidden, as it is on every onPause.
	 */
	public void hideFloat(View floatView, float fromX, float toX, float fromY, float toY) {

		topBar.finishTx.setVisibility(View.GONE);
		animateSlideOut(floatView, fromX, toX, fromY, toY);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the stored one, so onResume reads the extras of the latest
		// launch.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics event is sent only while the first page is current.
		if ((contentPager != null) && (contentPager.getCurrentItem() == 0)) {
			MobclickAgent.onEvent(getContext(), Strings.get(""));
		}
		resumeTime = System.currentTimeMillis();
		if (!TextUtils.isEmpty(getIntent().getStringExtra(Strings.get("")))) {
			topBar.firstRb.setChecked(true);
		}
		bottomBar.selectTab(bottomBar.dateTab);
		refreshUnread();
		// requestSignIn runs when the stored marker differs from today's marker for this user.
		// Once a 0 or 2 reply stores the marker, later resumes that day send nothing.
		if (isSignedToday()) {
			requestSignIn();
		}

		// This preference flag is consumed once. When the city list is enabled and the first slot
		// is not yet a VipCityFragment, the slot is swapped in place and the adapter is notified.
		// dateListFragment is then cleared, which disables the float toggle and the reselect
		// refresh.
		if(Prefs.getBoolean(Strings.get(""))){
			Prefs.putBoolean(Strings.get(""), false);
			if(MyApplication.userDataConfig != null && MyApplication.userDataConfig.isCityListEnabled() && fragments != null && !fragments.isEmpty() && !(fragments.get(0) instanceof VipCityFragment)){
				dateFragment = VipCityFragment.newInstance(0);
				fragments.set(0, dateFragment);
				pagerAdapter.notifyDataSetChanged();
				topBar.redFirstRb.setText(Strings.get(""));
				publishYueLayout.setVisibility(View.GONE);
				dateListFragment = null;
			}
		}
	}

	private Boolean isSignedToday() {
		// Returns true when no marker for today and this user is stored, and false when there is
		// no current user.
		if (MyApplication.currentUser != null) {
			String currTime = new SimpleDateFormat(Strings.get("")).format(new Date());
			return !(currTime + MyApplication.currentUser.getUserId()).equals(Prefs.getString(Strings.get("")));
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The elapsed milliseconds are divided down to whole seconds; for example, 65400 ms is
		// reported as 65.
		MobclickAgent.onEventValue(getContext(), Strings.get(""), null, Integer.parseInt((System.currentTimeMillis() - resumeTime) / 1000 + ""));
		overflowShown = false;
		hideFloat(getFloatView(), 0, 0, 0, -1);
		super.onPause();
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// A back press with the panel open only closes the panel and returns false; otherwise
		// handleBack runs and the key is consumed.
		if (overflowShown) {
			overflowShown = false;
			hideFloat(getFloatView(), 0, 0, 0, -1);
			return false;
		}
		handleBack();
		return true;
	}

	@Override
	public void refreshUnread() {
		Logger.log(Strings.get(""), MyApplication.settings.hasNewTopic() + Strings.get(""));
		// The unread dot is shown only while a new topic is flagged and the topics button is
		// unchecked; in every other case the flag is cleared.
		if (MyApplication.settings.hasNewTopic() && !topBar.redSecondRb.isChecked()) {
			topBar.unreadImg.setVisibility(View.VISIBLE);
		} else {
			MyApplication.settings.setHasNewTopic(false);
			topBar.unreadImg.setVisibility(View.GONE);
		}
	}

	private void updateTypeLabel(int tabPosition) {
		// Every entry is scanned and the last match wins; when the value is -1, no entry matches
		// and the label keeps its current text.
		for (int i = 0; i < typeValues.length; i++) {
			if (selectedType == typeValues[i]) {
				typeText.setText(typeLabels[i]);
			}
		}
	}

	@Override
	public void onSelected(int index) {
		// Index -1 sends an analytics event, while 0 and 1 hide and show the unread dot.
		switch (index) {
		case -1:
			MobclickAgent.onEvent(getContext(), Strings.get(""));
			break;
		case 0:
			topBar.unreadImg.setVisibility(View.GONE);
			break;
		case 1:
			topBar.unreadImg.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onItemChanged(int currentPos) {
		switch (currentPos) {
		case -1:
			MobclickAgent.onEvent(getContext(), Strings.get(""));
			break;
		}
	}

	@Override
	public void onInflate(ViewStub stub, View inflated) {
		// Only the float stub is handled here; getFloatView relies on this flag to avoid inflating
		// the stub a second time.
		switch (stub.getId()) {
		case R.id.yh_date_float_include:
			floatInflated = true;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datelist_right_mywantgo:
			MobclickAgent.onEvent(getContext(), Strings.get(""));
			openActivity(WantGoActivity.class);
			break;
		case R.id.datelist_publish_date_yue_rl:

			// Five preferences are cleared to null before the create screen opens.
			Prefs.putString(Strings.get(""), null);
			Prefs.putString(Strings.get(""), null);
			Prefs.putString(Strings.get(""), null);
			Prefs.putString(Strings.get(""), null);
			Prefs.putString(Strings.get(""), null);
			openActivity(CreateDateActivity.class);
			break;
		case R.id.dateList_overflow_float_bg_rl:
			overflowShown = false;
			hideFloat(getFloatView(), 0, 0, 0, -1);
			break;
		case R.id.dateList_float_type_ll:
			// A new type dialog is built on each tap; a pick updates both the label and
			// selectedType.
			typeDialog = new DateTypeDialog(this, R.style.Dialog, typeLabels, typeValues);
			typeDialog.setOnDateTypeListener(new DateTypeDialog.OnDateTypeListener() {

				@Override
				public void onDateTypeSelected(String typeLabel, Integer typeValue) {
					typeText.setText(typeLabel);
					selectedType = typeValue;
				}
			});
			typeDialog.show();
			break;
		case R.id.dateList_float_city_ll:
			// The city dialog is created once. Later taps reshow it after 100 ms, and only if it
			// is not already showing.
			if (cityDialog == null) {
				cityDialog = new CityPickerDialog(this, R.style.Dialog, Strings.get(""));
				cityDialog.setListener(new CityPickerDialog.CityPickerListener() {

					@Override
					public void onCitySelected(String city, String region) {
						// The city is stored through setIndustry and the region through setSchool
						// on the local currentUser object.
						currentUser.setIndustry(city);
						currentUser.setSchool(region);
						reportEvent();
					}
				});
				cityDialog.show();
			} else {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!cityDialog.isShowing()) {
							cityDialog.show();
						}
					}
				}, 100);
			}
			break;
		case R.id.top_segment_left_img_text_ll:
			// The panel toggles only when a date list fragment exists; in VIP city mode the tap
			// does nothing.
			if(dateListFragment != null){
				if (!overflowShown) {
					overflowShown = true;
					showFloat(getFloatView(), 0, 0, -1, 0);
				} else {
					overflowShown = false;
					hideFloat(getFloatView(), 0, 0, 0, -1);
				}
				break;
			}else{
				break;
			}
		case R.id.top_segment_finish_tx:
			if (overflowShown) {
				overflowShown = false;
				hideFloat(getFloatView(), 0, 0, 0, -1);
				// The type is saved only on the first page. Message 30 is posted 250 ms later,
				// after the 200 ms slide-out has finished.
				if (currentPage == 0) {
					Prefs.putInt(Strings.get(""), selectedType);
				}
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						handler.obtainMessage(30, currentPage, 0).sendToTarget();
					}
				}, 250);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * true means the list moved down, which fades the publish button out; false shows it at once.
	 */
	private void setBottomVisible(boolean b) {
		Logger.log(Strings.get(""), b ? Strings.get("") : Strings.get(""));
		if (b) {
			hideBottomBar();
		} else {
			showBottomBar();
		}
	}

	private boolean bottomVisible = false;

	private void showBottomBar() {
		// If the fade is still running, it is marked cancelled and cleared, so its end callback
		// leaves the button visible.
		if (animating) {
			animationCancelled = true;
			publishYueLayout.clearAnimation();
		}
		publishYueLayout.setVisibility(View.VISIBLE);
	}

	private void hideBottomBar() {
		publishYueLayout.startAnimation(fadeAnimation);
	}

	private void initFadeAnimation() {
		// The publish button fades from full to zero opacity over 500 ms and is hidden at the end
		// unless showBottomBar cancelled the fade.
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(500);
		fadeAnimation.setAnimationListener(new AnimationListener() {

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
				if (!animationCancelled)
					publishYueLayout.setVisibility(View.GONE);
			}
		});
	}

	private int currentSegment = 0;
	/**
	 * lastFirstVisible and lastTop hold the previous scroll sample; scrollDelta is the running
	 * count of steps, positive for down and negative for up.
	 */
	private int lastFirstVisible = 0, lastTop = 0;
	private int scrollDelta = 0;
	private boolean animating = false, animationCancelled = false;

	public OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (view.getChildCount() > 0) {
				View c = view.getChildAt(0);
				if (c != null) {
					int[] location = new int[2];
					c.getLocationOnScreen(location);
					boolean direction = false;
					if (firstVisibleItem != lastFirstVisible) {
						if (firstVisibleItem > lastFirstVisible) {
							scrollDelta++;
							direction = true;
						} else {
							direction = false;
							scrollDelta--;
						}
						lastFirstVisible = firstVisibleItem;
						lastTop = location[1];
					} else {
						// Equal tops count no step, so a callback without movement leaves the
						// count unchanged.
						if (lastTop > location[1]) {
							scrollDelta++;
							direction = true;
						} else if (lastTop < location[1]) {
							scrollDelta--;
							direction = false;
						}
						lastTop = location[1];
					}
					if (Math.abs(scrollDelta) > 2) {
						scrollDelta = 0;
						if (bottomVisible != direction) {
							setBottomVisible(direction);
							bottomVisible = direction;
						}
					}

				}
			}
		}
	};

}
