/*
 * Shows a nearby-users list in a ViewPager with a bottom tab bar, and sends every list and dialog
 * action through one Handler, keyed by message codes. The grid adapter and the appointment dialog
 * are both given this handler. Handler branches open other screens, open a private chat when the
 * IM client reports CONNECTED, or send ApiRequests whose replies return to onResponse under an
 * action code. The fields targetUser, clickedPosition and appointment are set when a branch runs
 * and read later when its reply arrives, so each reply acts on the most recent tap. The fragment
 * and pager are built only when message 50 is handled, which initData posts directly or the region
 * dialog posts once a region is picked.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.agoracall.activity.ChatSingleCallActivity;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.base.view.BottomTabBar;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.HeadImageDetailActivity;
import cn.pelderix.meetoftuhao.module.find.dialog.SignDialog;
import cn.pelderix.meetoftuhao.module.freshfeel.nearby.NearbyGridAdapter;
import cn.pelderix.meetoftuhao.module.freshfeel.dialog.AppointmentDialog;
import cn.pelderix.meetoftuhao.module.freshfeel.fragment.NearbyListFragment;
import cn.pelderix.meetoftuhao.module.pay.activity.GainCouponActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.module.user.activity.LoginEnterActivity;
import cn.pelderix.meetoftuhao.module.user.view.AccountDialog;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.JsonBuilder;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.analytics.AnalyticsEvents;
import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.cache.ImageRequest2;
import frame.upload.HttpResponse;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NearbyActivity extends BaseWithRedActivity {
	/**
	 * Filled only by a successful 222 reply; messages 789 and 456 check it for null, and the
	 * payment path (startPayFlow, requestPayment, the 401 reply) reads it without checking.
	 */
	public AppointmentMessage appointment;
	/**
	 * Read from preferences in startPayFlow under a key built from the appointment id, then
	 * compared again in the 401 reply to decide whether to clear that per-appointment entry.
	 */
	private String payState;
	/**
	 * Per-user message state from MessageUtils; case 34 reads it to choose greet or chat, and
	 * sendGreet replaces it after a send.
	 */
	private ConcurrentHashMap<String, Object> userCache;
	/**
	 * User from the latest tap; requestCall, the 331 reply and sendGreet all act on whatever user
	 * this holds when they run.
	 */
	private User targetUser;
	private AppointmentDialog appointmentDialog;
	/**
	 * Intent extra that, when true, skips the region dialog even if no account is saved.
	 */
	private boolean skipRegion;
	private Agora agora;
	private Sign sign;
	private SignDialog signDialog;
	private AccountDialog regionDialog;
	/**
	 * Page data handed to the grid adapter when the fragment is built in message 50.
	 */
	PageList<User> userPage = new PageList<User>();
	/**
	 * Looked up by province or city name in the region dialog; element 1 and element 0 are saved
	 * as two separate preferences, so the array needs at least two entries.
	 */
	private String[] regionCodes;
	private Cache<ConcurrentHashMap<String, Object>> cacheHolder = new Cache<ConcurrentHashMap<String, Object>>();
	/**
	 * Stays -1 until a greet or call tap; the 118 reply saves it as a string so message 28 can
	 * find the row to update.
	 */
	private int clickedPosition = -1;
	/**
	 * Timestamp for the 1500 ms debounce in message 34.
	 */
	private long lastClickTime = 0;
	private int regionState = 1;
	/**
	 * Timestamp for isTooFrequent, moved forward only when a call is let through.
	 */
	private long lastCheckTime = 0;
	/**
	 * Created with the no-argument Handler constructor while the activity is built, so it is bound
	 * to the main looper and every branch runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Updates one list row after a greet or a flag change; the row index is read from
			// preferences, not from msg.arg1.
			case 28:
				Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
				String key = (String) msg.obj;
				String strPosition = Prefs.getString(StringDecoder.decode(""));
				Logger.log(StringDecoder.decode(""), "");
				// The stored position must be a decimal integer; the 118 reply writes it from
				// clickedPosition.
				if (!TextUtils.isEmpty(strPosition)) {
					if (nearbyListFragment != null && nearbyListFragment.adapter != null && nearbyListFragment.adapter.getPageList() != null) {
						int position = Integer.parseInt(strPosition);
						Vector<User> data = nearbyListFragment.adapter.getPageList().getList();
						// Bounds check on size only. For example, a stored "3" with 10 rows
						// updates row 3, while 10 with 10 rows is skipped.
						if (data != null && data.size() > position) {
							User user = data.get(position);
							// msg.obj selects which field changes: one key sets weight to 2, the
							// other sets height to 1. The list is written back and the adapter
							// notified so the row redraws.
							if (TextUtils.equals(key, StringDecoder.decode(""))) {
								user.setWeight(2);
							} else if (TextUtils.equals(key, StringDecoder.decode(""))) {
								user.setHeight(1);
							}
							data.set(position, user);
							nearbyListFragment.adapter.getPageList().setList(data);
							nearbyListFragment.adapter.notifyDataSetChanged();
						}
					}
				}
				Prefs.getStringOrDefault(StringDecoder.decode(""), null);
				break;

			case 33:
				if (!isLoggedIn()) {
					gotoLogin();
					return;
				}
				targetUser = (User) msg.obj;
				// Chat opens only when the IM connection is CONNECTED; in any other state a toast
				// is shown instead.
				if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
					RongIM.getInstance().startPrivateChat(getActivity(), "" + targetUser.getUserId().longValue(),
							targetUser.getRealName());
				} else {
					showToast(StringDecoder.decode(""));
				}
				break;

			case 35:
				if (!isLoggedIn()) {
					gotoLogin();
					return;
				}
				targetUser = (User) msg.obj;
				int viewtype = msg.arg1;
				// The avatar detail screen reads these flags and the view type from preferences,
				// while the user itself goes in the intent extra.
				Prefs.put(StringDecoder.decode(""), false);
				Prefs.put(StringDecoder.decode(""), false);
				Prefs.put(StringDecoder.decode(""), "" + viewtype);
				Intent intent = new Intent(NearbyActivity.this, HeadImageDetailActivity.class);
				intent.putExtra(StringDecoder.decode(""), targetUser);
				startActivity(intent);
				break;
			case 34:
				if (!isLoggedIn()) {
					gotoLogin();
					return;
				}
				long now = System.currentTimeMillis();
				// Ignores taps within 1500 ms of the last accepted one. For example, taps at
				// t=1000 and t=2000 ms: the second is dropped because 1000 is not more than 1500.
				if (now - lastClickTime > 1500) {
					lastClickTime = now;
					targetUser = (User) msg.obj;
					clickedPosition = msg.arg1;
					userCache = MessageUtils.getState("" + targetUser.getUserId().longValue());
					String style = StringDecoder.decode("");
					// With no cached state, style keeps its default; with cached state but an
					// empty value, the same default is used.
					if (userCache != null) {
						style = (String) userCache.get(StringDecoder.decode(""));
						if (TextUtils.isEmpty(style))
							style = StringDecoder.decode("");
					}
					// A free greet is sent only when both the stored style and the user's weight
					// match fixed values; every other case opens a chat.
					if (TextUtils.equals(style, StringDecoder.decode("")) && TextUtils.equals("" + targetUser.getWeight(), StringDecoder.decode(""))) {
						UmengStatsUtil.onFreeGreetClick(); // 友盟---点击免费招呼
						requestGreet(targetUser);
					} else {
						if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
							RongIM.getInstance().startPrivateChat(getActivity(), "" + targetUser.getUserId().longValue(),
									targetUser.getRealName());
						} else {
							showToast(StringDecoder.decode(""));
						}
					}
				}
				break;
			case 41:
				// Throttle check comes before the login check, so even a tap that only redirects
				// to login resets the 1000 ms window.
				if (!isTooFrequent(1000)) {
					if (!isLoggedIn()) {
						gotoLogin();
						return;
					}
					targetUser = (User) msg.obj;
					clickedPosition = msg.arg1;
					if (CallHelper.isRtcPluginReady()) {
						// Dialog type 1 confirms and places the call; type 2 offers recharge. For
						// example, a balance of 5 against a call price of 10 gives type 2.
						if (MyApplication.currentUser.getBalance() >= MyApplication.userDataConfig.getCallPrice()) {
							// 余额充足
							showPayDialog(1, 1);
						} else {
							// 余额不足
							AnalyticsEvents.onBalanceLow();
							showPayDialog(2, 1);
						}
					} else {
						showToast(StringDecoder.decode(""));
					}
				}
				break;
			case 789:
				if (!isLoggedIn()) {
					gotoLogin();
					return;
				}
				// Does nothing until a 222 reply has filled appointment.
				if (appointment != null) {
					UmengStatsUtil.onAppointmentGreet(1); // 友盟---约会招呼
					handleAppointmentAction();
				}
				break;
			case 456:
				if (appointment != null) {
					// Passes the appointment and target ids through preferences, not intent
					// extras; CLEAR_TOP reuses an existing detail screen in the task.
					Intent intentView = new Intent();
					intentView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentView.setClass(NearbyActivity.this, DetailTestActivitiy.class);
					Prefs.put(StringDecoder.decode(""), appointment.getId().longValue());
					Prefs.put(StringDecoder.decode(""), appointment.getTarget().getUserId().longValue());
					Prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
					startActivity(intentView);
				}
				break;
			case 32:
				UmengStatsUtil.onAppointmentDialogShow();
				targetUser = (User) msg.obj;
				// The dialog must exist before the 222 reply arrives, because bindAppointmentView
				// writes into its views.
				appointmentDialog = new AppointmentDialog(NearbyActivity.this, R.style.Dialog, handler);
				Prefs.put(StringDecoder.decode(""), targetUser.getAppointmentId().longValue());
				ApiRequests.sendComment(Prefs.getLong(StringDecoder.decode("")), MyApplication.getSavedAccount(),
						MyApplication.getSavedPassword(), 5, true).send(getActivity(), 222, StringDecoder.decode(""));
				appointmentDialog.show();
				showLoading(StringDecoder.decode(""));
				break;
			case 50:
				// Fragments must exist before the pager, since the pager adapter reads fgLists.
				initFragments();
				initViewPager();
				checkCoupon();
				break;
			case 30:
				// Triggered by reselecting the bottom tab. It stops any fling and jumps to the top
				// only when scrolled, then starts a refresh either way.
				if (nearbyListFragment != null && nearbyListFragment.listView != null) {
					if (nearbyListFragment.listView.getFirstVisiblePosition() > 0) {
						AppUtils2.stopScroll(nearbyListFragment.listView);
						nearbyListFragment.listView.setSelectionFromTop(0, 0);
					}
					nearbyListFragment.listView.startRefresh();
				}
				break;
			}
		}
	};
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			view.getId();
		}
	};

	ViewPager viewPager;
	private NearbyListFragment nearbyListFragment;
	private List<Fragment> fgLists;
	private FragmentPagerAdapter fragmentPagerAdapter;
	private String queryKey = StringDecoder.decode("");

	/**
	 * payType 1 confirms a call via requestCall(callType, 0); payType 2 opens the voice recharge
	 * screen; the dialog is dismissed after any confirm.
	 */
	private void showPayDialog(final int payType, final int callType) {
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
					requestCall(callType, 0);
					dialog.dismiss();
					break;
				case 2:
					jumpTo(RechargeVoiceActivity.class, StringDecoder.decode(""), Integer.valueOf(1));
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

	/**
	 * Sends nothing, and shows no message, unless the RTC plugin is ready, the signaling service
	 * exists and isOnline() returns 1. The reply comes back as action 331.
	 */
	private void requestCall(int callType, int virtualType) {
		if (CallHelper.isRtcPluginReady() && SignalingService.instance != null && SignalingService.instance.isOnline() == 1) {
			showLoading(StringDecoder.decode(""));
			ApiRequests.getQuota(targetUser.getUserId().longValue(), callType, virtualType).send(getActivity(), 331, StringDecoder.decode(""));
		}
	}

	/**
	 * Returns true inside the window without moving lastCheckTime, so the window is measured from
	 * the last accepted call. Math.abs also blocks calls when the clock moves backwards. For
	 * example, threshold 1000, last 5000, now 5600 gives true; at 6001 it gives false.
	 */
	private boolean isTooFrequent(int threshold) {
		long current = System.currentTimeMillis();
		if (Math.abs(current - lastCheckTime) < threshold) {
			return true;
		}
		lastCheckTime = current;
		return false;
	}

	@Override
	protected void onCreate(Bundle args) {
		super.onCreate(args);
		// Without a logged-in user, hands off to ActivityStarter and finishes before any layout or
		// request is set up.
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getActivity(), NearbyActivity.class);
			finish();
			return;
		}
		setContentView(R.layout.yh_nearby_main);
		initView();
		initData();
		AnalyticsEvents.onNearbyShow();
	}

	private void checkCoupon() {
		if (GainCouponActivity.hasCache()) {
			jumpTo(GainCouponActivity.class);
		}
	}

	private void initData() {
		// Statistics reply arrives as action 111.
		ApiRequests.getStatistics().send(getActivity(), 111);
		// 获取签到信息dialog
		signDialog = new SignDialog(R.style.Dialog, this);
		skipRegion = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
		// Because && binds tighter than ||, this reads skipRegion || (saved credentials not both
		// empty && nickname set). For example, account "a", empty password and nickname "n" go
		// straight to message 50.
		if (skipRegion || !(TextUtils.isEmpty(MyApplication.getSavedAccount()) && TextUtils.isEmpty(MyApplication.getSavedPassword())) && !TextUtils.isEmpty(MyApplication.getSavedNickname())) {
			// Posting message 50, rather than calling directly, defers building the pager until
			// after the current callback returns.
			handler.obtainMessage(50).sendToTarget();
		} else {
			showRegionDialog();
		}
	}

	private void showRegionDialog() {
		// Clears the stored region so a new one must be chosen in this dialog.
		regionState = 0;
		MyApplication.resetRegion();
		regionDialog = new AccountDialog(this, R.style.Dialog, StringDecoder.decode(""));
		regionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is handled on key-up only, and it exits the app instead of dismissing the
				// dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					exitApp();
					return true;
				}
				return false;
			}
		});
		regionDialog.setListener(new AccountDialog.AccountDialogListener() {
			@Override
			public void onSelected(String provinceName, String cityName) {
				// The region codes come from the province name unless the province equals either
				// of two fixed names, in which case the city name is used.
				if (!provinceName.equals(StringDecoder.decode("")) && !provinceName.equals(StringDecoder.decode(""))) {
					regionCodes = MyApplication.tagDataMapB.get(provinceName);
					Prefs.put(StringDecoder.decode(""), provinceName);
				} else {
					regionCodes = MyApplication.tagDataMapB.get(cityName);
					Prefs.put(StringDecoder.decode(""), cityName);
				}
				Prefs.put(StringDecoder.decode(""), regionCodes[1]);
				Prefs.put(StringDecoder.decode(""), regionCodes[0]);
				// Appends a fixed suffix only when the city name does not already end with it, so
				// it is never doubled.
				if (!cityName.endsWith(StringDecoder.decode(""))) {
					cityName += StringDecoder.decode("");
				}
				Prefs.put(StringDecoder.decode(""), cityName);
				Prefs.put(StringDecoder.decode(""), "");
				Prefs.put(StringDecoder.decode(""), cityName);
				// App info is refreshed (reply 666) only when a user id exists; message 50 is
				// posted either way.
				if (MyApplication.getCurrentUserId() != null) {
					ApiRequests.getAppInfo().send(getActivity(), 666);
				}
				handler.obtainMessage(50).sendToTarget();
			}
		});
		regionDialog.show();
	}

	private void requestSignStatus() {
		if (MyApplication.currentUser != null) {
			// Reply comes back as action 88.
			ApiRequests.getTrending().send(getActivity(), 88);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read before the branch. When the first flag is set, only message 28 is sent and the tab
		// reselect and daily check are skipped.
		boolean userRefresh = Prefs.getBoolean(StringDecoder.decode(""), false);
		if (Prefs.getBoolean(StringDecoder.decode(""), false)) {
			handler.obtainMessage(28, StringDecoder.decode("")).sendToTarget();
		} else {
			if (userRefresh) {
				handler.obtainMessage(28, StringDecoder.decode("")).sendToTarget();
			}
			bottomTab.selectTab(bottomTab.cityTab);
			if (needDailyCheck() == true) {
				requestSignStatus();
			}
		}
	}

	/**
	 * Builds today's date with a fixed pattern plus the user id and compares it with the value the
	 * 88 reply stores. The result is true until that reply records today for this user, for
	 * example a new day or a different user.
	 */
	private Boolean needDailyCheck() {
		Boolean flag = false;
		if (MyApplication.currentUser == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
		String date = sdf.format(new Date());
		String check = date + MyApplication.currentUser.getUserId();
		String daily = Prefs.getString(StringDecoder.decode(""));
		if (!check.equals(daily)) {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onRefreshData() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	protected void requestGreet(User user) {
		// Reply comes back as action 118, which uses clickedPosition and targetUser from the tap.
		showLoading(null);
		ApiRequests.getSearchResult("" + user.getUserId().longValue(), "" + user.getSex().intValue(), 1).send(getActivity(), 118, StringDecoder.decode(""));
	}

	@Override
	public void onResponse(HttpResponse response, int action) {
		// Each action code matches the code passed to send() by the request that produced this
		// reply.
		JSONObject json = response.getJson();
		String task;
		switch (action) {
		case 666:
			dismissLoading();
			if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
			}
			break;
		case 222:
			dismissLoading();
			if (json.optInt(StringDecoder.decode("")) == 0) {
				appointment = BeanParser.parseAppointment(response.getJson());
				appointment.getTimestamp().longValue();
				// Short-circuit keeps getCurrentUserId from being read when logged out. The dialog
				// is filled unless the appointment belongs to the current user.
				if (!isLoggedIn() || appointment.getTarget().getUserId().longValue() != MyApplication.getCurrentUserId().longValue()) {
					bindAppointmentView(appointment);
				}
			} else {
				showToast(response.getString(StringDecoder.decode("")));
			}
			break;
		case 110:
			if (json.optInt(StringDecoder.decode("")) == 0) {
				agora = BeanParser.parseAgoraFull(response.getJson());
				int availableQuota = agora.getQuota();
				Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + availableQuota);
			}
			break;
		case 111:
			// Stores the returned string only on success with a non-empty value; otherwise stores
			// an empty string.
			if (response.getJson().optInt(StringDecoder.decode("")) == 0 && !TextUtils.isEmpty(response.getJson().optString(StringDecoder.decode("")))) {
				Prefs.put(StringDecoder.decode(""), response.getJson().optString(StringDecoder.decode("")));
			} else {
				Prefs.put(StringDecoder.decode(""), "");
			}
			break;
		case 88:
			dismissLoading();
			// Status 0 shows the sign dialog and records today plus the user id. Status 2 only
			// records it. Either record stops needDailyCheck repeating the request today.
			if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
				sign = BeanParser.parseSign(response.getJson());
				showSign(sign);
				signDialog.show();
				if (!MyApplication.settings.isSignShown()) {
					MyApplication.settings.setSignShown(true);
				}
				SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
				String date = sdf.format(new Date());
				Prefs.put(StringDecoder.decode(""), date + MyApplication.currentUser.getUserId());
			} else if (response.getJson().optInt(StringDecoder.decode("")) == 2) {
				SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
				String date = sdf.format(new Date());
				Prefs.put(StringDecoder.decode(""), date + MyApplication.currentUser.getUserId());
			} else {
				showToast(response.getJson().optString(StringDecoder.decode("")));
			}
			break;
		case 331:
			dismissLoading();
			if (json.optInt(StringDecoder.decode("")) == 0) {
				// Outer code 0 means the request succeeded; the inner flag decides whether a call
				// slot was granted.
				if (json.optInt(StringDecoder.decode("")) == 1) {
					AnalyticsEvents.onCallQuotaSuccess();
					agora = BeanParser.parseAgora(response.getJson());
					// Equal caller and callee ids stop here, so the balance update below is
					// skipped too.
					if (TextUtils.equals(agora.getFromId(), agora.getToId())) {
						showToast(StringDecoder.decode(""));
						return;
					}
					targetUser.setGender(1);
					jumpTo(ChatSingleCallActivity.class, StringDecoder.decode(""), targetUser, StringDecoder.decode(""), agora, StringDecoder.decode(""), false, StringDecoder.decode(""), 1002);
				} else {
					AnalyticsEvents.onCallQuotaFail();
					showToast(StringDecoder.decode(""));
				}
				// Balance is updated only when the reply carries that field.
				if (!json.isNull(StringDecoder.decode(""))) {
					MyApplication.updateBalances(null, json.optDouble(StringDecoder.decode("")));
				}
			} else {
				showToast(StringDecoder.decode(""));
				// After a failure, task progress is requested and comes back as action 110.
				ApiRequests.getTaskProgress(2, 4, System.currentTimeMillis(), 0, 0).send(getActivity(), 110, StringDecoder.decode(""));
			}
			break;
		case 401:
			dismissLoading();
			if (json.optInt(StringDecoder.decode("")) == 0) {
				// Non-VIP users gain one discount coupon per successful payment.
				if (!MyApplication.isVip()) {
					MyApplication.userDataConfig.setDiscountCoupon(MyApplication.userDataConfig.getDiscountCoupon() + 1);
					Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + MyApplication.userDataConfig.getDiscountCoupon());
				}
				MyApplication.updateBalances(json.optDouble(StringDecoder.decode("")), json.optDouble(StringDecoder.decode("")));
				UmengStatsUtil.onPaySuccess(0);
				task = StringDecoder.decode("");
				// The appointment message content includes the id parsed from the reply string;
				// Long.parseLong throws if that field is missing or not numeric.
				String content = JsonBuilder.buildAppointmentContent(StringDecoder.decode(""), appointment.getId().longValue(),
						Long.parseLong(json.optString(StringDecoder.decode(""))), MyApplication.currentUser.getUserId().longValue(),
						StringDecoder.decode(""));
				MessageUtils.sendTextMessage(task, "" + appointment.getTarget().getUserId().longValue(), content, null,
						0);
				MessageUtils.saveStateCount("" + appointment.getTarget().getUserId().longValue(), 1);
				MessageUtils.markConsumed("" + appointment.getTarget().getUserId().longValue());
				// 友盟---点击支付
				AnalyticsEvents.onAppointmentPaid();
				// The per-appointment preference is cleared only when payState, read in
				// startPayFlow, matched the marker value.
				if (TextUtils.equals(payState, StringDecoder.decode(""))) {
					Prefs.put(StringDecoder.decode("") + appointment.getId().longValue(), null);
				}
				showToast(StringDecoder.decode(""));
			} else {
				showToast(json.optString(StringDecoder.decode("")));
			}
			break;
		case 118:
			dismissLoading();
			if (json.optInt(StringDecoder.decode("")) == 0) {
				showToast(StringDecoder.decode(""));
				// Saves the flag and row index that message 28 reads, then posts message 28 so the
				// greeted row redraws.
				Prefs.put(StringDecoder.decode(""), true);
				Prefs.put(StringDecoder.decode(""), "" + clickedPosition);
				handler.obtainMessage(28, StringDecoder.decode("")).sendToTarget();
				// 打招呼发送聊天
				Greet greet = BeanParser.parseGreet(response.getJson());
				sendGreet(greet);
				AnalyticsEvents.onGreetSuccess();
			} else {
				showToast(json.optString(StringDecoder.decode("")));
			}
			break;
		}
	}

	protected void showSign(Sign sign) {
		// Status -1 shows score and day count; status 0 shows score only; any other status hides
		// the score and shows the day count with a loaded image.
		if (sign.getStatus() == -1) {
			signDialog.scoreLayout.setVisibility(View.VISIBLE);
			signDialog.countText.setVisibility(View.VISIBLE);
			signDialog.scoreText.setText((int) sign.getScore() + StringDecoder.decode(""));
			signDialog.countText.setText("" + sign.getDays());
			signDialog.hintLayout.setVisibility(View.VISIBLE);
			signDialog.signImage.setVisibility(View.GONE);
		} else if (sign.getStatus() == 0) {
			signDialog.scoreLayout.setVisibility(View.VISIBLE);
			signDialog.countText.setVisibility(View.GONE);
			signDialog.scoreText.setText((int) sign.getScore() + StringDecoder.decode(""));
			signDialog.hintLayout.setVisibility(View.VISIBLE);
			signDialog.signImage.setVisibility(View.GONE);
		} else {
			signDialog.scoreLayout.setVisibility(View.GONE);
			signDialog.countText.setVisibility(View.VISIBLE);
			signDialog.countText.setText("" + sign.getDays());
			signDialog.hintLayout.setVisibility(View.GONE);
			signDialog.signImage.setVisibility(View.VISIBLE);
			ImageRequest2 request = new ImageRequest2(sign.getImageUrl(), null);
			request.load(signDialog.signImage, 300);
		}
	}

	protected void sendGreet(Greet greet) {
		// Held in a final local so the send callbacks can capture it.
		final Integer userType = greet.getUserType();
		TextMessage content = TextMessage.obtain(greet.getContent());
		content.setExtra(greet.getExtra());
		// When not CONNECTED nothing is sent and only a toast appears; the 118 reply has already
		// counted the greet as sent.
		if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
			RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
					"" + targetUser.getUserId().longValue(), content, null, null,
					new RongIMClient.SendMessageCallback() {
						@Override
						public void onSuccess(Integer messageId) {
							afterSent(messageId);
						}

						public void afterSent(Integer messageId) {
							// Runs on send success. It creates a new state map for a user with
							// none, or updates the existing one, and sets the count to 1.
							userCache = MessageUtils.getState("" + targetUser.getUserId().longValue());
							if (userCache == null) {
								userCache = new ConcurrentHashMap<String, Object>();
								userCache.put(StringDecoder.decode(""), targetUser.getRank() == null ? StringDecoder.decode("") : "" + targetUser.getRank().intValue());
								userCache.put(StringDecoder.decode(""), StringDecoder.decode(""));
								userCache.put(StringDecoder.decode(""), userType == null ? StringDecoder.decode("") : "" + userType.intValue());
								userCache.put(StringDecoder.decode(""), true);
								userCache.put(StringDecoder.decode(""), targetUser.getSex() == null ? StringDecoder.decode("") : "" + targetUser.getSex().intValue());
								MessageUtils.putStateMap("" + targetUser.getUserId().longValue(), userCache);
							} else {
								MessageUtils.saveFullState("" + targetUser.getUserId().longValue(), null, userType == null ? StringDecoder.decode("") : "" + userType.intValue(),
										true, targetUser.getRank() == null ? StringDecoder.decode("") : "" + targetUser.getRank().intValue(), targetUser.getSex() == null ? StringDecoder.decode("") : "" + targetUser.getSex().intValue(), null, null,
										null);
							}
							MessageUtils.saveStateCount("" + targetUser.getUserId().longValue(), 1);
							// Fetches up to two latest messages in this conversation to check
							// whether the greet is the only one.
							RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "" + targetUser.getUserId().longValue(),
									2, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
										@Override
										public void onSuccess(List<io.rong.imlib.model.Message> messages) {
											checkConversation(messages);
										}

										public void checkConversation(List<io.rong.imlib.model.Message> messages) {
											// A null list or at most one message removes the
											// conversation; the removal is posted to the UI
											// thread.
											if (messages == null || messages.size() <= 1) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,
																"" + targetUser.getUserId().longValue(), null);
													}
												});
											}
										}

										@Override
										public void onError(RongIMClient.ErrorCode e) {
										}
									});
						}

						@Override
						public void onError(Integer messageId, RongIMClient.ErrorCode e) {
						}
					}, null);
		} else {
			showToast(StringDecoder.decode(""));
		}
	}

	private void bindAppointmentView(AppointmentMessage message) {
		// Fills the dialog created in message 32, which must exist before this runs.
		appointmentDialog.actionButton.setTag(StringDecoder.decode(""));
		appointmentDialog.avatarImage.setImageURI(Uri.parse(AppUtils2.getImageUrl(message.getTarget()
				.getAvatar())));
		appointmentDialog.nameText.setText(message.getTarget().getRealName());
		if (message.getTarget().getVip() > 0) {
			appointmentDialog.vipIcon.setVisibility(View.VISIBLE);
		} else {
			appointmentDialog.vipIcon.setVisibility(View.GONE);
		}
		if (message.getTarget().getSex() == 0) {
			appointmentDialog.sexLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
			appointmentDialog.sexIcon.setImageResource(R.drawable.icon_sex_woman);
		} else {
			appointmentDialog.sexLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
			appointmentDialog.sexIcon.setImageResource(R.drawable.icon_sex_man);
		}
		appointmentDialog.levelText.setText("" + message.getTarget().getLevel());
		DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
		// Distance is divided by 1000 before formatting; for example, 2500 becomes 2.5 before the
		// pattern is applied.
		String distance = df.format(message.getTarget().getDistance() / 1000.0);
		appointmentDialog.distanceText.setText(distance + StringDecoder.decode(""));
		appointmentDialog.titleText.setText("" + message.getTitle());
		appointmentDialog.phoneText.setText("" + message.getPhone());
		String time = DateUtils.formatDateWithWeekday(message.getContactName(), StringDecoder.decode(""), null);
		// Flags 1 to 5 each append their own suffix; flag 0 reformats the time with another
		// pattern; any other flag leaves the date text unchanged.
		int timeFlag = message.getFlag();
		if (timeFlag == 1) {
			appointmentDialog.dateText.setText(time + StringDecoder.decode(""));
		} else if (timeFlag == 2) {
			appointmentDialog.dateText.setText(time + StringDecoder.decode(""));
		} else if (timeFlag == 3) {
			appointmentDialog.dateText.setText(time + StringDecoder.decode(""));
		} else if (timeFlag == 4) {
			appointmentDialog.dateText.setText(time + StringDecoder.decode(""));
		} else if (timeFlag == 5) {
			appointmentDialog.dateText.setText(time + StringDecoder.decode(""));
		} else if (timeFlag == 0) {
			time = DateUtils.formatDateWithWeekday(message.getContactName(), StringDecoder.decode(""), StringDecoder.decode(""));
			appointmentDialog.dateText.setText(time);
		}
		appointmentDialog.districtText.setText("" + message.getDistrict());
		// Level 1 disables the button and shows different text.
		if (message.getLevel() == 1) {
			appointmentDialog.actionButton.setBackgroundResource(R.drawable.nearby_btn_is_bg);
			appointmentDialog.actionButton.setClickable(false);
			appointmentDialog.actionButton.setText(StringDecoder.decode(""));
		} else {
			appointmentDialog.actionButton.setBackgroundResource(R.drawable.nearby_btn_bg);
			appointmentDialog.actionButton.setClickable(true);
			appointmentDialog.actionButton.setText(StringDecoder.decode(""));
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the first-start flag once, on the first destroy after it was set.
		boolean isFirstStart = Prefs.getBoolean(StringDecoder.decode(""), true);
		if (isFirstStart) {
			Prefs.put(StringDecoder.decode(""), false);
		}
		super.onDestroy();
	}

	void initView() {
		viewPager = (ViewPager) findViewById(R.id.nearby_viewpager);
		bottomTab = new BottomTabBar(this, findViewById(R.id.yh_bottom));
		// Reselecting the current tab posts message 30, which scrolls to top and refreshes.
		bottomTab.setOnReselectListener(new BottomTabBar.OnReselectListener() {
			@Override
			public void onReselect() {
				handler.obtainMessage(30).sendToTarget();
			}
		});
	}

	private void initFragments() {
		fgLists = new ArrayList<Fragment>();
		// The single page's fragment and adapter share queryKey and userPage.
		nearbyListFragment = new NearbyListFragment(createAdapter(userPage, queryKey), queryKey);
		fgLists.add(nearbyListFragment);
	}

	private void initViewPager() {
		// Reads fgLists on every call, so initFragments must have run first.
		fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fgLists.size();
			}

			@Override
			public Fragment getItem(int i) {
				return fgLists.get(i);
			}
		};
		viewPager.setAdapter(fragmentPagerAdapter);
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onSaveInstanceState(Bundle args) {
	}

	private BaseListAdapter<User> createAdapter(PageList<User> dataList, String queryKey) {
		// The adapter gets the handler so list taps arrive as handler messages.
		return new NearbyGridAdapter(getActivity(), dataList, queryKey, handler);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Every key routed here exits the app and is consumed, whatever its code.
		exitApp();
		return true;
	}

	private boolean isLoggedIn() {
		return MyApplication.currentUser != null;
	}

	private void gotoLogin() {
		ActivityStarter.startLoginWithForceFlag(getActivity(), LoginEnterActivity.class);
	}

	private void handleAppointmentAction() {
		// Checks run in order: own appointment first, then the closed flag, then state. Only state
		// 0 with level 0 reaches payment.
		int type = appointment.getState();
		int level = appointment.getCloseFlag();
		if (appointment.getTarget().getUserId().longValue() == MyApplication.getCurrentUserId().longValue()) {
			showToast(StringDecoder.decode(""));
			return;
		}
		if (level == 1) {
			showToast(StringDecoder.decode(""));
			return;
		}
		switch (type) {
		case 0:
			if (appointment.getLevel() == 0) {
				startPayFlow();
			} else if (appointment.getLevel() == 1) {
				showToast(StringDecoder.decode(""));
			}
			break;
		case 1:
			showToast(StringDecoder.decode(""));
			break;
		case 2:
			showToast(StringDecoder.decode(""));
			break;
		case 3:
			showToast(StringDecoder.decode(""));
			break;
		case 4:
		case 5:
		case 6:
			showToast(StringDecoder.decode(""));
			break;
		}
	}

	protected void startPayFlow() {
		// Phone, target id and appointment id go to preferences before any branch, so the VIP
		// screen can read them too.
		Double price = appointment.getPrice();
		Prefs.put(StringDecoder.decode(""), appointment.getPhone());
		Prefs.put(StringDecoder.decode(""), appointment.getTarget().getUserId().longValue());
		Prefs.put(StringDecoder.decode(""), appointment.getId().longValue());
		int vipCoupon = MyApplication.userDataConfig.getVipCoupon();
		int discountCoupon = MyApplication.userDataConfig.getDiscountCoupon();
		Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + discountCoupon + StringDecoder.decode("") + vipCoupon);
		payState = Prefs.getString(StringDecoder.decode("") + appointment.getId());
		// VIP users always pay directly. A non-VIP with a non-zero price is sent to the VIP screen
		// unless payState matches the marker. For example, price 20.0 with no stored state opens
		// the VIP screen.
		if (MyApplication.isVip()) {
			requestPayment();
			return;
		}
		if (price != 0 && !TextUtils.equals(payState, StringDecoder.decode(""))) {
			jumpTo(VipActivity.class, StringDecoder.decode(""), NearbyActivity.class);
			return;
		}
		requestPayment();
	}

	private void requestPayment() {
		// Reply comes back as action 401 and relies on appointment still being set.
		showLoading(StringDecoder.decode(""));
		ApiRequests.editProfile(appointment.getId().longValue(), null, null, null, 0L, 0).send(getActivity(), 401,
				StringDecoder.decode(""));
	}
}
