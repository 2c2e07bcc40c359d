/*
 * Phone-credit recharge screen whose layout follows a status value sent by the server. Each
 * onResume shows loading and sends a request tagged 111. onResponse picks a layout for status
 * values 1 to 5. The recharge button checks the typed number, asks for confirmation in a reused
 * ActionDialog, and on confirm sends a request tagged 222. When that request succeeds, the number
 * is saved in Prefs under a key that includes the user id, and the screen closes. A reply whose
 * leading code is non-zero only shows its message, whichever tag it carries.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ActionDialog;
import cn.pelderix.meetoftuhao.module.find.activity.GainFcionActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;
import frame.util.Prefs;

import org.json.JSONObject;

/**
 * 话费充值
 */
public class PrepaidActivity extends BaseActivity {
	private LinearLayout returnLayout;// 返回

	private LinearLayout aboveLayout, belowLayout;// 上下部分布局
	private RelativeLayout proportionLayout;// 进度部分布局
	private LinearLayout noReceiveLayout;// 未领取布局
	private TextView statusText;// 状态
	private TextView priceText;// 金额
	private TextView timeText;// 时间段
	private TextView proportionText;// 进度
	private ImageView proportionImage;// 进度条
	/**
	 * Taken from proportionImage in initViews, so that image's drawable must be a ClipDrawable or
	 * the cast throws; its level, 0 to 10000, sets how much of the bar is drawn.
	 */
	ClipDrawable levelDrawable;// 进度条图

	private Button billButton;// 充值
	private Button vipButton;// 开通vip
	private TextView repeatText, detailsText;// 重复充值提示，明细
	private EditText phoneEdit;// 电话
	/**
	 * Holds the number from the latest recharge tap; the confirm callback sends it and the tag 222
	 * handler saves it.
	 */
	private String phone;// 电话号

	/**
	 * Built on the first tap that passes validation and then reused; onResume dismisses it if it
	 * is still showing.
	 */
	private ActionDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepaid_main);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		showLoading("");
		// Runs every time the screen comes to the front, including right after onCreate, so the
		// status layout is rebuilt from fresh data.
		ApiRequests.getInboxCount().send(getSelf(), 111);

		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	private void initViews() {
		returnLayout = (LinearLayout) findViewById(R.id.prepaid_return_ll);
		returnLayout.setOnClickListener(clickListener);
		aboveLayout = (LinearLayout) findViewById(R.id.prepaid_above_ll);
		belowLayout = (LinearLayout) findViewById(R.id.prepaid_below_ll);
		belowLayout.setOnClickListener(clickListener);
		noReceiveLayout = (LinearLayout) findViewById(R.id.prepaid_noreceive_ll);

		repeatText = (TextView) findViewById(R.id.prepaid_repeat_tx);
		phoneEdit = (EditText) findViewById(R.id.prepaid_phone_et);
		billButton = (Button) findViewById(R.id.prepaid_bill_btn);
		billButton.setOnClickListener(clickListener);
		vipButton = (Button) findViewById(R.id.prepaid_vip_btn);
		vipButton.setOnClickListener(clickListener);
		proportionImage = (ImageView) findViewById(R.id.prepaid_proportion_img);
		statusText = (TextView) findViewById(R.id.prepaid_status_tx);
		priceText = (TextView) findViewById(R.id.prepaid_price_tx);
		timeText = (TextView) findViewById(R.id.prepaid_time_tx);
		proportionLayout = (RelativeLayout) findViewById(R.id.prepaid_proportion_rl);
		proportionText = (TextView) findViewById(R.id.prepaid_proportion_tx);
		detailsText = (TextView) findViewById(R.id.prepaid_details_tx);
		detailsText.setOnClickListener(clickListener);
		levelDrawable = (ClipDrawable) proportionImage.getDrawable();
	}

	@Override
	public void onResponse(HttpResponse rsp, int tag) {
		super.onResponse(rsp, tag);
		JSONObject json = rsp.getJson();
		// Loading is hidden before the code check, so the spinner also clears on error replies.
		hideLoading();
		if (json.optInt(Strings.decode("")) != 0) {
			showToast(json.optString(Strings.decode("")));
		} else {
			switch (tag) {
			case 111:
				// Status 1 shows both halves and hides the progress area, and it does not touch
				// the recharge button.
				if (json.optInt(Strings.decode("")) == 1) {
					aboveLayout.setVisibility(View.VISIBLE);
					belowLayout.setVisibility(View.VISIBLE);
					proportionLayout.setVisibility(View.GONE);
					statusText.setText(Strings.decode(""));
					priceText.setText(Strings.decode(""));
					timeText.setText(Strings.decode("")
							+ json.optString(Strings.decode(""))
							+ Strings.decode("") + json.optString(Strings.decode("")));
					// If the returned field equals the decoded value, the phone box is emptied;
					// otherwise the box is filled with that field.
					if (json.optString(Strings.decode("")).equals(Strings.decode(""))) {
						phoneEdit.setText("");
					} else {
						phoneEdit.setText(json
								.optString(Strings.decode("")));
					}

					detailsText.setVisibility(View.VISIBLE);
				} else if (json.optInt(Strings.decode("")) == 2) {
					// Status 2 greys out and disables the recharge button and hides the price.
					aboveLayout.setVisibility(View.VISIBLE);
					statusText.setText(Strings.decode(""));
					priceText.setVisibility(View.GONE);
					timeText.setText(Strings.decode("")
							+ json.optString(Strings.decode(""))
							+ Strings.decode("") + json.optString(Strings.decode("")));
					billButton.setBackgroundResource(R.drawable.btn_withdrawal_grey);
					billButton.setEnabled(false);
					if (json.optString(Strings.decode("")).equals(Strings.decode(""))) {
						phoneEdit.setText("");
					} else {
						phoneEdit.setText(json
								.optString(Strings.decode("")));
					}
					detailsText.setVisibility(View.VISIBLE);
				} else if (json.optInt(Strings.decode("")) == 3) {
					aboveLayout.setVisibility(View.VISIBLE);
					belowLayout.setVisibility(View.VISIBLE);
					statusText.setText(Strings.decode(""));
					priceText.setText(Strings.decode(""));
					proportionText
							.setText(json.optInt(Strings.decode(""))
									+ Strings.decode("") + json.optInt(Strings.decode("")));
					timeText.setText(Strings.decode("")
							+ json.optString(Strings.decode(""))
							+ Strings.decode("") + json.optString(Strings.decode("")));
					// Multiplying before dividing keeps the fraction in integer maths. For
					// example, 3 and 10 give 3 * 10000 / 10 = 3000, so 30% of the bar shows; 3 /
					// 10 * 10000 would give 0.
					levelDrawable.setLevel(json.optInt(Strings.decode("")) * 10000
							/ json.optInt(Strings.decode("")));
					billButton.setBackgroundResource(R.drawable.btn_withdrawal_grey);
					billButton.setEnabled(false);
					if (json.optString(Strings.decode("")).toString().equals(Strings.decode(""))) {
						phoneEdit.setText("");
					} else {
						phoneEdit.setText(json
								.optString(Strings.decode("")));
					}
					detailsText.setVisibility(View.VISIBLE);

				} else if (json.optInt(Strings.decode("")) == 4) {
					// Statuses 4 and 5 share one layout: the not-received section and the VIP
					// button, with details hidden.
					noReceiveLayout.setVisibility(View.VISIBLE);
					vipButton.setVisibility(View.VISIBLE);
					detailsText.setVisibility(View.GONE);
				} else if (json.optInt(Strings.decode("")) == 5) {
					noReceiveLayout.setVisibility(View.VISIBLE);
					vipButton.setVisibility(View.VISIBLE);
					detailsText.setVisibility(View.GONE);
				}
				break;
			case 222:
				showToast(json.optString(Strings.decode("")));
				// The key joins a decoded prefix with the current user's id, so each account keeps
				// its own saved number; MyApplication.currentUser must be set here.
				Prefs.putString(Strings.decode("")
						+ MyApplication.currentUser.getUserId(),
						phone);
				PrepaidActivity.this.finish();
				break;
			}
		}

	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.prepaid_return_ll:
				PrepaidActivity.this.finish();
				break;
			case R.id.prepaid_bill_btn:
				// The empty check runs first, so matchesPatternTwo only sees non-empty input.
				phone = getInputText(phoneEdit);
				if (TextUtils.isEmpty(phone)) {
					showToast(Strings.decode(""));
				} else if (!AppUtils2.matchesPatternTwo(phone)) {
					showToast(Strings.decode(""));
				} else {
					// The dialog and its cancel action are set up once, while the message and
					// confirm listener below are reset on every valid tap.
					if (confirmDialog == null) {
						confirmDialog = new ActionDialog(
								PrepaidActivity.this, R.style.Dialog);
						confirmDialog.cancelButton
								.setText(Strings.decode(""));
						confirmDialog.confirmButton
								.setText(Strings.decode(""));
						confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						});
					}
					confirmDialog.setMessage(phone
							+ Strings.decode(""));
					// The listener reads the phone field when confirm is pressed, so it sends the
					// number from the latest tap.
					confirmDialog.setOnConfirmListener(new ActionDialog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							showLoading("");
							ApiRequests.getSubscribe(phone)
									.send(getSelf(), 222);
						}

					});
					confirmDialog.show();
				}
				break;
			case R.id.prepaid_below_ll:

				PrepaidActivity.this
						.openActivity(GainFcionActivity.class);

				break;
			case R.id.prepaid_vip_btn:
				// VIP users go to VipRenewActivity, and others go to VipActivity with extras and
				// this class; in both cases this screen then finishes.
				if (MyApplication.isVipUser()) {
					PrepaidActivity.this.openActivity(VipRenewActivity.class);
				} else {
					PrepaidActivity.this.openActivity(VipActivity.class, Strings.decode(""), Strings.decode("")
							, Strings.decode(""),
							PrepaidActivity.class);
				}

				PrepaidActivity.this.finish();
				break;
			case R.id.prepaid_details_tx:
				PrepaidActivity.this.openActivity(EventDetailsActivity.class);
				break;
			}
		}
	};
}
