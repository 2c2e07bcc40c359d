/*
 * Drives the user's own profile screen. It shows the avatar, the user id, a capped coin balance,
 * the sign-in state and unread badges, and it routes each row tap to another screen. onCreate
 * sends a logged-out user to the login-gated starter and finishes; otherwise initViews binds every
 * view and listener, and onResume fills them from MyApplication.currentUser. onResume also sends a
 * request with code 111, and onNetResult stores the returned value as the coin balance and redraws
 * it. A guidance overlay is shown from onStart until a touch or a normal onDestroy switches it
 * off.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.base.view.BottomTabBar;
import cn.pelderix.meetoftuhao.module.date.activity.CreateDateListActivity;
import cn.pelderix.meetoftuhao.module.find.activity.GainFcionActivity;
import cn.pelderix.meetoftuhao.module.find.activity.SignActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.PrepaidActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.setting.SettingMainActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.umeng.analytics.MobclickAgent;

import frame.cache.ImageLoader;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 我的页
 */
public class MineActivity extends BaseWithRedActivity {

	private TextView useridText;
	private ImageView headImage,signButton;
	private TextView fansNewsText,replyNewsText,fcoinText,giftNewsText,gainFcoinNewsText;
	private RelativeLayout guidanceLayout, personalLayout, cloakroomLayout, datemanageLayout, vipLayout, prepaidLayout,
			myFriendLayout, bookstoreLayout, gainFcoinLayout, settingLayout;
	private RelativeLayout exchangeCodeLayout;// 兑换码
	
	/**
	 * 0 after a normal onCreate, 1 when the activity finished itself for lack of a logged-in user;
	 * onDestroy reads it so a visit that never showed the layout leaves the guidance flag alone.
	 */
	private int initState;

	/**
	 * Shared by onResume and onNetResult so both render the coin balance the same way.
	 */
	Format priceFormat = new DecimalFormat(StringDecoder.decode(""));// 价格格式化

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared before the login check, so the count is reset even when the user is redirected.
		MyApplication.settings.setMineNewsCount(0);
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		if (MyApplication.currentUser == null) {
			// Calling finish() inside onCreate makes Android skip onStart and onResume and go
			// straight to onDestroy, so no views are needed on this path.
			ActivityStarter.startActivityIfLoggedIn(getActivity(), MineActivity.class);
			initState = 1;
			finish();
		} else {
			setContentView(R.layout.yh_user_mine);

			initState = 0;
			initViews();
		}
	}

	/**
	 * Builds today's tag from the formatted current date followed by the user id, and returns true
	 * when it differs from the string stored in Prefs. With no logged-in user it returns false.
	 * Because the user id is part of the tag, a different account on the same device compares
	 * against a different tag.
	 */
	private Boolean isSignAvailable() {
		Boolean isAvailable = false;
		if (MyApplication.currentUser != null) {
			String todayTag = new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + MyApplication.currentUser.getUserId();
			isAvailable = !todayTag.equals(Prefs.getString(StringDecoder.decode("")))
			;
		}
		return isAvailable;
	}

	@Override
	protected void onResume() {
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		super.onResume();

		MobclickAgent.onEvent(getActivity(), StringDecoder.decode(""));// 统计场次

		bottomTabBar.selectTab(bottomTabBar.mineTab);// 底部导航

		if (MyApplication.currentUser != null) {
			Logger.log(StringDecoder.decode(""), MyApplication.currentUser.getAvatar());

			// Reloaded on every resume, so an avatar changed on another screen appears when the
			// user returns here.
			new ImageLoader(MyApplication.currentUser.getAvatar(), StringDecoder.decode("")).display(headImage, R.drawable.login_avatar_default,
					200);
			useridText.setText(StringDecoder.decode("") + MyApplication.currentUser.getUserId());

			// Balances above 1,000,000 show the formatted cap plus a suffix. For example,
			// 2,500,000 shows the same text as the cap, while exactly 1,000,000 takes the else
			// branch and shows no suffix.
			if (MyApplication.currentUser.getFcoin() > 1000000) {
				fcoinText.setText("" + priceFormat.format(1000000) + StringDecoder.decode(""));// 超过100万时显示上限
			} else {
				fcoinText.setText("" + priceFormat.format(MyApplication.currentUser.getFcoin()));
			}
			// Re-evaluated on each resume, so returning from SignActivity can switch the button to
			// the signed image.
			signButton.setImageResource(isSignAvailable() ? R.drawable.mine_btn_sign : R.drawable.mine_btn_signed);
		}

		// Runs even without a logged-in user, because the badge counts come from
		// MyApplication.settings and not from currentUser.
		refreshNewsBadges();

		// The reply arrives in onNetResult under request code 111, where it updates the coin
		// balance.
		ApiRequests.getFollowers().send(getActivity(), 111, StringDecoder.decode(""));
	}

	@Override
	protected void onStart() {
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		// The flag defaults to true, so the overlay appears on each visit until a touch or
		// onDestroy writes false.
		if (Prefs.getBoolean(StringDecoder.decode(""), true)) {
			initGuidance();
		}
		super.onStart();
	}

	private void initGuidance() {
		guidanceLayout = (RelativeLayout) findViewById(R.id.mine_guidance_rl);
		guidanceLayout.setVisibility(View.VISIBLE);

		// Any touch hides the overlay and records it as seen; returning true consumes the touch.
		guidanceLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				guidanceLayout.setVisibility(View.GONE);
				Prefs.putBoolean(StringDecoder.decode(""), false);
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		// After a normal visit (initState 0), the overlay is marked seen even if it was never
		// touched, so it appears on the first such visit only. A visit that finished in onCreate
		// keeps the flag as it was.
		if (Prefs.getBoolean(StringDecoder.decode(""), true)) {
			if (initState == 0)
				Prefs.putBoolean(StringDecoder.decode(""), false);
		}
		super.onDestroy();
	}

	void initViews() {
		fansNewsText = (TextView) findViewById(R.id.user_mine_fans_news_tx);
		replyNewsText = (TextView) findViewById(R.id.user_mine_reply_news_tx);
		gainFcoinNewsText = (TextView) findViewById(R.id.user_mine_gain_fcoin_news_tx);
		giftNewsText = (TextView) findViewById(R.id.user_mine_gift_news_tx);

		fcoinText = (TextView) findViewById(R.id.user_mine_fcoin_tx);

		// Created only here, so it exists only after the logged-in branch of onCreate; onResume
		// calls selectTab on it.
		bottomTabBar = new BottomTabBar(getActivity(), findViewById(R.id.yh_bottom));

		gainFcoinLayout = (RelativeLayout) findViewById(R.id.user_mine_gain_fcion_rl);
		gainFcoinLayout.setOnClickListener(clickListener);

		// ----------管理--------------------
		datemanageLayout = (RelativeLayout) findViewById(R.id.user_mine_datemanage_rl);
		datemanageLayout.setOnClickListener(clickListener);
		personalLayout = (RelativeLayout) findViewById(R.id.user_mine_personal_rl);
		personalLayout.setOnClickListener(clickListener);
		settingLayout = (RelativeLayout) findViewById(R.id.user_mine_setting_rl);
		settingLayout.setOnClickListener(clickListener);// 设置

		// ----------首部------------------
		 useridText = (TextView) findViewById(R.id.user_mine_userid_tx);
		 headImage = (ImageView) findViewById(R.id.user_mine_head_img);
		cloakroomLayout = (RelativeLayout) findViewById(R.id.user_mine_cloakroom_rl);
		cloakroomLayout.setOnClickListener(clickListener);

		myFriendLayout = (RelativeLayout) findViewById(R.id.user_mine_myfriment_rl);
		myFriendLayout.setOnClickListener(clickListener);
		
		bookstoreLayout = (RelativeLayout) findViewById(R.id.user_mine_bookstore_rl);
		bookstoreLayout.setOnClickListener(clickListener);// 上新书店

		vipLayout = (RelativeLayout) findViewById(R.id.user_mine_vip_rl);
		vipLayout.setOnClickListener(clickListener);

		prepaidLayout = (RelativeLayout) findViewById(R.id.user_mine_prepaid_rl);
		prepaidLayout.setOnClickListener(clickListener);

		signButton = (ImageView) findViewById(R.id.user_mine_sign_btn);
		signButton.setOnClickListener(clickListener);

		exchangeCodeLayout = (RelativeLayout) findViewById(R.id.user_mine_exchange_code_rl);
		exchangeCodeLayout.setOnClickListener(clickListener);

		// When payments are hidden, the top-up, VIP, bookstore and coin-earning rows are removed
		// together.
		if (MyApplication.userDataConfig.isPaymentHidden()) {
			prepaidLayout.setVisibility(View.GONE);
			vipLayout.setVisibility(View.GONE);
			bookstoreLayout.setVisibility(View.GONE);
			gainFcoinLayout.setVisibility(View.GONE);
		}

		// 上新书店不显示
		bookstoreLayout.setVisibility(View.GONE);

		// The exchange-code row is shown only when the config's code type is 1; a null config
		// hides it.
		if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.getCodeType() == 1) {
			exchangeCodeLayout.setVisibility(View.VISIBLE);
		} else {
			exchangeCodeLayout.setVisibility(View.GONE);
		}

		// The cloakroom row is shown only when the app config is not the default one, and the
		// click handler repeats the same check.
		cloakroomLayout.setVisibility(!MyApplication.isConfigDefault() ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent e) {
		confirmExit();
		return true;
	}

	@Override
	public void onNetResult(HttpResponse response, int requestCode) {
		// The base class sees the response first; this method then reads the JSON body by request
		// code.
		super.onNetResult(response, requestCode);
		JSONObject data = response.getJsonObject();
		switch (requestCode) {// 处理服务端请求结果
		case 111:// 取粉丝数量和妹币数量
			// On a status of 0 the balance is updated; any other status leaves the displayed
			// balance unchanged.
			if (data.optInt(StringDecoder.decode("")) == 0) {// 成功
				Double fans = data.optDouble(StringDecoder.decode(""));
				Double friends = data.optDouble(StringDecoder.decode(""));

				if (friends != null && MyApplication.currentUser != null) {
					// The second value in the reply becomes the coin balance and is persisted with
					// saveUserData. It is then shown with the same 1,000,000 display cap as in
					// onResume.
					MyApplication.currentUser.setFcoin(friends);// 存储妹币值
					MyApplication.saveUserData();
					if (MyApplication.currentUser.getFcoin() > 1000000) {
						fcoinText.setText("" + priceFormat.format(1000000) + StringDecoder.decode(""));// 超过100万时显示上限
					} else {
						fcoinText.setText("" + priceFormat.format(MyApplication.currentUser.getFcoin()));
					}
				}
			}
			break;
		case 222:// 每日签到
			if (data.optInt(StringDecoder.decode("")) == 0) {// 成功
			}
			break;
		}
	}

	@Override
	public void onNetError(int requestCode) {

	}

	@Override
	public void refreshNewsBadges() {// 刷新微标消息
		if (MyApplication.settings.getFansNewsCount() > 0) {
			fansNewsText.setVisibility(View.VISIBLE);
			fansNewsText.setText("" + MyApplication.settings.getFansNewsCount());

		} else {
			fansNewsText.setVisibility(View.GONE);
		}

		// Replies and comments share one badge, shown when their sum is positive; for example, 0
		// replies and 3 comments still show it.
		if (MyApplication.settings.getReplyNewsCount() + MyApplication.settings.getCommentNewsCount() > 0) {
			replyNewsText.setVisibility(View.VISIBLE);

		} else {
			replyNewsText.setVisibility(View.GONE);
		}

		if (MyApplication.settings.hasGiftNews()) {
			giftNewsText.setVisibility(View.VISIBLE);
		} else {
			giftNewsText.setVisibility(View.GONE);
		}

		// Inverted compared with the others: the coin-earning badge stays visible until that news
		// is marked read.
		if (MyApplication.settings.isGainFcoinNewsRead()) {
			gainFcoinNewsText.setVisibility(View.GONE);
		} else {
			gainFcoinNewsText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dispatches taps by view id; ids not listed here do nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_mine_personal_rl:
				openActivity(MeHomeActivity.class);
				break;
			case R.id.user_mine_sign_btn:
				openActivity(SignActivity.class);
				break;
			case R.id.user_mine_prepaid_rl:
				openActivity(PrepaidActivity.class);
				break;
			case R.id.user_mine_gain_fcion_rl:// 查看广告赚取妹币
				MobclickAgent.onEvent(getActivity(), StringDecoder.decode(""));// 统计场次
				openActivity(GainFcionActivity.class, StringDecoder.decode(""), StringDecoder.decode(""));
				break;
			case R.id.user_mine_exchange_code_rl:// 兑换码
				openActivity(ExchangeCodeActivity.class);
				break;
			case R.id.user_mine_cloakroom_rl:
				// Checked again because the row's visibility is set only once, in initViews.
				if (!MyApplication.isConfigDefault()) {
					MobclickAgent.onEvent(getActivity(), StringDecoder.decode(""));
					// Clearing cachedUser and replacing goodsList with an empty Vector makes
					// PackageActivity start without the earlier cached data.
					MyApplication.cachedUser = null;
					MyApplication.goodsList = new Vector<>();// 无购买礼品记录重取
					openActivity(PackageActivity.class);
				} else {
					showToast(StringDecoder.decode(""));
				}
				break;
			case R.id.user_mine_vip_rl:
				if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
					openActivity(VipActivity.class, StringDecoder.decode(""), MineActivity.class, StringDecoder.decode(""), StringDecoder.decode(""));
				} else {
					MyApplication.callClass = null;
					openActivity(VipActivity.class, StringDecoder.decode(""), StringDecoder.decode(""));
				}
				break;
			case R.id.user_mine_datemanage_rl:// 约会管理
				// The date-news count is reset before the date list opens.
				MyApplication.settings.setDateNewsCount(0);
				openActivity(CreateDateListActivity.class);
				break;
			case R.id.user_mine_myfriment_rl:// 我关注和关注我的人
				MyApplication.settings.setFollowNewsCount(0);// 清空关注列表未读数

				openActivity(MyFollowsActivity.class);
				break;
			case R.id.user_mine_bookstore_rl:// 上新书店
				openActivity(EmbedHtmlActivity.class, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
						StringDecoder.decode(""));
				break;
			case R.id.user_mine_setting_rl:// 设置
				openActivity(SettingMainActivity.class);
				break;
			}
		}
	};

}
