/*
 * Shows another user's profile page and the actions a viewer can take on it. onCreate reads the
 * target id from Prefs and sends request 111. Its reply, handled in onRequestResult, fills
 * personalHome and targetUser, and refreshProfileViews then redraws every section from those two
 * objects. Clicks in onClick and the more popup send further numbered requests (113–119, 331), and
 * each reply updates the shared state before the views are redrawn. The say-hello button's tag,
 * set from the latest Rong IM messages and the target's credit, decides whether a tap opens a chat
 * or asks to unlock one. Boolean extras gathered in resultIntent are returned by finish.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.PersonalHome;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.db.UserInfoDao;
import cn.pelderix.meetoftuhao.module.agoracall.activity.ChatSingleCallActivity;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.base.activity.ImageDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.PublishDateActivity;
import cn.pelderix.meetoftuhao.module.date.view.PlaceholderDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicMyselfActivity;
import cn.pelderix.meetoftuhao.module.mall.activity.MallActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import frame.analytics.AnalyticsEvents;
import frame.cache.ImageRequest2;
import frame.listener.ThrottleClickListener;
import frame.upload.HttpResponse;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 别人的个人中心
 *
 */
public class OthersHomeActivity extends BaseActivity implements View.OnClickListener {
	// 控件实例化
	private LinearLayout backLayout;
	/**
	 * View references are bound once in initViews and written by refreshProfileViews and the
	 * result handlers, so none of them may be used before onCreate has called initViews.
	 */
	private TextView userIdLocCityText, userIdDistanceText, userIdTimeText;
	private RelativeLayout personalMoreLayout;
	private TextView attendNoText, followNoText;
	private LinearLayout attendNoLayout, followNoLayout;
	private TextView nicknameText;
	private ImageView vipLabelImg;
	private TextView femaleAgeText, maleAgeText;
	private LinearLayout femaleAgeLayout, maleAgeLayout;
	private TextView temperamentText, constellationText;
	private RelativeLayout personalTemperamentLayout;
	private ImageView attendImg;
	private TextView signatureText;
	private SimpleDraweeView headImage;
	private TextView headAuditText;
	private ImageView pic1Img, pic1MaskImg, pic2Img, pic2MaskImg, pic3Img, pic3MaskImg;
	private LinearLayout pictureWallLayout;
	private RelativeLayout pictureWallLayout_PT;
	private TextView userDataAuditText, userIdText;
	private RelativeLayout userIdLayout;
	private TextView materialStatusText, heightWeightText, occupationText, hometownText, interestText, often_text;
	private RelativeLayout personalMaterialLayout, heightWeightLayout, occupationLayout, hometownLayout, interestLayout,
			oftenLayout;
	private TextView dateNoText, themeText, payTypeText, dateTimeText, addressText, dateTypeText;
	private LinearLayout datePlaceHolderLayout;
	private RelativeLayout dateLayout;
	private ImageView wantGoImg;
	private TextView wantThemText, wantAddressText;
	private LinearLayout wantGoLayout;
	private ImageView situationImg;
	private TextView situationText, situationTimeText;
	private LinearLayout situationLayout;
	private TextView giftNoText;
	private ImageView gift1Img, gift2Img, gift3Img;
	private LinearLayout giftPlaceHolderLayout;
	private RelativeLayout personalGiftLayout;
	private TextView detailText;
	private LinearLayout detailLayout;
	private ImageView sayHelloImg;
	private TextView sayHelloTvText;
	private LinearLayout chatLayout;
	private ImageView chatImg;
	private LinearLayout voiceCallLayout;
	private LinearLayout sayHelloLayout;
	private RelativeLayout personalAgreeLayout, personalDateDetailLayout;
	private LinearLayout personalAgreeMainLayout_LL;

	/**
	 * Starts as an empty object so the null checks in onClick and onRestart pass before request
	 * 111 answers; the 111 handler replaces it with the parsed result.
	 */
	private PersonalHome personalHome = new PersonalHome();
	/**
	 * Stays null until request 111 succeeds; refreshProfileViews returns at once while it is null.
	 */
	private User targetUser;
	/**
	 * Boxed because Prefs.getLong may return null; several click paths unbox it with longValue().
	 */
	private Long targetUserId;
	/**
	 * Copy of the target's sex taken from the 111 reply, passed on to WantGoActivity.
	 */
	private int targetGender;
	/**
	 * Conversation state map for the target, read from MessageUtils inside the send callbacks and
	 * built fresh by sendGreetMessage when none exists.
	 */
	private ConcurrentHashMap<String, Object> cachedConversationInfo;
	private Cache<ConcurrentHashMap<String, Object>> cacheHolder = new Cache<ConcurrentHashMap<String, Object>>();
	private boolean shouldShowTip = true;
	/**
	 * Instance of MessageHandler; message 33 opens the mall for the current target.
	 */
	private Handler handler;
	/**
	 * Dereferenced without a null check in refreshDateDeduction and updateDeductionOption, so
	 * those may only run while it is set; onResume checks it first.
	 */
	private PlaceholderDialog deductionDialog;
	private long selectedDeduction; //选中金额
	private long deductionUnit; //单价
	private long currentDeduction; //单次减免
	private long maxDeduction; //最大抵扣金额
	/**
	 * Filled from the reply to request 110 or 331; the 331 path compares its two channel ids
	 * before starting a call.
	 */
	private Agora agoraInfo;
	/**
	 * Collects boolean extras from block, unblock and unlock replies; finish returns it only when
	 * one of two extras is true.
	 */
	Intent resultIntent = new Intent();

	/**
	 * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel: 94dp at density 2.75 gives 258.5 + 0.5 = 259.
	 */
	public int dpToPx(Context context,float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_user_others_home);
		// Without a logged-in user the screen goes to the login-gated start and closes; returning
		// here means the later currentUser calls never see null.
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getActivityContext(), OthersHomeActivity.class);
			finish();
			return;
		}
		// The target id arrives through Prefs, not the intent. A null result skips the self check
		// below and is still passed to request 111.
		targetUserId = Prefs.getLong(StringDecoder.decode(""));
		// Opening your own id sends you to MeHomeActivity, because this screen only covers other
		// users.
		if (targetUserId != null && MyApplication.currentUser.getUserId().longValue() == targetUserId.longValue()) {
			openActivity(MeHomeActivity.class);
			finish();
			return;
		}
		handler = new MessageHandler();
		// Views are bound before the loading indicator and the request, because the request's
		// reply writes to them.
		initViews();
		showLoading(null);
		// Request 111 loads the profile; onRequestResult case 111 parses it and triggers the real
		// render.
		ApiRequests.getFansList(targetUserId).send(getActivityContext(), 111,
				StringDecoder.decode("") + MyApplication.getCurrentUserId());
		// Does nothing at this point because targetUser is still null; the screen is filled when
		// request 111 answers.
		refreshProfileViews();
		AnalyticsEvents.reportEvent05();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
		// The deduction dialog reads the current coin balance, which may have changed while
		// another screen was on top, so the option and button are recomputed on return.
		if(deductionDialog!=null && deductionDialog.isShowing() == true){
			refreshDateDeduction();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Guards against a null result from parsePersonalHome in the 111 handler.
		if (personalHome == null) {
			return;
		}
		// Gifts are merged only when the gift list is non-empty and MyApplication.cachedUser is
		// this same target, as set by the gift click; any other state leaves the section alone.
		if (MyApplication.goodsList == null || MyApplication.goodsList.size() == 0 || MyApplication.cachedUser == null
				|| targetUserId == null
				|| targetUserId.longValue() != MyApplication.cachedUser.getUserId().longValue()) {
			return;
		}
		List<String> list = new ArrayList<String>();
		// Goods are read from last to first and the existing images are appended after them. For
		// example, goods [A, B] with existing images [X] give [B, A, X] and the gift count rises
		// by 2.
		for (int i = 0; i < MyApplication.goodsList.size(); ++i) {
			list.add(MyApplication.goodsList.get(MyApplication.goodsList.size() - 1 - i).getImageUrl());
		}

		if (null != personalHome.getGiftImages() && personalHome.getGiftImages().length > 0) {
			for (int i = 0; i < personalHome.getGiftImages().length; ++i) {
				list.add(personalHome.getGiftImages()[i]);
			}
		}
		String[] ss = new String[list.size()];
		for (int i = 0; i < list.size(); ++i) {
			ss[i] = list.get(i);
		}
		personalHome.setGiftImages(ss);
		personalHome.setGiftCount(personalHome.getGiftCount() + MyApplication.goodsList.size());

		// Clearing the shared user and list stops a later restart from adding the same gifts a
		// second time.
		MyApplication.cachedUser = null;
		MyApplication.goodsList = new Vector<>();
		refreshProfileViews();
	}

	/**
	 * Builds a new popup on each call, so its block label always reflects the current block state.
	 * The block entry sends request 115 when the state is 0 and 116 otherwise; the report entry
	 * sends 117.
	 */
	private PopupWindow createMorePopup() {
		View menuView = LayoutInflater.from(getActivityContext()).inflate(R.layout.yh_user_othershome_pop, null, false);
		final PopupWindow morePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		LinearLayout shieldMan = (LinearLayout) menuView.findViewById(R.id.user_othershome_pop_block_ll);
		LinearLayout editPhysique = (LinearLayout) menuView.findViewById(R.id.user_othershome_pop_report_ll);
		TextView shieldManText = (TextView) menuView.findViewById(R.id.user_othershome_pop_block_tx);
		// A block state of 0 shows one label and any other value shows the other, matching which
		// request the tap sends.
		if (personalHome.getBlockState() == 0) {
			shieldManText.setText(StringDecoder.decode(""));
		} else {
			shieldManText.setText(StringDecoder.decode(""));
		}
		// On older Android versions a focusable PopupWindow closes on an outside touch only when
		// it has a background drawable, so an empty one is set.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		shieldMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				morePopup.dismiss();
				// Block state 0 sends 115, whose success sets the state to 1; any other state
				// sends 116, which sets it back to 0.
				if (personalHome.getBlockState() == 0) {
					showLoading(StringDecoder.decode(""));
					ApiRequests.getNotice(targetUserId.longValue()).send(getActivityContext(), 115,
							StringDecoder.decode(""));
				} else {
					showLoading(StringDecoder.decode(""));
					ApiRequests.getBalance(targetUserId.longValue()).send(getActivityContext(), 116,
							StringDecoder.decode(""));
				}
			}
		});
		editPhysique.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				morePopup.dismiss();
				showLoading(StringDecoder.decode(""));
				// Report request 117; its reply only shows a toast.
				ApiRequests.getLikes(targetUserId.longValue()).send(getActivityContext(), 117,
						StringDecoder.decode(""));
			}
		});
		return morePopup;
	}

	/**
	 * Looks up every view, routes most clicks to this activity's onClick, and sizes the picture
	 * wall from the screen width.
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.user_others_home_back_ly);
		userIdLocCityText = (TextView) findViewById(R.id.user_others_home_loc_city_tx);
		userIdDistanceText = (TextView) findViewById(R.id.user_others_home_distance_tx);
		userIdTimeText = (TextView) findViewById(R.id.user_others_home_time_tx);
		personalMoreLayout = (RelativeLayout) findViewById(R.id.user_others_home_top_main_more_img_rl);
		attendNoText = (TextView) findViewById(R.id.user_others_home_fans_no_tx);
		attendNoLayout = (LinearLayout) findViewById(R.id.user_others_home_fans_ly);
		followNoText = (TextView) findViewById(R.id.user_others_home_follows_no_tx);
		followNoLayout = (LinearLayout) findViewById(R.id.user_others_home_follows_ly);
		nicknameText = (TextView) findViewById(R.id.user_others_home_nickname_tx);
		vipLabelImg = (ImageView) findViewById(R.id.user_others_home_vip_img);
		femaleAgeText = (TextView) findViewById(R.id.user_others_home_woman_age_tx);
		femaleAgeLayout = (LinearLayout) findViewById(R.id.user_others_home_woman_ly);
		maleAgeText = (TextView) findViewById(R.id.user_others_home_man_age_tx);
		maleAgeLayout = (LinearLayout) findViewById(R.id.user_others_home_man_ly);
		temperamentText = (TextView) findViewById(R.id.user_others_home_temperament_tx);
		personalTemperamentLayout = (RelativeLayout) findViewById(R.id.user_others_home_temperament_rl);
		constellationText = (TextView) findViewById(R.id.user_others_home_constellation_tx);
		attendImg = (ImageView) findViewById(R.id.user_others_home_attend_img);
		signatureText = (TextView) findViewById(R.id.user_others_home_signature_tx);
		headImage = (SimpleDraweeView) findViewById(R.id.user_others_home_personal_detail_head_iv);
		headAuditText = (TextView) findViewById(R.id.user_others_home_personal_detail_head_audit_tv);
		pic1Img = (ImageView) findViewById(R.id.user_others_home_pic_img1);
		pic1MaskImg = (ImageView) findViewById(R.id.user_others_home_pic_play_img1);
		pic2Img = (ImageView) findViewById(R.id.user_others_home_pic_img2);
		pic2MaskImg = (ImageView) findViewById(R.id.user_others_home_pic_play_img2);
		pic3Img = (ImageView) findViewById(R.id.user_others_home_pic_img3);
		pic3MaskImg = (ImageView) findViewById(R.id.user_others_home_pic_play_img3);
		pictureWallLayout = (LinearLayout) findViewById(R.id.user_others_home_personal_picture_wall_ll);
		pictureWallLayout_PT = (RelativeLayout) findViewById(R.id.user_others_home_picture_wall_pt_rl);
		userDataAuditText = (TextView) findViewById(R.id.user_others_home_user_data_audit_tv);
		userIdText = (TextView) findViewById(R.id.user_others_home_user_id_tx);
		userIdLayout = (RelativeLayout) findViewById(R.id.user_others_home_user_id_rl);
		materialStatusText = (TextView) findViewById(R.id.user_others_home_marital_status_text);
		personalMaterialLayout = (RelativeLayout) findViewById(R.id.user_others_home_marital_status_rl);
		heightWeightText = (TextView) findViewById(R.id.user_others_home_height_weight_text);
		heightWeightLayout = (RelativeLayout) findViewById(R.id.user_others_home_height_weight_rl);
		occupationText = (TextView) findViewById(R.id.user_others_home_occupation_text);
		occupationLayout = (RelativeLayout) findViewById(R.id.user_others_home_occupation_rl);
		hometownText = (TextView) findViewById(R.id.user_others_home_hometown_text);
		hometownLayout = (RelativeLayout) findViewById(R.id.user_others_home_hometown_rl);
		interestText = (TextView) findViewById(R.id.user_others_home_interest_text);
		interestLayout = (RelativeLayout) findViewById(R.id.user_others_home_interest_rl);
		often_text = (TextView) findViewById(R.id.user_others_home_often_text);
		oftenLayout = (RelativeLayout) findViewById(R.id.user_others_home_often_rl);
		dateNoText = (TextView) findViewById(R.id.user_others_home_date_no_tx);
		themeText = (TextView) findViewById(R.id.user_others_home_theme_tx);
		payTypeText = (TextView) findViewById(R.id.user_others_home_pay_type_tx);
		dateTimeText = (TextView) findViewById(R.id.user_others_home_datetime_tx);
		addressText = (TextView) findViewById(R.id.user_others_home_address_tx);
		dateTypeText = (TextView) findViewById(R.id.user_others_home_date_type_tx);
		datePlaceHolderLayout = (LinearLayout) findViewById(R.id.user_others_home_date_pt_ly);
		dateLayout = (RelativeLayout) findViewById(R.id.user_others_home_date_rl);
		wantGoImg = (ImageView) findViewById(R.id.user_others_home_want_go_img);
		wantThemText = (TextView) findViewById(R.id.user_others_home_want_them_tx);
		wantAddressText = (TextView) findViewById(R.id.user_others_home_want_address_tx);
		wantGoLayout = (LinearLayout) findViewById(R.id.user_others_home_want_go_ll);
		situationImg = (ImageView) findViewById(R.id.user_others_home_situation_img);
		situationText = (TextView) findViewById(R.id.user_others_home_situation_content_tx);
		situationTimeText = (TextView) findViewById(R.id.user_others_home_situation_time_tx);
		situationLayout = (LinearLayout) findViewById(R.id.user_others_home_dynamic_ly);
		giftNoText = (TextView) findViewById(R.id.user_others_home_gift_no_tx);
		gift1Img = (ImageView) findViewById(R.id.user_others_home_gift1_img);
		gift2Img = (ImageView) findViewById(R.id.user_others_home_gift2_img);
		gift3Img = (ImageView) findViewById(R.id.user_others_home_gift3_img);
		giftPlaceHolderLayout = (LinearLayout) findViewById(R.id.user_others_home_gift_pt_ly);
		personalGiftLayout = (RelativeLayout) findViewById(R.id.user_others_home_personal_gift_rl);
		detailText = (TextView) findViewById(R.id.user_others_home_detail_tx);
		detailLayout = (LinearLayout) findViewById(R.id.user_others_home_detail_ly);
		//bottom bar
		sayHelloImg = (ImageView) findViewById(R.id.user_others_home_chat_say_hello_iv);
		sayHelloTvText = (TextView) findViewById(R.id.user_others_home_chat_say_hello_tv);
		chatLayout = (LinearLayout) findViewById(R.id.user_others_home_chat_ly);
		chatImg = (ImageView) findViewById(R.id.user_others_home_chat_iv);
		voiceCallLayout = (LinearLayout) findViewById(R.id.user_others_home_chat_voice_call_ll);
		sayHelloLayout = (LinearLayout) findViewById(R.id.user_others_home_chat_say_hello_ly);
		personalAgreeLayout = (RelativeLayout) findViewById(R.id.user_others_home_personal_buttom_agreeAm_rl);
		personalDateDetailLayout = (RelativeLayout) findViewById(R.id.user_others_home_personal_buttom_date_detail_rl);
		personalAgreeMainLayout_LL = (LinearLayout) findViewById(R.id.user_others_home_personal_buttom_agreeAm_main_ll);
		headImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		personalMoreLayout.setOnClickListener(this);
		attendNoLayout.setOnClickListener(this);
		followNoLayout.setOnClickListener(this);
		attendImg.setOnClickListener(this);
		pictureWallLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		wantGoLayout.setOnClickListener(this);
		situationLayout.setOnClickListener(this);
		personalGiftLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		// Voice-call taps pass through a ThrottleClickListener configured with 1000 before
		// reaching onClick, because this button can lead to request 331.
		voiceCallLayout.setOnClickListener(new ThrottleClickListener(this, 1000));
		sayHelloLayout.setOnClickListener(this);
		personalAgreeLayout.setOnClickListener(this);
		personalDateDetailLayout.setOnClickListener(this);
		// The screen width minus 94dp is split into three squares. At 1080px and density 3.0 that
		// is (1080 - 282) / 3 = 266px, used as the wall's height.
		int length = dpToPx(this,(float)94.0);
		int height = (getWindowManager().getDefaultDisplay()
				.getWidth() - length) / 3;
		pictureWallLayout.getLayoutParams().height = height;
		pictureWallLayout_PT.getLayoutParams().height = height;

		// Under the default config the gift section is hidden; refreshProfileViews applies the
		// same rule again on each render.
		if ( MyApplication.isConfigDefault()) {
			personalGiftLayout.setVisibility(View.GONE);
		}else{
			personalGiftLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a loading indicator and sends updateLocation with the given id as its request id. The
	 * agree handler in onClick passes the invite state as text, the invite id and null coordinates
	 * under request 119.
	 */
	protected void sendLocationRequest(String phone, long userId, Double longitude, Double latitude, int requestId) {
		showLoading(StringDecoder.decode(""));
		ApiRequests.updateLocation(phone, userId, longitude, latitude).send(getActivityContext(), requestId,
				StringDecoder.decode(""));
	}


	/**
	 * The step limit from the invite price becomes the per-use deduction, and the formatted price
	 * becomes the unit price. formatNumber must yield a plain integer string here, or parseLong
	 * throws. The info text shows the deduction times ten and the deduction itself. For example, a
	 * limit of 5 prints 50 and 5.
	 */
	private void refreshDateDeduction() {

		this.currentDeduction = AppUtils2.computeStepLimit(personalHome.getInvitePrice());
		this.deductionUnit = Long.parseLong(AppUtils2.formatNumber(personalHome.getInvitePrice()));
		deductionDialog.infoText.setText(AppUtils2.getFormattedString(getActivityContext(),
				new String[] { "" + currentDeduction * 10L, "" + currentDeduction }, R.string.reply_date_deductible_desc));
		// Selection is reset to the full price before the icon's tag reapplies the chosen option,
		// so no stale subtraction survives.
		this.selectedDeduction = this.deductionUnit;
		deductionDialog.footerText.setText(AppUtils2.getFormattedString(getActivityContext(),
				new String[] { "" + deductionUnit }, R.string.agree_date_novip_num));
		updateDeductionOption(deductionDialog.iconImg.getTag());
	}

	/**
	 * The tag names the option. One value charges the full unit price with no deduction; the other
	 * subtracts currentDeduction, so a unit of 100 with a deduction of 20 gives 80 and a maximum
	 * deduction of 20. A tag matching neither keeps the caller's selection.
	 */
	private void updateDeductionOption(Object tag) {
		String tagStr = (String)tag;
		if(TextUtils.equals(tagStr, StringDecoder.decode(""))) {
			selectedDeduction = deductionUnit;
			this.maxDeduction = 0L;
			deductionDialog.iconImg.setImageResource(R.drawable.deduction_box);
			deductionDialog.titleText.setText(selectedDeduction + StringDecoder.decode(""));
		} else if(TextUtils.equals(tagStr, StringDecoder.decode(""))) {
			selectedDeduction = deductionUnit - currentDeduction;
			maxDeduction = currentDeduction;
			deductionDialog.iconImg.setImageResource(R.drawable.deduction_box_selct);
			deductionDialog.titleText.setText(selectedDeduction + StringDecoder.decode(""));
		}



		// The title is set again after the branches so a tag matching neither option still shows
		// the current selection.
		deductionDialog.titleText.setText(selectedDeduction + StringDecoder.decode(""));
		// The coin balance goes through the same formatNumber and parseLong path as the price, so
		// both sides compare in the same whole units. A balance equal to the price counts as
		// enough.
		long balance = Long.parseLong(AppUtils2.formatNumber(MyApplication.currentUser.getCoin().doubleValue()));
		// Enough balance hides the subtitle and gives the button one label and tag; too little
		// shows the subtitle and the other pair, and the tag tells the button's handler which path
		// to take.
		if (balance >= selectedDeduction) {
			deductionDialog.subtitleText.setVisibility(View.GONE);
			deductionDialog.actionBtn.setText(StringDecoder.decode(""));
			deductionDialog.actionBtn.setTag(StringDecoder.decode(""));
		} else {
			deductionDialog.subtitleText.setVisibility(View.VISIBLE);
			deductionDialog.actionBtn.setText(StringDecoder.decode(""));
			deductionDialog.actionBtn.setTag(StringDecoder.decode(""));
		}
	}

	@Override
	public void onRequestResult(HttpResponse result, int requestId) {
		// Every reply ends the loading indicator first, whatever its id.
		super.onRequestResult(result, requestId);
		dismissLoading();
		// The status field is read once here and shared by most cases; 110, 119 and 331 read their
		// own fields.
		int t = result.getJson().optInt(StringDecoder.decode(""));
		switch (requestId) {
		case 110:
			if (result.getJson().optInt(StringDecoder.decode("")) == 0) {
				// Request 110 is sent from the 331 failure path; its reply is parsed into the full
				// Agora info and only logged.
				agoraInfo = BeanParser.parseAgoraFull(result.getJson());
				int status = agoraInfo.getStatus();
				Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + status);
			}
			break;
		case 111:
			if (t == 0) {
				JSONObject data = result.getJson();
				personalHome = BeanParser.parsePersonalHome(data);
				targetUser = personalHome.getUser();
				// When both the current user and the target have sex 1, the screen shows a toast
				// and closes instead of rendering.
				if (MyApplication.currentUser.getSex() == 1 && targetUser.getSex() == 1) {
					showToast(StringDecoder.decode(""));
					finish();
					return;
				}

				// Saves the target's name and avatar for IM display. Uri.parse throws on a null
				// avatar, so the reply must include one.
				UserInfoDao.saveUser(new UserInfo("" + targetUserId, targetUser.getRealName(), Uri.parse(targetUser.getAvatar())));
				targetGender = targetUser.getSex();

				// Invite id and state come from an optional nested object; without it the values
				// from parsePersonalHome stay.
				JSONObject stat = data.optJSONObject(StringDecoder.decode(""));
				if (stat != null) {
					personalHome.setInviteId(stat.optInt(StringDecoder.decode("")));
					personalHome.setInviteState(stat.optInt(StringDecoder.decode("")));
				}
				// An invite state above 0 swaps the chat bar for the agree panel.
				updateBottomBar(personalHome.getInviteState());

				refreshProfileViews();
			} else {
				showToast(result.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 112:
			if (t == 0) {
				showToast(StringDecoder.decode(""));
			} else {
				showToast(result.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 113:
			if (t == 0) {
				// Follow succeeded. The value attendNoText shows (targetUser's age field) goes up
				// by one and the screen is redrawn, so the count changes without reloading.
				personalHome.setAttendState(1);
				targetUser.setAge(targetUser.getAge() + 1);
				refreshProfileViews();
				showToast(StringDecoder.decode(""));
				attendImg.setImageResource(R.drawable.profile_btn_attended);
			} else {
				showToast(result.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 114:
			if (t == 0) {
				// Mirror of case 113: state 0 and the displayed count goes down by one.
				personalHome.setAttendState(0);
				targetUser.setAge(targetUser.getAge() - 1);
				refreshProfileViews();
				showToast(StringDecoder.decode(""));
				attendImg.setImageResource(R.drawable.profile_btn_attend);
			} else {
				showToast(result.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 115:
			if (t == 0) {
				personalHome.setBlockState(1);
				// Records a false flag for the caller, read in finish.
				resultIntent.putExtra(StringDecoder.decode(""), false);
				showToast(StringDecoder.decode(""));
			} else {
				showToast(result.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 116:
			if (t == 0) {
				personalHome.setBlockState(0);
				// Records a true flag, which makes finish return RESULT_OK.
				resultIntent.putExtra(StringDecoder.decode(""), true);
				showToast(StringDecoder.decode(""));
			} else {
				showToast(result.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 117:
			if (t == 0) {
				showToast(StringDecoder.decode(""));
			} else {
				showToast(result.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 118:
			if (t == 0) {
				// 解锁成功
				resultIntent.putExtra(StringDecoder.decode(""), true);
				// Setting credit to 0 makes updateSayHelloButton take its credit-zero branch when
				// the greeting callback runs.
				targetUser.setCredit(0);
				// The reply carries the greeting to send through Rong IM; sendGreetMessage then
				// decides whether replying is allowed.
				sendGreetMessage(BeanParser.parseGreet(result.getJson()));
				AnalyticsEvents.reportEvent44();
			} else {
				showToast(result.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 119:
			{
				JSONObject result1 = result.getJson();
				int i = result1.optInt(StringDecoder.decode(""));
				if (i == 0) {
					showToast(StringDecoder.decode(""));
					// Agreeing clears the invite, so the bar goes back to chat and any open
					// deduction dialog is closed.
					personalHome.setInviteState(0L);
					personalHome.setInviteId(0L);
					personalHome.setInvitePrice(0.0);
					updateBottomBar(0);
					if(deductionDialog != null && deductionDialog.isShowing()) {
						deductionDialog.dismiss();
					}

					// A limit of -1 means no limit, so nothing is counted; otherwise the count is
					// raised to match the check in onClick.
					if (MyApplication.userDataConfig.getAgreeDateLimit() != -1) {
						MyApplication.userDataConfig.setAgreeDateCount(MyApplication.userDataConfig.getAgreeDateCount() + 1);
					}

					if (shouldShowTip) {
						UmengStatsUtil.reportCloseEvent();
					}


					// Both balances come from the reply; optDouble yields NaN for a missing field,
					// and that value is passed on as is.
					MyApplication.updateBalances((Double) result1.optDouble(StringDecoder.decode("")), (Double) result1.optDouble(StringDecoder.decode("")));

					// Notifies the peer through Rong IM with a text message built by
					// buildExtraJson.
					sendTextMessage();
				} else {
					showToast(result1.optString(StringDecoder.decode("")));
				}
			}
			break;
		case 331:
			{
				dismissLoading();
				JSONObject data = result.getJson();
				int sc = data.optInt(StringDecoder.decode(""));
				if (sc == 0) {
					int code = data.optInt(StringDecoder.decode(""));
					// Code 1 means the call can start; any other code reports the event and shows
					// a toast.
					if (code == 1) {
						AnalyticsEvents.reportEvent27();
						agoraInfo = BeanParser.parseAgora(result.getJson());
						String myPId = agoraInfo.getMyChannelId();
						String userPId = agoraInfo.getPeerChannelId();
						// Matching channel ids stop the call here. This break leaves the whole
						// switch, so the balance update below is skipped in this case.
						if(TextUtils.equals(myPId, userPId)) {
							showToast(StringDecoder.decode(""));
							break;
						} else {
							targetUser.setGender(1);
							// Passes the target, the Agora info, a false flag and 1002 to
							// ChatSingleCallActivity.
							openActivityWithExtras(ChatSingleCallActivity.class, StringDecoder.decode(""), targetUser, StringDecoder.decode(""), agoraInfo,
									StringDecoder.decode(""), false, StringDecoder.decode(""), 1002);
						}
					} else {
						AnalyticsEvents.reportEvent28();
						showToast(StringDecoder.decode(""));
					}

					// The balance is updated only when the field is present and not JSON null;
					// only the second balance is passed, and the first is null.
					if (!data.isNull(StringDecoder.decode(""))) {
						double fcoin = data.optDouble(StringDecoder.decode(""));
						MyApplication.updateBalances(null, fcoin);
					}
				} else {
					// On a failed status, request 110 is sent as well; its handler parses the full
					// Agora info.
					showToast(StringDecoder.decode(""));
					ApiRequests.getTaskProgress(2, 4, System.currentTimeMillis(), 0, 0)
							.send(getActivityContext(), 110, StringDecoder.decode(""));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a private text message to the target with a JSON extra. On success it sets a Prefs
	 * flag and updates the conversation state, choosing its arguments by the stored message state;
	 * a failed send is ignored.
	 */
	protected void sendTextMessage() {
		TextMessage txtMessage = TextMessage.obtain(StringDecoder.decode(""));
		txtMessage.setExtra(buildExtraJson());
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + targetUser.getUserId(), txtMessage, null, null, new RongIMClient.SendMessageCallback() {
			@Override
			public void onSuccess(Integer integer) {
				Prefs.putBoolean(StringDecoder.decode(""), true);
				cachedConversationInfo = MessageUtils.getStateMap("" + targetUser.getUserId());
				String msgState = cachedConversationInfo == null ? null
						: (String) cachedConversationInfo.get(StringDecoder.decode(""));

				// If the stored state matches either of two values, only sex and flags are
				// updated; otherwise a new state value is written as well.
				if (TextUtils.equals(msgState, StringDecoder.decode("")) || TextUtils.equals(msgState,
						StringDecoder.decode(""))) {
					MessageUtils.updateState("" + targetUser.getUserId(), null, null, null,
							null, targetUser.getSex() + "", false, true, null);

				} else {
					MessageUtils.updateState("" + targetUser.getUserId(), StringDecoder.decode(""), null, null,
							null, targetUser.getSex() + "", false, true, null);

				}
			}

			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

			}
		}, null);
	}

	/**
	 * Builds the extra with a fixed type entry and personalHome's current invite id as a string;
	 * if put fails, the object is returned with whatever keys were written.
	 */
	private String buildExtraJson() {
		JSONObject extra = new JSONObject();
		try {
			extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
			extra.put(StringDecoder.decode(""), personalHome.getInviteId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return extra.toString();
	}

	/**
	 * Takes the invite state. Above 0, the agree panel replaces the chat bar. At 0 or below, the
	 * chat and say-hello buttons show, and voice call and the chat icon appear only when the RTC
	 * plugin is ready and initDeviceInfo returns true.
	 */
	private void updateBottomBar(long count) {
		if (count > 0) {
			chatLayout.setVisibility(View.GONE);
			personalAgreeMainLayout_LL.setVisibility(View.VISIBLE);
		} else {
			chatLayout.setVisibility(View.VISIBLE);
			sayHelloLayout.setVisibility(View.VISIBLE);
			if (CallHelper.isRtcPluginReady() && MyApplication.userDataConfig.initDeviceInfo()) {
				voiceCallLayout.setVisibility(View.VISIBLE);
				chatImg.setVisibility(View.VISIBLE);
			} else {
				voiceCallLayout.setVisibility(View.GONE);
				chatImg.setVisibility(View.GONE);
			}
			personalAgreeMainLayout_LL.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the greeting from the unlock reply. On success it records conversation state, creating
	 * the map on first contact or updating it otherwise, and sets the state count to 1. It then
	 * checks the conversation's latest messages to decide whether replying stays enabled.
	 */
	protected void sendGreetMessage(final Greet greet) {

		greet.getGreetId();
		// Held in a final local because the anonymous callbacks below read it.
		final Integer greetType = greet.getGreetType();
		TextMessage txtMessage = TextMessage.obtain(greet.getContent());
		txtMessage.setExtra(greet.getExtra());
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + targetUser.getUserId(), txtMessage, null, null, new RongIMClient.SendMessageCallback() {
			@Override
			public void onSuccess(Integer integer) {
				Prefs.putBoolean(StringDecoder.decode(""), true);
				cachedConversationInfo = MessageUtils.getStateMap("" + targetUser.getUserId());

				//cache
				if (cachedConversationInfo == null) {
					cachedConversationInfo = new ConcurrentHashMap<String, Object>();
					cachedConversationInfo.put(StringDecoder.decode(""), (targetUser
							.getSmoking() == null) ? StringDecoder.decode("") : (targetUser.getSmoking() + ""));
					cachedConversationInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
					cachedConversationInfo.put(StringDecoder.decode(""), (greetType == null) ?
							StringDecoder.decode("") : (greetType + ""));
					cachedConversationInfo.put(StringDecoder.decode(""), true);
					cachedConversationInfo.put(StringDecoder.decode(""), (targetUser.getSex() == null) ?
							StringDecoder.decode("") : (targetUser.getSex() + ""));
					MessageUtils.putStateMap("" + targetUser.getUserId(), cachedConversationInfo);
				} else {
					MessageUtils.updateState("" + targetUser.getUserId(), null, (greetType == null) ?
							StringDecoder.decode("") : (greetType + ""), true,
							(targetUser.getSmoking() == null) ?
									StringDecoder.decode("") : (targetUser.getSmoking() + ""),
							(targetUser.getSex() == null) ? StringDecoder.decode("") :
									(targetUser.getSex() + ""), null, null, null);
				}

				MessageUtils.saveStateCount("" + targetUser.getUserId(), 1);


				// Two messages are enough to tell a conversation holding only the greeting from
				// one with earlier history.
				RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "" + targetUser.getUserId(), 2, new RongIMClient.ResultCallback<List<Message>>() {
					@Override
					public void onSuccess(List<Message> messageList) {


						boolean enableReply = true;
						// With at most one message the conversation is just the greeting, so it is
						// removed from the list on the UI thread and replying is disabled. For
						// example, a fresh contact returns one message and gets the disabled
						// button.
						if (messageList == null || messageList.size() <= 1) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "" + targetUser.getUserId(), null);
								}
							});
							enableReply = false;
						}

						updateSayHelloButton(enableReply);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						// If the lookup fails, replying is left enabled.
						updateSayHelloButton(true);
					}
				});
			}

			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
				showToast(StringDecoder.decode(""));
			}
		}, null);
	}

	/**
	 * Request 118 sends the target id, sex and current credit as text; its reply carries the
	 * greeting to send.
	 */
	protected void requestUnlockChat() {
		showLoading(null);
		ApiRequests.sayHello("" + targetUser.getUserId(), targetUser.getSex() + "", targetUser
				.getCredit()).send(getActivityContext(), 118, StringDecoder.decode(""));
	}

	/**
	 * Redraws every section from personalHome and targetUser. Each section is shown, hidden or
	 * given a placeholder based on its data, so calling it again after any state change is how the
	 * screen stays in step.
	 */
	void refreshProfileViews() {
		if (personalHome == null || targetUser == null) {
			return;
		}

		//基本信息
		String avatarUrl = AppUtils2.sanitizeUrl(personalHome.getUser().getAvatar());
		headImage.setImageURI(avatarUrl);
		// An audit state of 1 shows the head-review badge; any other value hides it.
		headAuditText.setVisibility(personalHome.getHeadAuditState() == 1 ? View.VISIBLE : View.GONE);
		nicknameText.setText(personalHome.getUser().getRealName());

		if (personalHome.getUser().getVip() != null && personalHome.getUser().getVip() != 0) {
			vipLabelImg.setVisibility(View.VISIBLE);
			vipLabelImg.setImageResource(R.drawable.vip_label_vip);
		} else {
			vipLabelImg.setVisibility(View.GONE);
		}

		// Sex 0 uses the female views and any other value the male ones; both display the user's
		// level.
		if (personalHome.getUser().getSex() == 0) {
			femaleAgeLayout.setVisibility(View.VISIBLE);
			maleAgeLayout.setVisibility(View.GONE);
			femaleAgeText.setText(personalHome.getUser().getLevel() + "");
		} else {
			femaleAgeLayout.setVisibility(View.GONE);
			maleAgeLayout.setVisibility(View.VISIBLE);
			maleAgeText.setText(personalHome.getUser().getLevel() + "");
		}

		// A non-null, non-zero value is used as an index into MyApplication.ageLabels, so it must
		// lie within that array.
		if (personalHome.getUser().getHobbyList() != null && personalHome.getUser().getHobbyList() != 0) {
			personalTemperamentLayout.setVisibility(View.VISIBLE);
			personalTemperamentLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_man_small_b);
			temperamentText.setText(MyApplication.ageLabels[personalHome.getUser().getHobbyList()]);
		} else {
			personalTemperamentLayout.setVisibility(View.GONE);
			temperamentText.setText("");
		}

		if (!TextUtils.isEmpty(personalHome.getUser().getInterest())) {
			String sign = MeHomeActivity.getZodiacSign(personalHome.getUser().getInterest());
			constellationText.setText(sign);
		} else {
			constellationText.setText("");
		}

		// A null follow state leaves the icon as it is.
		if (personalHome.getAttendState() != null && personalHome.getAttendState() == 0) {
			attendImg.setImageResource(R.drawable.profile_btn_attend);
		} else if (personalHome.getAttendState() != null && personalHome.getAttendState() == 1) {
			attendImg.setImageResource(R.drawable.profile_btn_attended);
		}

		// An empty personality leaves the signature's previous text in place.
		if (!TextUtils.isEmpty(personalHome.getUser().getPersonality())) {
			signatureText.setText(personalHome.getUser().getPersonality());
		}

		//用户信息
		userDataAuditText.setVisibility(personalHome.getDataAuditState() == 1 ? View.VISIBLE : View.GONE);
		userIdText.setText("" + targetUserId);
		userIdLayout.setVisibility(View.VISIBLE);

		// The photo-count field selects the status label: values 1 to 5 each show a label, and any
		// other value hides the row.
		if (this.targetUser.getPhotoCount() != null) {
			personalMaterialLayout.setVisibility(View.VISIBLE);
			int relationShipStatus = this.targetUser.getPhotoCount();
			switch (relationShipStatus) {
				case 1:
					materialStatusText.setText(StringDecoder.decode(""));
					break;
				case 2:
					materialStatusText.setText(StringDecoder.decode(""));
					break;
				case 3:
					materialStatusText.setText(StringDecoder.decode(""));
					break;
				case 4:
					materialStatusText.setText(StringDecoder.decode(""));
					break;
				case 5:
					materialStatusText.setText(StringDecoder.decode(""));
					break;
				default:
					personalMaterialLayout.setVisibility(View.GONE);
					break;
			}
		} else {
			personalMaterialLayout.setVisibility(View.GONE);
		}

		// Both coordinates are required; they are joined with decoded separators into one line.
		if (this.targetUser.getLatitude() != null && this.targetUser.getLongitude() != null) {
			heightWeightLayout.setVisibility(View.VISIBLE);
			heightWeightText.setText(StringDecoder.decode("") + this.targetUser.getLatitude()
					+ StringDecoder.decode("")
					+ this.targetUser.getLongitude() + StringDecoder.decode(""));
		} else {
			heightWeightLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(this.targetUser.getHometown())) {
			occupationLayout.setVisibility(View.VISIBLE);
			occupationText.setText(this.targetUser.getHometown());
		} else {
			occupationLayout.setVisibility(View.GONE);
		}

		// Industry and school must both be non-empty for this row to show.
		if (!TextUtils.isEmpty(this.targetUser.getIndustry()) && !TextUtils.isEmpty(this.targetUser.getSchool())) {
			hometownLayout.setVisibility(View.VISIBLE);
			hometownText.setText(this.targetUser.getIndustry() + StringDecoder.decode("") + this.targetUser.getSchool());
		} else {
			hometownLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(this.targetUser.getCompany())) {
			interestLayout.setVisibility(View.VISIBLE);
			interestText.setText(this.targetUser.getCompany());
		} else {
			interestLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(this.targetUser.getJob())) {
			oftenLayout.setVisibility(View.VISIBLE);
			often_text.setText(this.targetUser.getJob());
		} else {
			oftenLayout.setVisibility(View.GONE);
		}

		//约会信息
        Integer dateCount = personalHome.getDateCount();
		// A null date count shows a decoded placeholder instead of a number.
		dateNoText.setText(dateCount == null ? StringDecoder.decode("") : dateCount + "");

		// The latest date is shown only when it exists and the count is above 0; otherwise the
		// placeholder shows.
		if (personalHome.getLatestDate() != null && dateCount != null && dateCount > 0) {
			datePlaceHolderLayout.setVisibility(View.GONE);
			themeText.setText(personalHome.getLatestDate().getTheme());
			String date = DateUtils.formatDateWithWeekday(personalHome.getLatestDate().getDateTime(), StringDecoder.decode(""), null);
			// Time slots 1 to 5 append a suffix to the formatted date, slot 0 formats the date
			// with a second pattern, and any other value leaves the previous text.
			if (personalHome.getLatestDate().getTimeSlot() == 1) {
				dateTimeText.setText(date + StringDecoder.decode(""));
			} else if (personalHome.getLatestDate().getTimeSlot() == 2) {
				dateTimeText.setText(date + StringDecoder.decode(""));
			} else if (personalHome.getLatestDate().getTimeSlot() == 3) {
				dateTimeText.setText(date + StringDecoder.decode(""));
			} else if (personalHome.getLatestDate().getTimeSlot() == 4) {
				dateTimeText.setText(date + StringDecoder.decode(""));
			} else if (personalHome.getLatestDate().getTimeSlot() == 5) {
				dateTimeText.setText(date + StringDecoder.decode(""));
			} else if (personalHome.getLatestDate().getTimeSlot() == 0) {
				dateTimeText.setText(DateUtils.formatDateWithWeekday(personalHome.getLatestDate().getDateTime(), StringDecoder.decode(""),
						StringDecoder.decode("")));
			}
			addressText.setText(personalHome.getLatestDate().getAddress());
			dateTypeText.setText(this.personalHome.getLatestDate().getDateTypeName());
			// Pay types 0 to 2 each set a label; any other value leaves the previous one.
			switch (this.personalHome.getLatestDate().getPayType()) {
				case 0:
					payTypeText.setText(StringDecoder.decode(""));
					break;
				case 1:
					payTypeText.setText(StringDecoder.decode(""));
					break;
				case 2:
					payTypeText.setText(StringDecoder.decode(""));
					break;
				default:
					break;
			}
			ScreenScaler screen =MyApplication.deviceInfo;
			// The theme text may use the screen width minus 180dp. At 1080px and density 3.0 that
			// is 1080 - 540 = 540px.
			themeText.setMaxWidth(screen.width - dpToPx(getActivityContext(),180));
		} else {
			datePlaceHolderLayout.setVisibility(View.VISIBLE);
		}

		// 礼物
		if (personalHome.getGiftCount() != null && personalHome.getGiftCount() != 0) {
			// Gift section visibility depends only on the config, in both branches; the count
			// decides between images and the placeholder.
			personalGiftLayout.setVisibility(MyApplication.isConfigDefault()? View.GONE : View.VISIBLE);
			giftPlaceHolderLayout.setVisibility(View.GONE);
			giftNoText.setText(personalHome.getGiftCount() + "");
			gift1Img.setVisibility(View.GONE);
			gift2Img.setVisibility(View.GONE);
			gift3Img.setVisibility(View.GONE);
			// The image array must be non-null whenever the count is non-zero. Only the first
			// three images are shown, and extra ones fall through to default.
			int count = personalHome.getGiftImages().length;
			for (int i = 0; i < count; ++i) {
				switch (i) {
					case 0:
						gift1Img.setVisibility(View.VISIBLE);
						// Each load uses the URL plus the index as its cache key.
						new ImageRequest2(personalHome.getGiftImages()[0], personalHome.getGiftImages()[0] + i, 1000).load(gift1Img, 200);
						break;
					case 1:
						gift2Img.setVisibility(View.VISIBLE);
						new ImageRequest2(personalHome.getGiftImages()[1], personalHome.getGiftImages()[1] + i, 1000).load(gift2Img, 200);
						break;
					case 2:
						gift3Img.setVisibility(View.VISIBLE);
						new ImageRequest2(personalHome.getGiftImages()[2], personalHome.getGiftImages()[2] + i, 1000).load(gift3Img, 200);
						break;
					default:
						break;
				}
			}
		} else {
			personalGiftLayout.setVisibility(MyApplication.isConfigDefault()? View.GONE : View.VISIBLE);
			giftPlaceHolderLayout.setVisibility(MyApplication.isConfigDefault()? View.GONE : View.VISIBLE);
		}

		//动态
		if (this.personalHome.getLatestDynamic() == null) {
			situationLayout.setVisibility(View.GONE);
		} else {
			situationLayout.setVisibility(View.VISIBLE);
			if (this.personalHome.getLatestDynamic().getImageUrl() != null) {
				new ImageRequest2(this.personalHome.getLatestDynamic().getImageUrl(), personalHome.getLatestDynamic().getImageUrl() + StringDecoder.decode(""), 1000)
						.load(situationImg, 450);
			}
			// When a mention name exists, it replaces a decoded placeholder inside the content.
			if (this.personalHome.getLatestDynamic().getAtName() != null) {
				String content = this.personalHome.getLatestDynamic().getContent();
				content = content.replace(StringDecoder.decode(""), this.personalHome.getLatestDynamic().getAtName());
				situationText.setText(content);
			} else {
				situationText.setText(this.personalHome.getLatestDynamic().getContent());
			}
			situationTimeText.setText(this.personalHome.getLatestDynamic().getTimeText());
		}
		//想去哪里
		if (personalHome.getWantGo() != null) {
			wantGoLayout.setVisibility(View.VISIBLE);
			wantAddressText.setText(personalHome.getWantGo().getAddress());
			wantThemText.setText(personalHome.getWantGo().getTheme());
			new ImageRequest2(personalHome.getWantGo().getImageUrl(), 200).load(wantGoImg, 450);
		} else {
			wantGoLayout.setVisibility(View.GONE);
		}

		//详细资料
		if (targetUser != null && !TextUtils.isEmpty(targetUser.getJob())) {
			detailText.setText(StringDecoder.decode("") + targetUser.getJob());
		} else {
			detailText.setText("");
		}

		//照片
		pic1MaskImg.setVisibility(View.GONE);
		pic2MaskImg.setVisibility(View.GONE);
		pic3MaskImg.setVisibility(View.GONE);
		pic1Img.setBackgroundResource(R.drawable.yh_icon_default_pic_middle);
		pic2Img.setBackgroundResource(R.drawable.yh_icon_default_pic_middle);
		pic3Img.setBackgroundResource(R.drawable.yh_icon_default_pic_middle);
		int count = 0;
		if (personalHome.getPics() != null && personalHome.getPics().size() > 0) {
			count = personalHome.getPics().size();
			for (int i = 0; i < count; ++i) {
				// All three slots become visible once any picture exists. With one picture, slots
				// two and three show only the default background.
				pictureWallLayout_PT.setVisibility(View.GONE);
				pic1Img.setVisibility(View.VISIBLE);
				pic2Img.setVisibility(View.VISIBLE);
				pic3Img.setVisibility(View.VISIBLE);
				switch (i) {
					case 0:
						new ImageRequest2(personalHome.getPics().get(0).getUrl(), personalHome.getPics().get(i).getUrl() + "")
								.load(pic1Img, R.drawable.yh_icon_default_pic_middle, 200);
						// Media type 1 overlays the play mask on that slot.
						if (personalHome.getPics().get(0).getMediaType() == 1) {
							pic1MaskImg.setVisibility(View.VISIBLE);
						}
						break;
					case 1:
						new ImageRequest2(personalHome.getPics().get(1).getUrl(), personalHome.getPics().get(i).getUrl() + "")
								.load(pic2Img, R.drawable.yh_icon_default_pic_middle, 200);
						if (personalHome.getPics().get(1).getMediaType() == 1) {
							pic2MaskImg.setVisibility(View.VISIBLE);
						}
						break;
					case 2:
						new ImageRequest2(personalHome.getPics().get(2).getUrl(), personalHome.getPics().get(i).getUrl() + "")
								.load(pic3Img, R.drawable.yh_icon_default_pic_middle, 200);
						if (personalHome.getPics().get(2).getMediaType() == 1) {
							pic3MaskImg.setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
				}
			}
		} else {
			pictureWallLayout_PT.setVisibility(View.VISIBLE);
			pic1Img.setVisibility(View.GONE);
			pic2Img.setVisibility(View.GONE);
			pic3Img.setVisibility(View.GONE);
		}
		
		if (targetUser != null) {
			// The two counts displayed are targetUser's age and education fields, which the follow
			// handlers raise and lower.
			attendNoText.setText(this.targetUser.getAge() + "");
			followNoText.setText(this.targetUser.getEducation() + "");
			String city = targetUser.getHobby();
			String province = targetUser.getSignature();
			// When both location fields equal a decoded value, the saved values from MyApplication
			// are used instead; both must then be non-null for a location to show.
			if (TextUtils.equals(city, StringDecoder.decode(""))
					&& TextUtils.equals(province, StringDecoder.decode(""))) {
				city = MyApplication.getSavedAvatar();
				province = MyApplication.getSavedNickname();
			}
			if (city != null && province != null ) {
				userIdLocCityText.setText(AppUtils2.normalizePrefix(province, city));
			} else {
				userIdLocCityText.setText("");
			}
		}

		if (targetUser != null && !TextUtils.isEmpty(targetUser.getProvinceName())) {
			userIdTimeText.setText(targetUser.getProvinceName());
		}

		if (targetUser != null && targetUser.getDistance() != null) {
			userIdDistanceText.setVisibility(View.VISIBLE);
			// Divides by 1000 before formatting, so 2500 becomes formatNumber(2.5) followed by a
			// decoded suffix.
			userIdDistanceText.setText(AppUtils2.formatNumber(targetUser.getDistance().doubleValue() / 1000.0) + StringDecoder.decode(""));
		}

		// bottom bar
		checkLastMessage();
	}

	/**
	 * Disables replying only when the conversation holds exactly one message, we sent it, it is a
	 * TextMessage, and its extra's type field equals a decoded value. A null or unparsable extra
	 * is caught and leaves replying enabled, and so does a failed lookup.
	 */
	private void checkLastMessage() {
		RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "" + targetUser.getUserId(), 2, new RongIMClient.ResultCallback<List<Message>>() {
			@Override
			public void onSuccess(List<Message> messageList) {
				boolean enableReply = true;
				if (messageList != null && messageList.size() == 1) {
					Message lastMsg = messageList.get(0);
					if (lastMsg.getMessageDirection() == Message.MessageDirection.SEND) {
						if (lastMsg.getContent() instanceof TextMessage) {
							TextMessage txtMessage = (TextMessage) lastMsg.getContent();
							String extra = txtMessage.getExtra();
							try {
								JSONObject jsonObject = new JSONObject(extra);
								String utype = jsonObject.optString(StringDecoder.decode(""));
								enableReply = !TextUtils.equals(utype, StringDecoder.decode(""));
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (NullPointerException ex) {
								ex.printStackTrace();
							}
						}
					}
				}

				updateSayHelloButton(enableReply);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				updateSayHelloButton(true);
			}
		});
	}

	/**
	 * The button's tag drives onClick. With credit 0 the tag opens the chat, or, when replying is
	 * disabled, the text turns gray and the icon clears. With any other or null credit, the tag
	 * leads onClick to request 118.
	 */
	private void updateSayHelloButton(boolean enableReply) {
		if (targetUser != null && targetUser.getCredit() != null && targetUser.getCredit() == 0) {
			if (enableReply) {
				sayHelloTvText.setText(StringDecoder.decode(""));
				sayHelloImg.setImageResource(R.drawable.talk_icon_quick_reply);
				sayHelloLayout.setTag(StringDecoder.decode(""));
			} else {
				sayHelloTvText.setText(StringDecoder.decode(""));
				sayHelloTvText.setTextColor(getResources().getColor(R.color.font_gray));
				sayHelloImg.setImageDrawable(null);
				sayHelloLayout.setTag(StringDecoder.decode(""));
			}
		} else {
			sayHelloTvText.setText(StringDecoder.decode(""));
			sayHelloImg.setImageResource(R.drawable.btn_menu_icon_news2);
			sayHelloLayout.setTag(StringDecoder.decode(""));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_others_home_top_main_more_img_rl:
			// 弹出对话框
			if (personalHome == null || personalHome.getBlockState() == null) {
				showToast(StringDecoder.decode(""));
				return;
			}
			PopupWindow morePopup = createMorePopup();
			morePopup.showAsDropDown(personalMoreLayout);
			break;
		case R.id.user_others_home_attend_img:
			// 关注
			MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
			// State 0 sends follow request 113; state 1 only makes the icon unclickable; an
			// unknown state shows a toast.
			if (personalHome != null && personalHome.getAttendState() != null && personalHome.getAttendState() == 0) {
				attendImg.setClickable(true);
				showLoading(StringDecoder.decode(""));
				ApiRequests.getMessages(targetUserId).send(getActivityContext(), 113,
						StringDecoder.decode(""));
			} else if (personalHome != null && personalHome.getAttendState() != null && personalHome.getAttendState() == 1) {
				attendImg.setClickable(false);
			} else {
				showToast(StringDecoder.decode(""));
			}
			break;
		case R.id.user_others_home_personal_detail_head_iv:
			MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
			if (personalHome.getUser() != null) {
				Intent intent = new Intent(getActivityContext(), ImageDetailActivity.class);
				// Passes two sanitized URIs, from the phone and avatar fields, and an audit marker
				// only when the head audit state is 1.
				intent.putExtra(StringDecoder.decode(""), Uri.parse(AppUtils2.sanitizeUrl(personalHome.getUser().getPhone())));
				intent.putExtra(StringDecoder.decode(""), Uri.parse(AppUtils2.sanitizeUrl(personalHome.getUser().getAvatar())));
				intent.putExtra(StringDecoder.decode(""),
						personalHome.getHeadAuditState() == 1 ? StringDecoder.decode("") : null);
				startActivity(intent);
			} else {
				showToast(StringDecoder.decode(""));
			}
			break;
		case R.id.user_others_home_personal_picture_wall_ll:
			if (personalHome != null && personalHome.getPics() != null && personalHome.getPics().size() > 0) {
				MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
				// The target id is handed to the next screen through Prefs, as in the other cases
				// below.
				Prefs.putLong(StringDecoder.decode(""), targetUserId);
				openActivity(VideoAndPhotoActivity.class);
			}
			break;

		case R.id.user_others_home_date_rl:
			// Mirrors the render rule: the date screen opens only when a latest date exists and
			// the count is above 0.
			if ((personalHome != null && personalHome.getLatestDate() != null && personalHome.getDateCount() != null && personalHome.getDateCount() > 0)) {
				MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
				Prefs.putLong(StringDecoder.decode(""), targetUserId);
				openActivity(PublishDateActivity.class);
			}
			break;
		case R.id.user_others_home_want_go_ll:
			MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
			openActivityWithExtras(WantGoActivity.class, StringDecoder.decode(""), targetUserId, StringDecoder.decode(""), targetGender);
			break;
		case R.id.user_others_home_dynamic_ly:
			MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
			Prefs.putLong(StringDecoder.decode(""), targetUserId);
			openActivity(DynamicMyselfActivity.class);
			break;
		case R.id.user_others_home_personal_gift_rl:
			if (!MyApplication.isConfigDefault()) {
				MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
				Prefs.putLong(StringDecoder.decode(""), targetUserId);
				// Stores the target and an empty list in MyApplication, so onRestart can merge the
				// gifts into this screen afterward.
				MyApplication.cachedUser = targetUser;
				MyApplication.goodsList = new Vector<>();
				openActivity(GiftActivity.class);
			} else {
				showToast(StringDecoder.decode(""));
			}
			break;
		case R.id.user_others_home_chat_voice_call_ll:
			// An unavailable Agora shows a toast and returns before the balance check.
			if(CallHelper.isAgoraAvailable() == false) {
                showToast(StringDecoder.decode(""));
                return;
			}
            // Balance at or above the call price opens the picker in mode 1 (place the call);
            // below it opens mode 2 (recharge).
            if(MyApplication.currentUser.getFcoin() >= MyApplication.userDataConfig.getVoiceCallPrice()) {
                showVoiceCallPicker(1, 1);
            } else {
                AnalyticsEvents.reportEvent37();
                showVoiceCallPicker(2, 1);
            }

			break;
		case R.id.user_others_home_chat_say_hello_ly:
			MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
			if (personalHome != null && targetUser != null) {
				UserInfoDao.saveUser(new UserInfo("" + targetUserId, targetUser.getRealName(), Uri.parse(targetUser.getAvatar())));

				// The tag set by updateSayHelloButton picks the action: open a private chat, or
				// report and send unlock request 118; any other tag does nothing.
				if (StringDecoder.decode("").equals(sayHelloLayout.getTag())) {
					RongIM.getInstance().startPrivateChat(this, "" + targetUserId, targetUser.getRealName());
				} else if (StringDecoder.decode("").equals(sayHelloLayout.getTag())) {
					UmengStatsUtil.reportPageEnter();
					requestUnlockChat();
				}
			} else {
				showToast(StringDecoder.decode(""));
			}
			break;
		case R.id.user_others_home_personal_buttom_agreeAm_rl:
			UmengStatsUtil.reportTypeSelected(3);
			// A limit of -1 agrees at once. Otherwise reaching the limit opens VipActivity: with a
			// limit of 3 and a count of 3, the VIP screen opens instead of request 119.
			if (MyApplication.userDataConfig.getAgreeDateLimit() == -1) {
				sendLocationRequest(this.personalHome.getInviteState() + "", this.personalHome.getInviteId(), null, null, 119);
			} else if (MyApplication.userDataConfig.getAgreeDateCount() >= MyApplication.userDataConfig.getAgreeDateLimit()) {
				openActivityWithExtras(VipActivity.class, StringDecoder.decode(""), OthersHomeActivity.class);
			} else {
				sendLocationRequest(this.personalHome.getInviteState() + "", this.personalHome.getInviteId(), null, null, 119);
			}

			break;
		case R.id.user_others_home_personal_buttom_date_detail_rl:
			// The invite id, current user id and a decoded marker are handed to the detail screen
			// through Prefs.
			Prefs.putLong(StringDecoder.decode(""), personalHome.getInviteId());
			Prefs.putLong(StringDecoder.decode(""), MyApplication.currentUser.getUserId());
			Prefs.putString(StringDecoder.decode(""), StringDecoder.decode(""));
			openActivity(DetailTestActivitiy.class);
			break;
		case R.id.user_others_home_back_ly:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Mode 1 confirms by requesting a call and mode 2 opens the recharge screen; both shown
	 * callers pass call type 1. The dialog is dismissed on every confirm, whatever the mode.
	 */
	private void showVoiceCallPicker(final int quotaStatus, final int callType) {
		final RechargeDialog dialog = new RechargeDialog(getActivityContext(), quotaStatus);
		dialog.setListener(new RechargeDialog.PayDialogListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onConfirm() {
				switch (quotaStatus) {
					case 1:
						requestVoiceCall(callType, 0);

						dialog.dismiss();
						break;
					case 2:
						openActivityWithExtras(RechargeVoiceActivity.class, StringDecoder.decode(""), 1);

						dialog.dismiss();
						break;
					default:
						break;
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void requestVoiceCall(int callType, int mode) {
		// Without a ready RTC plugin and a signaling service reporting online as 1, nothing is
		// sent and no message is shown.
		if (CallHelper.isRtcPluginReady() && SignalingService.instance != null && SignalingService.instance.isOnline() == 1) {
			showLoading(StringDecoder.decode(""));

			// Request 331 asks for a call quota with mode 0; its reply starts the call or updates
			// the balance.
			ApiRequests.getQuota(targetUser
					.getUserId(), callType, mode).send(getActivityContext(), 331, StringDecoder.decode(""));
		}
	}

	@Override
	public void finish() {
		// RESULT_OK is set only when either of two boolean extras is true; otherwise the default
		// result stays.
		if (resultIntent.getBooleanExtra(StringDecoder.decode(""), false)
				|| resultIntent.getBooleanExtra(StringDecoder.decode(""), false)) {
			setResult(Activity.RESULT_OK, resultIntent);
		}
		super.finish();
	}

	/**
	 * Handles message 33 by storing the target and an empty goods list in MyApplication, as the
	 * gift click does, then opening MallActivity; without loaded profile data it shows a toast
	 * instead.
	 */
	public class MessageHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 33:
				MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
				if (personalHome == null || targetUser == null) {
					showToast(StringDecoder.decode(""));
				} else {
					MyApplication.cachedUser = targetUser;
					MyApplication.goodsList = new Vector<>();
					openActivity(MallActivity.class);
				}
				break;
			default:
				break;
			}
		}
	}
}
