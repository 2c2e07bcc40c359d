/*
 * Runs the screen for replying to a date invitation with typed text or a recorded voice clip, plus
 * an optional gift. onCreate reads the date id from Prefs, requests the gift list (request code
 * 456) unless the app config is the default one, and binds the views. onResume re-reads the reply
 * id, the other user, the theme and the session from Prefs. A gift chosen in the list reaches
 * uiHandler, and updateBalance sets needCharge from it. The reply button then either opens a
 * recharge prompt or calls submitReply, which uploads the voice clip (455) before sendReply (444);
 * the 444 success path sends a chat message and finishes.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Context;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyData;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.adapter.AdditionalGiftsAdapter;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.date.view.PromptDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.JsonBuilder;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.analytics.AnalyticsEvents;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 免费约-回复约会
 *
 */
@SuppressLint("HandlerLeak")
public class FreeReplyDateActivity extends BaseActivity implements View.OnClickListener {

	private Button replyBtn; // 回复
	private Button recordBtn; // 录音
	private Button playBtn; // 播放
	private ImageView twinkleImg; // 录音图片
	private TextView timeTx; // 录音时长
	private EditText messageEt; // 输入框
	private ImageView switchImg; // 切换工具
	private RelativeLayout message1Rl; // 内容
	private RelativeLayout playRl; // 播放
	private TextView themeTx; // 主题
	private LinearLayout backLy; // 返回标题
	private Long replyDateId; // 回复约会id
	private TextView goChargeTx, balanceCoinNumTx; // 去充值、余额提醒
	private RelativeLayout balanceRemindRl; // 余额提醒
	private TextView replyRemindTx; // 回复提醒文字
	private LinearLayout additionalGiftLl, giftListLl; // 得到的礼物
	private HorizontalListView giftList; // 得到的礼物ListView
	private TextView additionalGiftPromptTx; // 得到的礼物的提示
	private LinearLayout additionalGiftTipLl; // 礼物数量ll
	private ImageView additionalGiftTipImg; // 礼物数量Img
	private ArrayList<Goods> giftGoodsList; // 礼物列表数据
	private long otherUserId; // 其他用户id
	private String savedTheme, themeTitle; // 主题
	private String chargeTag; // 充值Tag
	private long sessionId;
	private boolean needCharge; // 是否请求充值
	private PromptDialog promptDialog;


	public String voiceUrl = ""; // 声音url
	private String voiceKey = ""; // 声音key
	public int pendingState = 0;
	public boolean enableVoice = true;
	private ReplyData replyData;
	private long dateId;// 活动id

	/**
	 * Message 1 comes back through MessageUtils.sendTextMessage, which is given this handler and
	 * that code after a reply. Message 12 carries a gift selection from AdditionalGiftsAdapter,
	 * which also holds this handler.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// giftApplied is set in the 444 handler before the chat message is sent, so this
				// records the session id against the other user only when the reply carried a
				// gift.
				if (giftApplied) {
					String key = otherUserId + "";
					String jid = sessionId + "";
					MessageUtils.saveFullState(key, null, null, null, null, jid, null, null, null);
				}
				break;
			case 12:
				selectedGoods = (Goods) msg.obj;
				// 选中礼物
				if (msg.arg1 >= 0) {
					balanceRemindRl.setVisibility(View.VISIBLE);
					updateBalance(selectedGoods);
				} else {
					balanceRemindRl.setVisibility(View.GONE);
					selectedGoods = null;
					needCharge = false;
				}
				break;
			}
		}
	};
	private String additionalGiftUrl; // 额外礼物链接

	/**
	 * Picks which balance to show and whether a recharge is needed. When the price is zero it
	 * shows the fcoin balance and checks the secondary price with isAboveMaximum; otherwise it
	 * shows the coin balance and checks the price with isAboveMinimum. It sets needCharge and
	 * gives goChargeTx a tag that onClick uses to choose the recharge branch. Callers must pass a
	 * non-null gift, because both branches read its prices.
	 */
	protected void updateBalance(Goods selectedGoods) {
		if (isFreeGoods(selectedGoods)) {
			String text = AppUtils2.getFormattedString(
					getActivity(),
					new String[] { AppUtils2.formatNumber(MyApplication.currentUser.getFcoin().doubleValue()) },
					R.string.free_reply_date_balance_remind)
					+ StringDecoder.decode("");
			balanceCoinNumTx.setText(text);
			if (AppUtils2.isAboveMaximum(selectedGoods.getSecondaryPrice())) {
				goChargeTx.setVisibility(View.VISIBLE);
				goChargeTx.setTag(StringDecoder.decode(""));
				needCharge = true;
			} else {
				goChargeTx.setVisibility(View.GONE);
				needCharge = false;
			}
		} else {
			String text = AppUtils2.getFormattedString(
					getActivity(),
					new String[] { AppUtils2.formatNumber(MyApplication.currentUser.getCoin().doubleValue()) },
					R.string.free_reply_date_balance_remind)
					+ StringDecoder.decode("");
			balanceCoinNumTx.setText(text);
			if (AppUtils2.isAboveMinimum(selectedGoods.getPrice())) {
				goChargeTx.setVisibility(View.VISIBLE);
				goChargeTx.setTag(StringDecoder.decode(""));
				needCharge = true;
			} else {
				goChargeTx.setVisibility(View.GONE);
				needCharge = false;
			}
		}

	}

	private boolean isFreeGoods(Goods goods) {
		return selectedGoods.getPrice() == 0 ? true : false;
	}

	/**
	 * The request is built from dateId and sent with code 456, so its response is handled as the
	 * gift list in onRequestResult. dateId must already be loaded from Prefs.
	 */
	private void loadGiftList() {
		showLoading(StringDecoder.decode(""));
		// 获取礼物列表
		cn.pelderix.meetoftuhao.api.ApiRequests.getAccountStatus(dateId).send(getActivity(), 456, StringDecoder.decode(""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_date_free_replydate);
		// dateId has to be read before loadGiftList, because the gift request is built from it.
		dateId = Prefs.getLong(StringDecoder.decode(""));

		// 加载礼物列表
		if (!MyApplication.isConfigDefault()) {
			loadGiftList();
		}

		// 初始化控件
		initViews();
	}

	@Override
	protected void onResume() {
		// These values are re-read on every resume, so the screen follows whatever the previous
		// screen last stored in Prefs.
		replyDateId = Prefs.getLong(StringDecoder.decode("")); // 回复约会id
		otherUserId = Prefs.getLong(StringDecoder.decode(""));
		savedTheme = Prefs.getString(StringDecoder.decode(""));
		sessionId = Prefs.getLong(StringDecoder.decode(""));

		themeTx.setText(savedTheme);
		// Recomputes the balance hint for an already selected gift against the current user
		// balance, for example after returning from the recharge screen that goChargeTx opens.
		if (selectedGoods != null)
			updateBalance(selectedGoods);
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	void initViews() {
		goChargeTx = (TextView) findViewById(R.id.date_replydate_gocharge_tx); // 去充值
		balanceCoinNumTx = (TextView) findViewById(R.id.date_replydate_balance_coin_num_tx); // 余额提醒文字
		balanceRemindRl = (RelativeLayout) findViewById(R.id.date_replydate_balance_remind_rl); // 余额提醒文字
		replyRemindTx = (TextView) findViewById(R.id.date_replydate_reply_remind_tx); // 回复提醒文字

		additionalGiftPromptTx = (TextView) findViewById(R.id.date_replydate_additional_gift_promt_tx); // 得到的礼物的提示
		giftListLl = (LinearLayout) findViewById(R.id.date_replydate_gift_hlv_ll); // 礼物列表布局
		additionalGiftTipImg = (ImageView) findViewById(R.id.date_replydate_additional_gift_tine_img); // 得到的礼物的数量Img
		additionalGiftTipLl = (LinearLayout) findViewById(R.id.date_replydate_additional_gift_tine_ll); // 得到的礼物的数量ll
		additionalGiftLl = (LinearLayout) findViewById(R.id.date_replydate_additional_gift_ll); // 得到的礼物Ll
		giftList = (HorizontalListView) findViewById(R.id.date_replydate_gift_hlv); // 得到的礼物ListView
		// The gift strip is sized to a third of the device height, e.g. 1920 px gives 640 px.
		giftList.getLayoutParams().height = MyApplication.deviceInfo.height / 3;
		timeTx = (TextView) findViewById(R.id.date_replydate_time_tx);
		themeTx = (TextView) findViewById(R.id.date_replydate_theme_tx);
		backLy = (LinearLayout) findViewById(R.id.setting_replydate_back_ly);
		backLy.setOnClickListener(this);
		messageEt = (EditText) findViewById(R.id.date_replydate_message_et); // 输入框
		message1Rl = (RelativeLayout) findViewById(R.id.date_replydate_message1_rl); // 内容布局
		playRl = (RelativeLayout) findViewById(R.id.date_replydate_play_rl); // 播放布局
		switchImg = (ImageView) findViewById(R.id.date_replydate_message1_right_img); // 切换
		// The tag on switchImg holds the current input mode. switchInputMode and submitReply read
		// it, and finishRecording overwrites it.
		switchImg.setTag(StringDecoder.decode(""));
		switchImg.setOnClickListener(this);

		replyBtn = (Button) findViewById(R.id.date_replydate_reply_btn); // 回复
		replyBtn.setOnClickListener(this);
		recordBtn = (Button) findViewById(R.id.date_replydate_record_btn); // 录音
		// Recording is driven by raw touch events rather than clicks, so holding the button
		// records and releasing it stops.
		recordBtn.setOnTouchListener(recordTouchListener);
		playBtn = (Button) findViewById(R.id.date_replydate_play_btn); // 播放
		playBtn.setOnClickListener(this);

		additionalGiftTipLl.setOnClickListener(this);
		goChargeTx.setOnClickListener(this);
		additionalGiftPromptTx.setOnClickListener(this);

		themeTx.setText(themeTitle);
		twinkleImg = (ImageView) findViewById(R.id.date_replydate_twinkle_img); // 录音图片
		speakAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.content_chat_speak_animation);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_replydate_back_ly: // 返回标题
			// The keyboard is hidden before finishing so it does not stay up over the previous
			// screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			break;
		case R.id.date_replydate_message1_right_img: // 切换
			switchInputMode(switchImg.getTag());
			break;
		case R.id.date_replydate_play_btn: // 播放
			if (recordFilePath != null) {
				playVoice(recordFilePath);
			}
			break;
		case R.id.date_replydate_additional_gift_tine_ll: // 显示隐藏礼物列表
			// The gift list, its prompt and the reply reminder are shown or hidden together. The
			// cancel event is reported only when the list is being opened.
			if (giftListLl.getVisibility() == View.VISIBLE) {
				giftListLl.setVisibility(View.GONE);
				additionalGiftPromptTx.setVisibility(View.GONE);
				replyRemindTx.setVisibility(View.GONE);
			} else {
				UmengStatsUtil.reportCancelEvent();
				giftListLl.setVisibility(View.VISIBLE);
				additionalGiftPromptTx.setVisibility(View.VISIBLE);
				replyRemindTx.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.date_replydate_additional_gift_promt_tx: // 跳转到礼物总介绍
			if (!TextUtils.isEmpty(additionalGiftUrl)) {
				openActivity(GiftbenefitsActivity.class, StringDecoder.decode(""), additionalGiftUrl);
			}
			break;
		case R.id.date_replydate_gocharge_tx: // 弹出充值页面
			// The tag was set by updateBalance. Both branches open the recharge screen with this
			// class as the extra, but only the second one reports a detail event.
			chargeTag = (String) goChargeTx.getTag();
			if (TextUtils.equals(chargeTag, StringDecoder.decode(""))) {
				openActivity(RechargeVoiceActivity.class, StringDecoder.decode(""), FreeReplyDateActivity.class);
			} else if (TextUtils.equals(chargeTag, StringDecoder.decode(""))) {
				UmengStatsUtil.reportDetailEvent();
				openActivity(RechargeVoiceActivity.class, StringDecoder.decode(""), FreeReplyDateActivity.class);
			}
			break;
		case R.id.date_replydate_reply_btn: // 回复
			// 隐藏输入法
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm1.isActive()) {
				imm1.hideSoftInputFromWindow(messageEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			// needCharge comes from updateBalance. When it is set, the reply waits for the prompt
			// dialog, whose buttons route back into this onClick.
			if (!needCharge) {
				submitReply();
			} else {
				// 弹出充值框
				showPromptDialog();
			}
			break;
		case R.id.jm_main_prompt_cancle_btn: // 充值-取消
			if (promptDialog != null && promptDialog.isShowing()) {
				promptDialog.dismiss();
			}
			break;
		case R.id.jm_main_prompt_confirm_btn: // 充值-确定
			// Confirming drops the selected gift, so sendReply sends gift id 0 and the reply goes
			// out without the gift that needed a recharge. The dialog stays open until the 444
			// success path dismisses it.
			selectedGoods = null;
			submitReply();
			break;
		}
	}

	/**
	 * Shows progress, then either uploads the recorded file when the mode tag matches, or sends
	 * the reply directly. After an upload, the 455 response stores voiceUrl and calls sendReply,
	 * so the reply request always follows the upload and never runs alongside it.
	 */
	private void submitReply() {
		showProgress(StringDecoder.decode(""), StringDecoder.decode(""));
		// 如果有语音，上传语音
		if (TextUtils.equals((String) switchImg.getTag(), StringDecoder.decode(""))) {
			cn.pelderix.meetoftuhao.api.ApiRequests.uploadAvatar(new File(recordFilePath)).send(getActivity(), 455, StringDecoder.decode(""));
		} else
			sendReply(); // 发送回复
	}

	/**
	 * 弹出充值框
	 */
	private void showPromptDialog() {
		promptDialog = new PromptDialog(getActivity(), R.style.Dialog);
		promptDialog.confirmBtn.setText(StringDecoder.decode(""));
		promptDialog.promptText.setText(StringDecoder.decode(""));
		promptDialog.confirmBtn.setTextColor(getResources().getColor(R.color.subject_color));
		promptDialog.cancelBtn.setOnClickListener(this);
		promptDialog.confirmBtn.setOnClickListener(this);
		promptDialog.show();
	}

	/**
	 * 发送回复
	 */
	public void sendReply() {
		// Text is sent only while the text box is visible, so switching to voice mode drops any
		// typed text from the reply.
		String text = (messageEt.getVisibility() == View.VISIBLE) ? messageEt.getText().toString() : null;
		String voice = voiceUrl;
		String duration = String.valueOf(recordSeconds);
		// With no uploaded voice, both the voice URL and the duration are sent as null instead of
		// an empty URL with a stale second count.
		if (voiceUrl.equals("") || voiceUrl == null) {
			duration = null;
			voice = null;
		}
		// Gift id 0 stands for no gift. The 444 handler uses a non-zero returned id to decide
		// giftApplied.
		long id = (selectedGoods == null) ? 0L : selectedGoods.getId();
		cn.pelderix.meetoftuhao.api.ApiRequests.editProfile(replyDateId, text, voice, duration, id, 0).send(getActivity(), 444, StringDecoder.decode(""));
	}

	/**
	 * 切换输入模式
	 */
	protected void switchInputMode(Object arg0) {
		// Each branch matches one tag value, chooses which of the text box, record button and
		// playback row is visible, sets the icon, and writes the next mode into the tag. A tag
		// that matches no branch leaves the views unchanged.
		String type = (String) arg0;
		if (TextUtils.equals(type, StringDecoder.decode(""))) {
			messageEt.setVisibility(View.GONE);
			recordBtn.setVisibility(View.VISIBLE);
			switchImg.setTag(StringDecoder.decode(""));
			switchImg.setBackgroundResource(R.drawable.x_yh_btn_leave_message_word);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden here because the text box it belongs to has just been hidden.
			imm.hideSoftInputFromWindow(messageEt.getWindowToken(), 0); // 隐藏键盘
		} else if (TextUtils.equals(type, StringDecoder.decode(""))) {
			messageEt.setVisibility(View.VISIBLE);
			recordBtn.setVisibility(View.GONE);
			switchImg.setTag(StringDecoder.decode(""));
			switchImg.setBackgroundResource(R.drawable.x_yh_btn_leave_message_voice);

		} else if (TextUtils.equals(type, StringDecoder.decode(""))) {
			messageEt.setVisibility(View.GONE);
			playRl.setVisibility(View.GONE);
			recordBtn.setVisibility(View.VISIBLE);
			switchImg.setTag(StringDecoder.decode(""));
			switchImg.setBackgroundResource(R.drawable.x_yh_btn_leave_message_word);
		} else if (TextUtils.equals(type, StringDecoder.decode(""))) {
			messageEt.setVisibility(View.GONE);
			recordBtn.setVisibility(View.GONE);
			playRl.setVisibility(View.VISIBLE);
			switchImg.setTag(StringDecoder.decode(""));
			switchImg.setBackgroundResource(R.drawable.x_yh_btn_leave_message_deleat);
		}
	}

	@Override
	public void onRequestResult(HttpResponse resp, int done) {
		JSONObject jb = resp.getJson();
		switch (done) {
		case 444: // 回复
			dismissLoading();
			// A status of 0 means success. Any other value shows the server message and leaves the
			// screen open for another try.
			if (jb.optInt(StringDecoder.decode("")) == 0) {
				showToast(StringDecoder.decode(""));
				replyData = new ReplyData();
				List<User> users = BeanParser.parseUserList(jb);
				replyData.setUsers(users);
				ReplyMessage replyMessage = new ReplyMessage();
				String attachJson = jb.optString(StringDecoder.decode(""));
				replyMessage.setGiftJson(attachJson);
				// The goods parsed from the gift JSON may be missing, so a blank Goods is used.
				// Its id is then overwritten from the response, which means sg is non-null from
				// here on.
				Goods sg = replyMessage.getGoods();
				if (sg == null)
					sg = new Goods();
				sg.setId(jb.optLong(StringDecoder.decode("")));
				replyMessage.setGoods(sg);
				replyData.setReplyMessage(replyMessage);

				// Only non-VIP users have their local reply count increased.
				if (!MyApplication.isVip()) {
					MyApplication.userDataConfig.setReplyCount(MyApplication.userDataConfig.getReplyCount() + 1);
					Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + MyApplication.userDataConfig.getReplyCount());
				}
				if (promptDialog != null && promptDialog.isShowing()) {
					promptDialog.dismiss();
				}
				MyApplication.updateBalances(jb.optDouble(StringDecoder.decode("")), jb.optDouble(StringDecoder.decode("")));
				// A stored status keyed by this reply id decides where the result goes. When it
				// matches, the status is parsed as an int and reported, the key is cleared, and
				// the detail screen opens with replyData. Otherwise, status 0 is reported and
				// replyData is returned to the caller as RESULT_OK. Integer.parseInt throws if the
				// stored value is not a decimal integer.
				String selectStatus = Prefs.getString(StringDecoder.decode("")	+ replyDateId);
				if(TextUtils.equals(selectStatus, StringDecoder.decode(""))){
					UmengStatsUtil.reportStatusSelected(Integer.parseInt(Prefs.getString(StringDecoder.decode("")+replyDateId)));
					Prefs.putString(StringDecoder.decode("")
							+ replyDateId, null);
					openActivityWithData(DetailTestActivitiy.class,StringDecoder.decode(""), replyData);
				}else{
					UmengStatsUtil.reportStatusSelected(0);
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putSerializable(StringDecoder.decode(""), replyData);
					intent.putExtras(b);
					setResult(RESULT_OK, intent);
				}
				// giftApplied is reset and then set only when the returned gift id is non-zero.
				// The chat text below includes savedTheme only in that case, and uiHandler message
				// 1 reads the flag later.
				giftApplied = false;
				MessageUtils.saveStateWithFlags(otherUserId + "", null, true, false, replyDateId.longValue()+"");
				// 判断是否选择了礼物
				if (sg != null && sg.getId() != 0) {
					UmengStatsUtil.reportConfirmEvent();
					giftApplied = true;
				}
				String message = (giftApplied) ? StringDecoder.decode("") + savedTheme + StringDecoder.decode("") : StringDecoder.decode("");
				// Long.parseLong throws if the response field is missing or not numeric, and that
				// would stop the message from being sent and the screen from finishing.
				String msgJson = JsonBuilder.buildRequestJson(StringDecoder.decode(""), replyDateId.longValue(), Long
						.parseLong(jb.optString(StringDecoder.decode(""))), MyApplication.currentUser.getUserId().longValue(),
						StringDecoder.decode(""));
				MessageUtils.sendTextMessage(message, otherUserId + "", msgJson, uiHandler, 1);
				MessageUtils.saveStateCount(otherUserId + "", 1);
				MessageUtils.markConsumed(otherUserId + "");
				AnalyticsEvents.reportReplySent();
				finish();
			} else {
				showToast(resp.getString(StringDecoder.decode("")));
			}
			break;
		case 455: // 语音上传
			// On a successful upload the returned URL and key are kept and the reply is sent with
			// them. On failure the progress is dismissed and sendReply is not called.
			if (resp.getJson().optInt(StringDecoder.decode("")) == 0) {
				voiceUrl = resp.getJson().optString(StringDecoder.decode(""));
				voiceKey = resp.getJson().optString(StringDecoder.decode(""));
				sendReply();
			} else {
				dismissLoading();
				showToast(resp.getString(StringDecoder.decode("")));
			}
			break;
		case 456: // 礼物列表
			dismissLoading();
			if (resp.getJson().optInt(StringDecoder.decode("")) == 0) {
				giftGoodsList = BeanParser.parseGoodsList(resp.getJson());
				// The gift section appears only when at least one gift is parsed and the config is
				// not the default one. The info URL is stored in both cases, and tapping the
				// prompt opens it only when it is non-empty.
				if (giftGoodsList != null && giftGoodsList.size() > 0) {
					setGiftAdapter(giftGoodsList);
					additionalGiftLl.setVisibility(!MyApplication.isConfigDefault() ? View.VISIBLE : View.GONE);
				} else {
					additionalGiftLl.setVisibility(View.GONE);
				}
				additionalGiftUrl = resp.getJson().optString(StringDecoder.decode(""));
			} else {
				showToast(resp.getString(StringDecoder.decode("")));
			}
			break;
		}
	}

	/**
	 * 设置礼物列表
	 */
	private void setGiftAdapter(ArrayList<Goods> goodsList) {
		AdditionalGiftsAdapter adapter = new AdditionalGiftsAdapter(getActivity(), uiHandler, goodsList);
		giftList.setAdapter(adapter);
	}

	/***************** 以下是录音操作 *****************/

	Date pressTime, releaseTime;
	long pressMillis, releaseMillis;
	int recordSeconds;
	private AnimationDrawable speakAnimation;

	private Goods selectedGoods;

	private boolean giftApplied;

	public String recordFilePath = null;
	private MediaRecorder recorder = null;
	private boolean recording = false;

	/**
	 * Each gesture records into one file. Down starts recording, up keeps the clip if it lasted at
	 * least a second, and cancel or sliding off the button discards it. Returning false leaves the
	 * button's own touch handling in place.
	 */
	View.OnTouchListener recordTouchListener = new View.OnTouchListener() {
		private Rect screenRect = new Rect();

		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The button's visible bounds are captured at press time. Move events compare the
				// touch point, in the view's own coordinates, against them.
				v.getLocalVisibleRect(screenRect);
				// A recorder still running from an earlier gesture is stopped and released before
				// a new one starts. recorder is then nulled because startRecording only builds a
				// recorder when the field is null.
				if (recording) {
					try {
						recorder.stop();
					} catch (Exception ignore) {
					}
					try {
						recorder.release();
					} catch (Exception ignore) {
					}
				}
				recorder = null;
				pressTime = new Date();
				pressMillis = pressTime.getTime();
				startRecording();
				break;
			case MotionEvent.ACTION_UP:
				if (recording)
					finishRecording();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (recording)
					stopRecording();
				break;
			case MotionEvent.ACTION_MOVE:
				if (recording) {
					// 手指移出按钮则取消录音
					if (x > screenRect.right || x < screenRect.left || y < screenRect.top || y > screenRect.bottom) {
						stopRecording();
						showToast(StringDecoder.decode(""));
					}
					// The 40-second limit is checked only from move events, so it applies only
					// while the finger moves.
					autoStopRecording();
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	// 开始录制语音
	public void startRecording() {
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The file is deleted first so each recording replaces the previous one at the same
			// path. playVoice and the upload in submitReply both read this path.
			recordFilePath = Environment.getExternalStorageDirectory() + StringDecoder.decode("");
			File f = new File(recordFilePath);
			f.getParentFile().mkdirs();
			if (f.exists())
				f.delete();
			recorder.setOutputFile(recordFilePath);
			// If prepare or start throws, recording stays false, so the up, cancel and move
			// handlers do nothing for that gesture.
			try {
				recorder.prepare();
				recorder.start();
				recording = true;
			} catch (Exception e) {
				e.printStackTrace();
				showToast(StringDecoder.decode(""));
			}
		}
	}

	/**
	 * 停止录制语音
	 */
	private void stopRecording() {
		// The flag is cleared first and each release step is guarded, so stopping a recorder that
		// never started, or stopping twice, does not throw.
		recording = false;
		try {
			recorder.stop();
		} catch (Exception ignore) {
		}
		try {
			recorder.release();
		} catch (Exception ignore) {
		}
		recorder = null;
	}

	/**
	 * 完成录制语音
	 */
	private void finishRecording() {
		stopRecording();
		releaseTime = new Date();
		releaseMillis = releaseTime.getTime();
		// Holds under one second show a warning and keep no duration. Otherwise the whole seconds
		// are kept by integer division, e.g. a press at 1000 ms and release at 3500 ms gives 2500
		// ms, so 2 seconds.
		if (releaseMillis - pressMillis < 1000) {
			showToast(StringDecoder.decode(""));
		} else {
			recordSeconds = (int) ((releaseMillis - pressMillis) / 1000);
			// The tag is set and then passed straight to switchInputMode, which swaps in the
			// playback controls and rewrites the tag again.
			switchImg.setTag(StringDecoder.decode(""));
			switchInputMode(switchImg.getTag()); // 显示语音按钮内容
			twinkleImg.setBackgroundResource(R.drawable.content_chat_speak_1);
			timeTx.setText(String.valueOf(recordSeconds) + StringDecoder.decode(""));
		}
	}

	/**
	 * 自动停止录音
	 */
	private void autoStopRecording() {
		releaseTime = new Date();
		releaseMillis = releaseTime.getTime();
		// 录音限制40秒
		if (releaseMillis - pressMillis >= 40000) {
			stopRecording();
			recordSeconds = (int) ((releaseMillis - pressMillis) / 1000);
			switchImg.setTag(StringDecoder.decode(""));
			switchInputMode(switchImg.getTag()); // 显示语音按钮内容
			timeTx.setText(String.valueOf(recordSeconds) + StringDecoder.decode(""));
		}
	}

	private MediaPlayer player = null;

	private void playVoice(String filePath) {
		try {
			if (filePath != null) {
				// Any earlier player is released before a new one is created, so only one clip
				// plays at a time.
				if (player != null)
					player.release();
				player = new MediaPlayer();
				player.setDataSource(filePath);
				player.prepare();
				player.start();
				twinkleImg.setBackgroundDrawable(speakAnimation);
				speakAnimation.start();
				// When playback ends, the animation stops and the static speaker image is
				// restored.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						speakAnimation.stop();
						twinkleImg.setBackgroundResource(R.drawable.content_chat_speak_1);
					}
				});
			}
		} catch (Exception e) {
			player.release();
			e.printStackTrace();
		}
	}

	// 释放播放
	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	protected void onPause() {
		try {
			// Playback is released whenever the screen leaves the foreground.
			releasePlayer();
		} catch (Exception ignore) {
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			// An active recording is stopped so the recorder and microphone are released with the
			// screen.
			if (recording)
				stopRecording();
			releasePlayer();
		} catch (Exception ignore) {
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b;

		switch (event.getKeyCode()) {
		// Enter and D-pad center are reported as handled and never dispatched, so they cannot act
		// on the focused view, such as adding a line in the message box.
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			b = true;
			break;
		default:
			b = super.dispatchKeyEvent(event);
			break;
		}
		return b;
	}

}
