/*
 * Shows a user's photos in a swipeable pager, starting with one page built from the User passed in
 * the intent and then appending photos from a server reply. The same screen also lets the viewer
 * open that user's home page, send a greeting, or start a paid voice call. Every network call is
 * sent with a request code, and its reply comes back through onRequestResult or onRequestFailed
 * under that code. The page views live in one list shared with the adapter, kept index-aligned
 * with pics. Images load through Fresco as a thumbnail and then a full image, and a postprocessor
 * hands a scaled copy to a main-thread Handler.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.agoracall.activity.ChatSingleCallActivity;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.base.view.photoview.HackyViewPager;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.analytics.AnalyticsEvents;
import frame.cache.BitmapUtils;
import frame.listener.ThrottleClickListener;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class HeadImageDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/** Activity要处理的业务定义 */
	private static final int REQUEST_VOICE = 110;
	/**
	 * Tags the photo-list request; its success and failure branches both stop the loading bar.
	 */
	private static final int REQUEST_FALLOW = 111;
	private static final int REQUEST_SAYHELLO = 118;
	/** 呼叫 */
	private static final int REQUEST_CALL = 331;
	private HackyViewPager photoPager;
	private LinearLayout cancelView;
	private TextView topText;
	private Button homeButton;
	private RelativeLayout progressLayout;
	private View progressView;

	// 语音排队
	private LinearLayout voiceCallLayout;
	private ImageView voiceCallIcon;
	private LinearLayout sayHelloLayout;
	private ImageView sayHelloIcon;
	private TextView sayHelloText;

	/**
	 * Index-aligned with pageViews; position 0 is always the entry built from the intent's User.
	 */
	private List<Pic> pics;
	/**
	 * Zero-based page position, starts at 0 and is changed only by onPageSelected.
	 */
	private int currentIndex;
	/**
	 * The adapter holds this same list object, so initPageViews refilling it in place changes what
	 * the adapter counts without creating a new adapter.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private PhotoPagerAdapter adapter;
	private User user;
	/**
	 * Holds the call details parsed from the last successful quota reply with channel type 1.
	 */
	private Agora agora;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_date_head_photo_detail);
		Window window = getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.photo_detail_dialog_style);
		// user must be set before initViews, because updateActionButtons and every later method
		// dereference it.
		user = (User) getIntent().getSerializableExtra(
				StringDecoder.decode(""));
		// Order matters: initPics fills pageViews before setupPager hands it to the adapter, and
		// requestPhotoList comes last because its reply appends to pics and notifies the adapter.
		initViews();
		initPics();
		setupPager();
		requestPhotoList();
	}

	private void initViews() {
		photoPager = (HackyViewPager) findViewById(R.id.photo_detail_viewpager);
		cancelView = (LinearLayout) findViewById(R.id.photo_detail_cancel);
		topText = (TextView) findViewById(R.id.photo_detail_top_tx);
		homeButton = (Button) findViewById(R.id.photo_detail_home);
		progressLayout = (RelativeLayout) findViewById(R.id.photo_detail_progress_rl);
		progressView = findViewById(R.id.photo_detail_progress);

		voiceCallLayout = (LinearLayout) findViewById(R.id.photo_detail_voice_call_ll);
		voiceCallIcon = (ImageView) findViewById(R.id.photo_detail_voice_call_iv);
		sayHelloLayout = (LinearLayout) findViewById(R.id.photo_detail_sayhello_ll);
		sayHelloIcon = (ImageView) findViewById(R.id.photo_detail_sayhello_iv);
		sayHelloText = (TextView) findViewById(R.id.photo_detail_sayhello_tv);
		photoPager.setOnPageChangeListener(this);
		cancelView.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		sayHelloLayout.setOnClickListener(this);
		// The voice call button alone goes through a ThrottleClickListener built with this and
		// 1000, unlike the other three listeners.
		voiceCallLayout.setOnClickListener(new ThrottleClickListener(this, 1000));

		// 更新按钮状态
		this.updateActionButtons();
	}

	/**
	 * Voice call is shown only when both the RTC plugin check and the device-info check pass.
	 * Greeting is disabled when weight > 0, or weight == 0 and height == 1. Example: weight 0 and
	 * height 0 leaves it enabled; after a successful greeting sets height to 1, it becomes
	 * disabled. Weight -1 with height 1 stays enabled.
	 */
	private void updateActionButtons() {
		if (CallHelper.isRtcPluginReady() && MyApplication.userDataConfig.initDeviceInfo()) {
			voiceCallLayout.setVisibility(View.VISIBLE);
			voiceCallIcon.setVisibility(View.VISIBLE);
		} else {
			voiceCallLayout.setVisibility(View.GONE);
			voiceCallIcon.setVisibility(View.GONE);
		}

		if (user.getWeight() > 0 || (user.getWeight() == 0 && user.getHeight() == 1)) {
			sayHelloIcon.setVisibility(View.GONE);
			sayHelloText.setText(StringDecoder.decode(""));
			sayHelloText.setTextColor(getResources()
					.getColor(R.color.font_gray));
			sayHelloLayout.setEnabled(false);
		} else {
			sayHelloIcon.setVisibility(View.VISIBLE);
			sayHelloText.setText(StringDecoder.decode(""));
			sayHelloLayout.setEnabled(true);
		}
	}

	/**
	 * Builds the first page locally, with the avatar as thumbnail and getPhone as the full-size
	 * URL, so the pager has a page before any reply arrives.
	 */
	private void initPics() {
		pics = new ArrayList<Pic>();
		Pic firstPic = new Pic();
		firstPic.setThumbUrl(user.getAvatar());
		firstPic.setUrl(user.getPhone());
		pics.add(firstPic);
		initPageViews();
		updateIndicator();
	}

	/**
	 * Drops every previous view and inflates one new page per pic. A null parent means the item
	 * layout's root params are applied only when the adapter adds it.
	 */
	private void initPageViews() {
		pageViews.clear();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < pics.size(); i++) {
			View view = inflater.inflate(R.layout.yh_user_photo_detail_page_item,
					null);
			pageViews.add(view);
		}
	}

	private void updateIndicator() {
		// Java evaluates left to right, so currentIndex + 1 is added as an int before the string
		// joins. With currentIndex 0 and 3 pics the text is 1, the separator, then 3.
		topText.setText(currentIndex + 1 + StringDecoder.decode("") + pics.size());
	}

	private void setupPager() {
		// Keeps one page on each side of the current one attached; pages farther away go through
		// destroyItem.
		photoPager.setOffscreenPageLimit(1);
		photoPager.setPageMargin(1);
		adapter = new PhotoPagerAdapter(pageViews);
		photoPager.setAdapter(adapter);
		photoPager.setCurrentItem(currentIndex);
	}

	/**
	 * Sends the list request for this user with 0 under REQUEST_FALLOW, then starts the bar
	 * animation that both reply branches clear.
	 */
	private void requestPhotoList() {
		ApiRequests.getFriendList(user.getUserId(), 0).send(this,
				REQUEST_FALLOW, StringDecoder.decode(""));
		progressView.startAnimation(createLoadingAnimation());
	}

	/**
	 * The bar slides from the parent's left edge across its full width while its X scale grows
	 * from 0 to 1, accelerating over 2000 ms. A repeat count of -1 means both parts repeat without
	 * end.
	 */
	private Animation createLoadingAnimation() {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 1f,
				Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);
		translateAnimation.setRepeatCount(-1);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 1f, 1f);
		scaleAnimation.setRepeatCount(-1);
		set.addAnimation(translateAnimation);
		set.addAnimation(scaleAnimation);
		set.setInterpolator(new AccelerateInterpolator());
		set.setDuration(2000);
		return set;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_detail_cancel:
			finish();
			break;
		case R.id.photo_detail_home:
			openUserHome(user.getUserId());
			finish();
			break;
		// Not logged in leads to login. If Agora is available, the balance is compared with the
		// voice price: balance 50 and price 60 give payType 2, so confirm opens recharge. A
		// balance at or above the price gives payType 1, so confirm starts the call.
		case R.id.photo_detail_voice_call_ll:
			// 音视频通话
			if (MyApplication.currentUser == null) {
				// 未登录先去登录，同打开主页
				ActivityStarter.startLoginWithFlag(this,
						HeadImageDetailActivity.class,
						StringDecoder.decode(""), true);
			} else if (CallHelper.isAgoraAvailable()) {
				if (MyApplication.currentUser.getFcoin() >= MyApplication.userDataConfig
						.getVoiceCallPrice()) {
					showCallPayDialog(1, 1);
				} else {
					AnalyticsEvents.reportCallRecharge();
					showCallPayDialog(2, 1);
				}
			} else {
				showToast(StringDecoder.decode(""));
			}
			break;
		case R.id.photo_detail_sayhello_ll:
			// 打招呼
			showLoading(null);
			// The greeting is sent as getSearchResult with the id and sex as strings and 1. The
			// loading shown here is dismissed in the REQUEST_SAYHELLO branch.
			ApiRequests.getSearchResult(user.getUserId() + "",
					user.getSex() + "", 1).send(getActivity(),
					REQUEST_SAYHELLO,
					StringDecoder.decode(""));
			break;
		}
	}

	/**
	 * 充值弹窗
	 */
	private void showCallPayDialog(final int payType, final int type) {
		// payType chooses both the dialog's look and what confirm does. type reaches
		// requestVoiceCall as its gender argument, with 0 as the other id; onClick always passes
		// 1.
		final RechargeDialog dialog = new RechargeDialog(getActivity(), payType);
		dialog.setListener(new RechargeDialog.PayDialogListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onConfirm() {
				switch (payType) {
				case 1:
					requestVoiceCall(type, 0);
					dialog.dismiss();
					break;
				case 2:
					openActivityWithExtras(RechargeVoiceActivity.class,
							StringDecoder.decode(""), 1);
					dialog.dismiss();
					break;
				}
				// Runs for every payType, so for a value other than 1 or 2, confirm only closes
				// the dialog.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 呼叫
	 */
	private void requestVoiceCall(int gender, int agordId) {
		// 判断信令服务是否绑定且在线
		if (CallHelper.isRtcPluginReady()
				&& SignalingService.instance != null
				&& SignalingService.instance.isOnline() == 1) {
			// Reached only when the plugin is ready and the signaling instance exists and reports
			// isOnline() == 1. Otherwise nothing is shown and no request is sent.
			showLoading(StringDecoder.decode(""));
			ApiRequests.getQuota(user.getUserId(), gender, agordId).send(getActivity(),
					REQUEST_CALL, StringDecoder.decode(""));
		}
	}

	/**
	 * 跳转到个人主页
	 */
	private void openUserHome(long friendId) {
		// The viewer's own id opens MeHomeActivity. Another id is stored in Prefs rather than an
		// intent extra before OthersHomeActivity opens. A guest is sent to login.
		if (MyApplication.currentUser != null) {
			long currentUid = MyApplication.getCurrentUserId();
			if (friendId == currentUid) {
				// 跳转到个人中心
				openActivity(MeHomeActivity.class);
			} else {
				// 跳转到他人首页
				Prefs.putLong(StringDecoder.decode(""),
						friendId);
				openActivity(OthersHomeActivity.class);
			}
		} else {
			ActivityStarter.startLoginWithFlag(this,
					HeadImageDetailActivity.class,
					StringDecoder.decode(""), true);
		}
		// The slide transition applies in all three branches, including the login one.
		overridePendingTransition(R.anim.push_left_in_no_alpha,
				R.anim.push_left_out_no_alpha);
	}

	@Override
	public void onRequestFailed(int requestCode) {
		// Only the photo list has failure handling here: the bar stops and the viewer keeps the
		// single page built from the intent.
		super.onRequestFailed(requestCode);
		switch (requestCode) {
		case REQUEST_FALLOW:
			progressView.clearAnimation();
			progressLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onRequestResult(HttpResponse response, int requestCode) {
		super.onRequestResult(response, requestCode);
		JSONObject jsonObj = response.getJsonObject();
		switch (requestCode) {
		case REQUEST_VOICE:
			if (jsonObj.optInt(StringDecoder.decode(""))== 0) {
				// Parses the full Agora data again from the response only to log its channel type.
				int channelType = BeanParser.parseAgoraFull(response.getJsonObject()).getChannelType();
				Logger.log(StringDecoder.decode(""),
						StringDecoder.decode("") + channelType);
			}
			break;
		// The progress bar is hidden whatever the status; photos are appended only on status 0
		// with a non-empty list.
		case REQUEST_FALLOW:
			progressView.clearAnimation();
			progressLayout.setVisibility(View.GONE);
			if (jsonObj.optInt(StringDecoder.decode(""))== 0) {
				List<Pic> currentPics = BeanParser.parsePicList(jsonObj);
				if (!currentPics.isEmpty()) {
					pics.addAll(currentPics);
					// Every view is re-inflated, including page 0. PagerAdapter's default
					// getItemPosition keeps already-created pages in place, so only pages not yet
					// instantiated use the new views.
					initPageViews();
					adapter.notifyDataSetChanged();
					updateIndicator();
				}
			}
			break;
		// On success the greeting button is disabled through height 1, and the greeting is sent as
		// a private IM message. On failure the server's message is shown instead.
		case REQUEST_SAYHELLO:
			dismissLoading();
			if (jsonObj.optInt(StringDecoder.decode(""))== 0) {
				// 打招呼成功
				showToast(StringDecoder.decode(""));
				user.setHeight(1);
				updateActionButtons();
				sendGreetMessage(BeanParser.parseGreet(response.getJsonObject()));
				AnalyticsEvents.reportSayHello();
			} else {
				// 打招呼失败
				String msg = jsonObj.optString(StringDecoder.decode(""));
				showToast(msg);
			}
			break;
		case REQUEST_CALL:
			// 呼叫
			dismissLoading();
			// On status 0, channel type 1 opens the call screen; any other type is reported as
			// queued.
			if (jsonObj.optInt(StringDecoder.decode(""))== 0) {
				int channelType = jsonObj.optInt(StringDecoder.decode(""));
				if (channelType == 1) {
					// 呼叫成功
					AnalyticsEvents.reportCallStart();
					// 语音通话
					agora = BeanParser.parseAgora(response.getJsonObject());
					// Caller equal to callee shows a toast, and break leaves the whole switch,
					// skipping the launch and the balance update below.
					if (TextUtils.equals(agora.getCallerId(), agora.getCalleeId())) {
						showToast(StringDecoder.decode(""));
						break;
					}
					// Gender is forced to 1 on the user object just before it is passed to the
					// call screen.
					user.setGender(1);
					openActivityWithExtras(ChatSingleCallActivity.class,
							StringDecoder.decode(""),
							user,
							StringDecoder.decode(""),
							agora,
							StringDecoder.decode(""),
							false,
							StringDecoder.decode(""), 1002);
				} else {
					AnalyticsEvents.reportCallQueue();
					// 排队中
					showToast(StringDecoder.decode(""));
				}
				// The balance updates only when that field exists and is not JSON null, for both
				// channel types.
				if (!(jsonObj.isNull(StringDecoder.decode("")))) {
					MyApplication.updateBalances(null, jsonObj
							.optDouble(StringDecoder.decode("")));
				}
			} else {
				// A failed quota reply shows a toast and sends getTaskProgress with 2, 4, the
				// current time in milliseconds, 0 and 0, under REQUEST_VOICE.
				showToast(StringDecoder.decode(""));
				ApiRequests.getTaskProgress(2, 4,
						System.currentTimeMillis(), 0, 0)
						.send(getActivity(),
								REQUEST_VOICE,
								StringDecoder.decode(""));
			}
			break;
		}
	}

	/**
	 * Sends only while the IM connection is CONNECTED, otherwise it shows a toast. gender is final
	 * so the callback can read it. Send errors and history-lookup errors are ignored by the empty
	 * callbacks.
	 */
	protected void sendGreetMessage(Greet greetEntity) {
		final Integer gender = greetEntity.getGender();
		TextMessage textMessage = TextMessage.obtain(greetEntity.getContent());
		textMessage.setExtra(greetEntity.getExtra());
		if (RongIM.getInstance()
				.getCurrentConnectionStatus()
				.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
			RongIM.getInstance().sendMessage(
					Conversation.ConversationType.PRIVATE,
					user.getUserId() + "",
					textMessage,
					null,
					null,
					new RongIMClient.SendMessageCallback() {
						@Override
						public void onSuccess(Integer messageId) {
							Prefs.putBoolean(StringDecoder.decode(""),
									true);
							// With no stored state, a new map is filled. Every value is a non-null
							// string or true, since ConcurrentHashMap throws on null values; null
							// smoking, gender or sex are replaced by a decoded string. Existing
							// state goes through saveFullState with the same values and nulls for
							// the other arguments.
							if (MessageUtils.getState(user.getUserId() + "") == null) {
								ConcurrentHashMap<String, Object> state = new ConcurrentHashMap<String, Object>();
								state.put(
										StringDecoder.decode(""),
										null == user.getSmoking() ? StringDecoder.decode("") : user.getSmoking() + "");
								state.put(StringDecoder.decode(""),
										StringDecoder.decode(""));
								state.put(
										StringDecoder.decode(""),
										null == gender ? StringDecoder.decode("") : gender + "");
								state.put(StringDecoder.decode(""), true);
								state.put(StringDecoder.decode(""),
										null == user.getSex() ? StringDecoder.decode("") : user.getSex() + "");
								MessageUtils.putStateMap(user.getUserId() + "", state);
							} else {
								MessageUtils.saveFullState(user.getUserId() + "",
										null,
										null == gender ? StringDecoder.decode("") : gender + "",
										true,
										null == user.getSmoking() ? StringDecoder.decode("") : user.getSmoking() + "",
										null == user.getSex() ? StringDecoder.decode("") : user.getSex() + "",
										null, null, null);
							}
							// 将用户设置为最近联系人
							MessageUtils.saveStateCount(user.getUserId() + "", 1);
							
							// Reads up to the two latest messages. Null or at most one, for
							// example only the greeting just sent, removes the conversation on the
							// UI thread.
							RongIM.getInstance().getLatestMessages(
									Conversation.ConversationType.PRIVATE,
									user.getUserId() + "", 2,
									new RongIMClient.ResultCallback<List<Message>>() {

										@Override
										public void onSuccess(
												final List<Message> messages) {
											if (messages == null || messages.size() <= 1) {
												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														// 联系人清除一下
														RongIM.getInstance()
																.removeConversation(
																		Conversation.ConversationType.PRIVATE,
																		user.getUserId()
																				+ "",
																		null);
													}
												});
											}
										}

										@Override
										public void onError(RongIMClient.ErrorCode errorCode) {
										}
									});
						}

						@Override
						public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
						}
					}, null);
		} else {
			showToast(StringDecoder.decode(""));
		}
	}

	/**
	 * 图片下载
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		private List<View> views;

		/**
		 * A null list becomes an empty one, giving a pager with zero pages.
		 */
		public PhotoPagerAdapter(List<View> views) {
			this.views = views == null ? new ArrayList<View>() : views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check works because instantiateItem returns the page view itself as the
			// key.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in pageViews, and the same object is reused when
			// the page comes back.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			System.out.println(StringDecoder.decode("") + position);
			// Reads the activity's pageViews directly; it is the same list object as views.
			View view = pageViews.get(position);
			final ImageView loadingView = (ImageView) view
					.findViewById(R.id.yh_user_photo_detail_item_loading);
			PhotoView photoView = (PhotoView) view
					.findViewById(R.id.yh_user_photo_detail_item_img);
			SimpleDraweeView realDraView = (SimpleDraweeView) view
					.findViewById(R.id.yh_user_photo_detail_item_sdvimg);
			// Reset on every instantiation because the Handler hides the drawee after moving the
			// bitmap into the PhotoView.
			realDraView.setVisibility(View.VISIBLE);

			Uri photoUri = Uri.parse(AppUtils2.sanitizeUrl(pics
					.get(position).getThumbUrl()));
			Uri realPhotoUri = Uri.parse(AppUtils2.sanitizeUrl(pics
					.get(position).getUrl()));

			// The full image is decoded at about half the screen size, and its postprocessor
			// forwards a scaled copy to the PhotoView.
			ImageRequest realRequest = ImageRequestBuilder.newBuilderWithSource(realPhotoUri)
					.setResizeOptions(new ResizeOptions(MyApplication.deviceInfo.width / 2,
							MyApplication.deviceInfo.height / 2))
					.setPostprocessor(new PhotoLoadCallback(photoView, realDraView,
							loadingView)).build();
			PipelineDraweeControllerBuilder listener = 
					Fresco
					.newDraweeControllerBuilder()
					.setControllerListener(new PhotoDraweeListener(loadingView, realDraView,
							photoUri, photoView));

			// The thumbnail shows as the low-res stage until the full request finishes, and the
			// old controller is passed in for reuse.
			AbstractDraweeController controller = listener.setLowResImageRequest(ImageRequest.fromUri(photoUri))
					.setImageRequest(realRequest).setOldController(realDraView.getController()).build();
			realDraView.setController(controller);
			container.addView(view);
			return view;
		}

		class PhotoLoadCallback extends BasePostprocessor {

			private PhotoView photoView;
			private SimpleDraweeView drawView;
			private ImageView loadingView;

			public PhotoLoadCallback(PhotoView photoView,
					SimpleDraweeView drawView, ImageView loadingView) {
				super();
				this.photoView = photoView;
				this.drawView = drawView;
				this.loadingView = loadingView;
			}

			@Override
			public void process(final Bitmap source) {
				int width = MyApplication.deviceInfo.width / 3 * 2;
				int height = MyApplication.deviceInfo.height / 3 * 2;
				if (source.getWidth() > MyApplication.deviceInfo.maxSize || source.getHeight() > MyApplication.deviceInfo.maxSize) {
					if (source.getWidth() > source.getHeight()) {
						width = MyApplication.deviceInfo.maxSize;
					} else {
						height = MyApplication.deviceInfo.maxSize;
					}
				}
				final Bitmap bitmap = BitmapUtils.scaleBitmap(source, width,
						height);
				ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
				map.put(StringDecoder.decode(""), photoView);
				map.put(StringDecoder.decode(""), bitmap);
				map.put(StringDecoder.decode(""), drawView);
				map.put(StringDecoder.decode(""), loadingView);
				handler.obtainMessage(100, map).sendToTarget();
			}

			@Override
			public String getName() {
				return StringDecoder.decode("");
			}

		}

		/**
		 * Built with no Looper argument while the adapter is created in onCreate, so messages run
		 * on the main thread.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// The bitmap replaces the drawee only when both it and the PhotoView are present.
				// The loading view is stopped and hidden either way, which assumes its drawable is
				// an AnimationDrawable.
				case 100:
					ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) msg.obj;
					if (map != null) {
						PhotoView photoView = (PhotoView) map
								.get(StringDecoder.decode(""));
						Bitmap bitmap = (Bitmap) map
								.get(StringDecoder.decode(""));
						if (photoView != null && bitmap != null) {
							photoView.setImageBitmap(bitmap);
							SimpleDraweeView drawView = (SimpleDraweeView) map
									.get(StringDecoder.decode(""));
							if (drawView != null) {
								drawView.setImageBitmap(null);
								drawView.setVisibility(View.GONE);
							}
						}
						ImageView loadingView = (ImageView) map
								.get(StringDecoder.decode(""));
						if (loadingView != null) {
							((AnimationDrawable) loadingView.getDrawable())
									.stop();
							loadingView.setVisibility(View.GONE);
						}
					}
					break;
				}
			}
		};

		class PhotoDraweeListener extends
				BaseControllerListener<ImageInfo> {

			private ImageView loadingView;
			private AnimationDrawable animation;
			private SimpleDraweeView drawView;
			private Uri uri;
			private PhotoView photoView;

			/**
			 * The spinner starts only if the loading view is visible when the listener is built.
			 */
			public PhotoDraweeListener(ImageView loadingView,
					SimpleDraweeView drawView, Uri uri, PhotoView photoView) {
				super();
				this.loadingView = loadingView;
				this.drawView = drawView;
				this.uri = uri;
				this.photoView = photoView;
				animation = (AnimationDrawable) loadingView.getDrawable();
				int visibility = loadingView.getVisibility();
				if (visibility == View.VISIBLE) {
					animation.start();
				}
			}

			@Override
			public void onFinalImageSet(String id,
					ImageInfo imageInfo,
					Animatable animatable) {
				animation.stop();
				loadingView.setVisibility(View.GONE);
			}

			/**
			 * On failure it retries with the thumbnail URI as the only request, with the same
			 * resize and postprocessor and no low-res stage. The new controller has no listener,
			 * so a second failure is not handled here.
			 */
			@Override
			public void onFailure(String id,
					Throwable throwable) {
				animation.stop();
				loadingView.setVisibility(View.GONE);

				ImageRequest realRequest = ImageRequestBuilder
						.newBuilderWithSource(uri)
						.setResizeOptions(new ResizeOptions(MyApplication.deviceInfo.width / 2, MyApplication.deviceInfo.height / 2))
						.setPostprocessor(new PhotoLoadCallback(photoView, drawView,
								loadingView)).build();

				AbstractDraweeController controller3 = Fresco
						.newDraweeControllerBuilder().setImageRequest(realRequest).setOldController(drawView.getController())
						.build();
				drawView.setController(controller3);
			}

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Redraws the pager on every scroll step while the page moves.
		if (photoPager != null) {
			photoPager.invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps currentIndex and the indicator text in step with the page the user lands on.
		currentIndex = position;
		updateIndicator();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
