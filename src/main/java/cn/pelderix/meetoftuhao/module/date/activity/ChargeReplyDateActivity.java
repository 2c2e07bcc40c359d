/*
 * Shows the fee page for replying to a date, using the same price arithmetic as the create page
 * but based on the reply price. VIP users are sent to FreeReplyDateActivity from onCreate and
 * onNewIntent. onResume reads savedTime from Prefs and refreshes the prices. Paying sends request
 * 901 with the pay type, savedTime, the payment and the deducted balance units. A successful 901
 * updates the balances and writes two Prefs entries keyed by savedTime, the second being "1" when
 * no balance was deducted and "2" otherwise; it then opens FreeReplyDateActivity and finishes.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.base.view.TopBar;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.EventStats;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.http.result.RequestResult;
import frame.util.Logger;
import frame.util.Prefs;

import org.json.JSONObject;

public class ChargeReplyDateActivity extends BaseActivity implements View.OnClickListener {

    private TopBar topBar;

    private RelativeLayout openVipLayout;
    private TextView openVipText;
    private TextView freeNum;
    private TextView payPromptNum;

    private TextView deductibleDesc;
    private TextView balanceRemind;
    private ImageView deductibleRadio;
    private TextView deductibleCoin;
    private TextView balanceLow;
    private TextView actualPayNum;
    private Button payButton;

    private long totalCoins;
    private long payCoins;

    /**
     * Nine labels picked by the reply limit number. refreshViews indexes with getReplyLimitNum() −
     * 1, so only values 1 to 9 are in range; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] limitNums = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Read from Prefs in onResume and used both as a request argument and as the suffix of the
     * Prefs keys written after a successful reply.
     */
    private long savedTime;
    /**
     * Balance units sent as the deduction; kept as a field so the 901 result can tell whether any
     * were deducted.
     */
    private long deductedCoins;
    private long deductibleLimit = 0;
    private long deductibleAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // VIP users skip this paid page and go to the free reply page.
        if (MyApplication.isVip()) {
            openActivity(FreeReplyDateActivity.class);
            finish();
        }
        setContentView(R.layout.yh_date_charge_replydate);

        initTopBar();
        initViews();
    }

    private void initViews() {
        openVipLayout = (RelativeLayout) findViewById(R.id.yh_date_charge_replydate_open_vip_rl);
        openVipText = (TextView) findViewById(R.id.yh_date_charge_replydate_open_vip_tx);
        payButton = (Button) findViewById(R.id.yh_date_charge_replydate_payorcharge_btn);
        actualPayNum = (TextView) findViewById(R.id.yh_date_charge_replydate_actualpay_num_tx);
        balanceLow = (TextView) findViewById(R.id.yh_date_charge_replydate_balance_low_tx);
        deductibleCoin = (TextView) findViewById(R.id.yh_date_charge_replydate_deductible_coin_tx);

        freeNum = (TextView) findViewById(R.id.yh_date_charge_replydate_free_num_tx);
        payPromptNum = (TextView) findViewById(R.id.yh_date_charge_replydate_pay_promt_num_tx);

        deductibleDesc = (TextView) findViewById(R.id.yh_date_charge_replydate_deductible_desc_tx);
        balanceRemind = (TextView) findViewById(R.id.yh_date_charge_replydate_balance_remind_tx);

        deductibleRadio = (ImageView) findViewById(R.id.yh_date_charge_replydate_deductible_radio_img);
        // Initial tag state; updateDeductibleState treats it as no deduction, so the first price
        // shown is the full reply price.
        deductibleRadio.setTag(StringDecoder.decode(""));

        deductibleRadio.setOnClickListener(this);
        payButton.setOnClickListener(this);
        openVipText.setOnClickListener(this);
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the request and the keys written after it use the current
        // stored value.
        savedTime = Prefs.getLong(StringDecoder.decode(""));

        refreshViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Repeats the VIP check when the page is reused with a new intent.
        if (MyApplication.isVip()) {
            openActivity(FreeReplyDateActivity.class);
            finish();
        }
    }

    /**
     * Unlike the create page, this refreshes the VIP prompt's visibility on every call, so it
     * follows VIP status after a resume.
     */
    private void refreshViews() {
        if (MyApplication.isVip()) {
            openVipLayout.setVisibility(View.GONE);
        } else {
            openVipLayout.setVisibility(View.VISIBLE);
        }

        // refreshPrice must run before updateDeductibleState, which reads the totalCoins and
        // deductibleAmount it sets.
        refreshPrice();
        freeNum.setText(AppUtils2.getFormattedString(getActivity(), new String[]{limitNums[MyApplication.userDataConfig.getReplyLimitNum() - 1]}, R.string.charge_reply_date_limit_num));
        payPromptNum.setText(AppUtils2.formatNumber(MyApplication.userDataConfig.getReplyPrice()) + StringDecoder.decode(""));
        balanceRemind.setText(AppUtils2.getFormattedString(getActivity(), new String[]{AppUtils2.formatNumber(MyApplication.currentUser.getDeductibleBalance()) + ""}, R.string.reply_date_balance_remind));

        updateDeductibleState(deductibleRadio.getTag());
    }

    /**
     * Also sets the checkbox drawable, so onClick only changes the tag and this method draws the
     * result. With a reply price of 8 and deductibleAmount 3, payCoins is 8 without the deduction
     * and 5 with it; a tag matching neither value leaves payCoins unchanged.
     */
    private void updateDeductibleState(Object tag) {
        String tagStr = (String) tag;

        if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            deductibleRadio.setImageResource(R.drawable.deduction_box);
            payCoins = totalCoins / 10;
            deductibleCoin.setVisibility(View.GONE);

        } else if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            deductibleRadio.setImageResource(R.drawable.deduction_box_selct);

            payCoins = totalCoins / 10 - deductibleAmount;
            deductibleCoin.setVisibility(View.VISIBLE);
        }

        actualPayNum.setText(payCoins + StringDecoder.decode(""));

        // An equal balance counts as enough; the button tag written here tells onPayClicked
        // whether to submit or to recharge.
        if (Long.parseLong(AppUtils2.formatNumber(MyApplication.currentUser.getBalance())) >= payCoins) {
            balanceLow.setVisibility(View.GONE);
            payButton.setText(StringDecoder.decode(""));
            payButton.setTag(StringDecoder.decode(""));
        } else {
            balanceLow.setVisibility(View.VISIBLE);
            payButton.setText(StringDecoder.decode(""));
            payButton.setTag(StringDecoder.decode(""));
        }
    }

    /**
     * With a reply price of 8, totalCoins is 80. A deductible balance of 95 covers it (limit 80,
     * amount 8), while 45 gives amount 4 and limit 40, rounding down to whole tens.
     */
    private void refreshPrice() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + MyApplication.currentUser.getDeductibleBalance());

        totalCoins = Long.parseLong(AppUtils2.formatNumber(MyApplication.userDataConfig.getReplyPrice())) * 10;

        // 可用于抵扣的余额
        long moneyAvail = Long.parseLong(AppUtils2.formatNumber(MyApplication.currentUser.getDeductibleBalance()));
        if (moneyAvail >= totalCoins) {
            deductibleLimit = totalCoins;
            deductibleAmount = totalCoins / 10;
        } else {
            long final_ = moneyAvail / 10;
            // final_ is already whole, so the floor leaves it unchanged; formatNumber must return
            // an integer string for the parse to succeed.
            deductibleAmount = Long.parseLong(AppUtils2.formatNumber(Math.floor(Double.parseDouble((final_ + ""))))  + "");
            deductibleLimit = deductibleAmount * 10;
        }
        deductibleDesc.setText(AppUtils2.getFormattedString(getActivity(), new String[]{deductibleLimit + "", deductibleAmount + ""}, R.string.reply_date_deductible_desc));
        deductibleCoin.setText(StringDecoder.decode("") + deductibleAmount + StringDecoder.decode(""));
    }

    private void initTopBar() {
        topBar = new TopBar(getActivity(), findViewById(R.id.yh_charge_reply_top));

        topBar.leftLayout.setVisibility(View.VISIBLE);
        topBar.titleText.setVisibility(View.VISIBLE);
        topBar.rightView.setVisibility(View.GONE);
        topBar.leftLayout.setOnClickListener(this);
        topBar.titleText.setText(StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The branch matching the first value turns the deduction on and the other turns it
            // off; updateDeductibleState then redraws the box and recomputes the payment.
            case R.id.yh_date_charge_replydate_deductible_radio_img: {    // 点击抵扣资费
                String tagStr = (String) deductibleRadio.getTag();

                if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
                    deductibleRadio.setTag(StringDecoder.decode(""));
                    deductibleCoin.setVisibility(View.VISIBLE);
                    updateDeductibleState(StringDecoder.decode(""));

                } else if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
                    deductibleRadio.setTag(StringDecoder.decode(""));
                    deductibleCoin.setVisibility(View.GONE);
                    updateDeductibleState(StringDecoder.decode(""));
                }
                break;
            }

            case R.id.yh_date_charge_replydate_payorcharge_btn: { // 付款
                onPayClicked();
                break;
            }

            case R.id.yh_date_charge_replydate_open_vip_tx: { // 开通VIP
                // Opens the VIP page with FreeReplyDateActivity as the source screen.
                openActivityWithSource(VipActivity.class, StringDecoder.decode(""), FreeReplyDateActivity.class);
                break;
            }

            case R.id.top_main_left_ll: { //返回
                finish();
                break;
            }
        }
    }

    /**
     * Submits when the button's tag says the balance covers payCoins; otherwise it records a
     * statistics event and opens the recharge page.
     */
    private void onPayClicked() {
        String tagStr = (String) payButton.getTag();

        if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            submitReply(1);
        } else if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            EventStats.rechargeFromReplyDate();
            openActivityWithSource(RechargeVoiceActivity.class, StringDecoder.decode(""), ChargeReplyDateActivity.class);
        }
    }

    /**
     * deductedCoins is reset first so an earlier ticked attempt cannot carry into this one. With
     * the deduction ticked it takes deductibleLimit, for example 40 balance units alongside a
     * payment of 4 for a price of 8.
     */
    private void submitReply(int payType) {
        deductedCoins = 0;
        String tagStr = (String) deductibleRadio.getTag();

        if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            deductedCoins = deductibleLimit;
        }

        showProgress(StringDecoder.decode(""));
        ApiRequests.getNearbyByPos(payType, savedTime, Double.parseDouble(payCoins + ""), Double.parseDouble(deductedCoins + "")).send(getActivity(), 901, StringDecoder.decode(""));
    }

    @Override
    public void onRequestResult(RequestResult result, int requestCode) {
        JSONObject josnObj = result.getJson();

        switch (requestCode) {
            // Code 0 means success; any other code shows the message from the response and leaves
            // the page open.
            case 901: { // 付费回复
                dismissLoading();
                int rc = josnObj.optInt(StringDecoder.decode(""));

                if (rc == 0) {
                    showToast(StringDecoder.decode(""));

                    MyApplication.updateBalances(josnObj.optDouble(StringDecoder.decode("")), josnObj.optDouble(StringDecoder.decode("")));

                    // Both keys end with savedTime, which ties the stored reply state to the value
                    // read in onResume.
                    Prefs.putString(StringDecoder.decode("") + savedTime, StringDecoder.decode(""));
                    Prefs.putString(StringDecoder.decode("") + savedTime, (deductedCoins == 0 ? "1" : "2") + "");

                    openActivity(FreeReplyDateActivity.class);
                    finish();

                } else {
                    showToast(josnObj.optString(StringDecoder.decode("")));
                }
                break;
            }
            default:
                break;
        }
    }
}
