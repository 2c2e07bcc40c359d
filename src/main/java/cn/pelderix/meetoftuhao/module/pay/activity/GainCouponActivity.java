/*
 * Shows a coupon popup built from a JSON string that other code stores in Prefs through saveCache.
 * onCreate binds the views, moves the window, wires the listeners and only then calls initData, so
 * the views exist before initData fills them. initData parses the cached string and finishes at
 * once if that fails. Tapping the gain area sends a request tagged 100, and onJsonResponse handles
 * the reply; on result code 0 it clears the cache, opens VipActivity and closes. The close image
 * and the back key also clear the cached entry.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.user.activity.MineActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.listener.ThrottleClickListener;
import frame.util.Logger;
import frame.util.Prefs;

import org.json.JSONObject;

public class GainCouponActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * log tag
	 */
	public static final String TAG = GainCouponActivity.class.getSimpleName();

	/**
	 * Stays null when the cache is missing or cannot be parsed, and in that case initData finishes
	 * the activity.
	 */
	private JSONObject couponInfo;

	private TextView couponMoneyText;

	private View gainLayout;

	private TextView messageText;

	private ImageView closeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_pay_coupon_gain);

		initViews();
		initListeners();

		initData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true skips Activity's default touch handling, which can finish a window that
		// is set to close on an outside touch, so only the close image or back dismisses the
		// popup.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Clears the cache as the close image does, so leaving by back also removes the cached
		// coupon.
		clearCache();
	}

	/**
	 * 加载数据
	 */
	void initData() {
		String cache = loadCache();
		try {
			// A missing or malformed cache throws here; the catch leaves couponInfo null, and the
			// check below turns that into finish().
			couponInfo = new JSONObject(cache);
		} catch (Exception e) {
			Logger.log(TAG, e.toString());
		}

		if (couponInfo == null) {
			finish();
		} else {
			couponMoneyText.setText(couponInfo.optString(Strings.decode("")));

			messageText.setText(couponInfo.optString(Strings.decode("")));
		}
	}

	/**
	 * 初始化view
	 */
	void initViews() {
		couponMoneyText = (TextView) findViewById(R.id.yh_pay_coupon_money);

		gainLayout = findViewById(R.id.yh_pay_coupon_gain);

		messageText = (TextView) findViewById(R.id.yh_pay_coupon_message);

		closeImage = (ImageView) findViewById(R.id.yh_pay_coupon_close);

		Window window = getWindow();
		WindowManager.LayoutParams paramters = window.getAttributes();
		// Both offsets come from AppUtils2.dpToPx; y is set to the negative of the 19dp value and
		// x to the 5dp value.
		int margin = AppUtils2.dpToPx(this, 5.0F);
		int topMargin = AppUtils2.dpToPx(this, 19.0F);
		paramters.x = margin;
		paramters.y = -topMargin;
		window.setAttributes(paramters);
	}

	/**
	 * 初始化listener
	 */
	void initListeners() {
		gainLayout.setOnClickListener(new ThrottleClickListener(this));
		closeImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yh_pay_coupon_close:
			clearCache();
			finish();
			break;

		case R.id.yh_pay_coupon_gain:
			showLoading(null);
			// Sends an int read from couponInfo and 1; tag 100 sends the reply to case 100 of
			// onJsonResponse.
			ApiRequests.getPageData(couponInfo.optInt(Strings.decode("")), 1).send(this,
					100, Strings.decode(""));
			break;
		}
	}

	@Override
	public void onJsonResponse(JSONObject rsp, int resultCode, int tag) {
		switch (tag) {
		case 100:
			int code = resultCode;
			hideLoading();
			if (code == 0) {
				showToast(Strings.decode(""));

				// The cache is cleared before any navigation, so a successful claim leaves no
				// cached coupon behind.
				clearCache();

				// One branch passes MineActivity along to VipActivity; the other clears
				// MyApplication.callClass before opening VipActivity.
				if (Strings.decode("").equals(Strings.decode(""))) {
					openActivityWithClassAndExtra(VipActivity.class, Strings.decode(""),
							MineActivity.class, Strings.decode(""), Strings.decode(""));
				} else {
					MyApplication.callClass = null;
					openActivityWithExtra(VipActivity.class, Strings.decode(""), Strings.decode(""));
				}

				finish();
			} else {
				// A non-zero result shows the message from the response, and the popup stays open
				// so the user can try again.
				showToast(rsp.optString(Strings.decode("")));
			}
			break;
		}
	}

	@Override
	public void onStatusChanged(int statusCode) {
		super.onStatusChanged(statusCode);
	}

	/**
	 * 获取缓存
	 */
	private String loadCache() {
		// loadCache, saveCache, hasCache and clearCache all call Strings.decode with the same
		// argument, so they address one Prefs entry.
		return Prefs.getString(Strings.decode(""));
	}

	/**
	 * 保存缓存
	 */
	public static void saveCache(String data) {
		Prefs.putString(Strings.decode(""), data);
	}

	/**
	 * 检查是否有缓存
	 */
	public static boolean hasCache() {
		return Prefs.contains(Strings.decode(""));
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache() {
		Prefs.remove(Strings.decode(""));
	}

}
