/*
 * Shows the fee page for creating a date. It derives the total cost from the configured create
 * price, works out how much of the user's deductible balance may offset it and what is left to
 * pay, then either submits the date or opens the recharge page. The deductible checkbox and the
 * pay button keep their current mode in view tags, which updateDeductibleState writes and onClick,
 * onPayClicked and submitCreate read back. Submitting uploads the cached image first when one
 * exists (request 333) and sends the create request (112) from that result; without an image it
 * sends 112 directly. A successful 112 records the new date in Prefs, nulls several draft entries,
 * brings CreateDateActivity back to the top and updates counters and balances.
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
import cn.pelderix.meetoftuhao.bean.CreateDate;
import cn.pelderix.meetoftuhao.module.base.view.TopBar;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.EventStats;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.analytics.Analytics;
import frame.http.result.RequestResult;
import frame.util.Cache;
import frame.util.Prefs;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class ChargeCreateDateActivity extends BaseActivity implements View.OnClickListener {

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

    /**
     * Ten times the parsed create price, recomputed by computeDeductible; dividing it by 10 gives
     * back the price, so with a price of 5 it holds 50.
     */
    private long totalCoins;
    /**
     * Amount shown as the actual payment and sent as payAmount; it is set only by
     * updateDeductibleState, so that must run after computeDeductible.
     */
    private long payCoins;

    private String[] limitNums = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    private long savedTime;
    /**
     * Image loaded from Cache in loadCachedData; when it is null there is no upload step and
     * submitCreate sends the create request straight away.
     */
    private File cacheFile;
    /**
     * Draft date loaded from Cache; submitCreate writes payAmount, deductAmount and, after an
     * upload, orderNo into it before sending, and onRequestResult reads its id, so it must be
     * non-null by the time the user pays.
     */
    private CreateDate createDate;
    private String orderNo;
    /**
     * Balance units taken from the deductible balance, always ten times deductibleAmount; this is
     * what submitCreate sends as deductAmount.
     */
    private long deductibleLimit = 0;
    /**
     * Price units subtracted from the payment when the deduction is ticked.
     */
    private long deductibleAmount = 0;

    /**
     * The views are built and priced before the cached draft is loaded, because the cached objects
     * are only read when the user pays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_date_charge_createdate);

        initTopBar();
        initViews();
        loadCachedData();
    }

    private void loadCachedData() {
        cacheFile = (File) new Cache<>().get(StringDecoder.decode(""));
        createDate = (CreateDate) new Cache<>().get(StringDecoder.decode(""));
    }

    private void initViews() {
        openVipLayout = (RelativeLayout) findViewById(R.id.yh_date_charge_createdate_open_vip_rl);
        openVipText = (TextView) findViewById(R.id.yh_date_charge_createdate_open_vip_tx);
        payButton = (Button) findViewById(R.id.yh_date_charge_createdate_payorcharge_btn);
        actualPayNum = (TextView) findViewById(R.id.yh_date_charge_createdate_actualpay_num_tx);
        balanceLow = (TextView) findViewById(R.id.yh_date_charge_createdate_balance_low_tx);
        deductibleCoin = (TextView) findViewById(R.id.yh_date_charge_createdate_deductible_coin_tx);

        freeNum = (TextView) findViewById(R.id.yh_date_charge_createdate_free_num_tx);
        payPromptNum = (TextView) findViewById(R.id.yh_date_charge_createdate_pay_promt_num_tx);

        deductibleDesc = (TextView) findViewById(R.id.yh_date_charge_createdate_deductible_desc_tx);
        balanceRemind = (TextView) findViewById(R.id.yh_date_charge_createdate_balance_remind_tx);

        deductibleRadio = (ImageView) findViewById(R.id.yh_date_charge_createdate_deductible_radio_img);
        // Starts the checkbox in the tag state that updateDeductibleState treats as no deduction,
        // so the first price shown is the full price.
        deductibleRadio.setTag(StringDecoder.decode(""));

        deductibleRadio.setOnClickListener(this);
        payButton.setOnClickListener(this);
        openVipText.setOnClickListener(this);

        // VIP users get no prompt to open VIP; the visibility is set once here and is not
        // refreshed on resume.
        if (MyApplication.isVip()) {
            openVipLayout.setVisibility(View.GONE);
        } else {
            openVipLayout.setVisibility(View.VISIBLE);
        }

        refreshViews();
    }

    /**
     * Recomputes prices and the balance check each time the page returns to the foreground, so a
     * balance changed on another screen, such as the recharge page opened from here, decides again
     * whether the button pays or recharges.
     */
    @Override
    protected void onResume() {
        savedTime = Prefs.getLong(StringDecoder.decode(""));
        refreshViews();
        super.onResume();
    }

    private void refreshViews() {
        // Must come first, because updateDeductibleState below reads the totalCoins and
        // deductibleAmount that this sets.
        computeDeductible();

        int strRes;
        if (MyApplication.isVip()) {
            strRes = R.string.free_create_date_num_vip;
        } else {
            strRes = R.string.free_create_date_num_novip;
        }
        // The free-create count is inserted into the VIP or non-VIP wording chosen above.
        freeNum.setText(AppUtils2.getFormattedString(getActivity(), new String[]{MyApplication.userDataConfig.getFreeCreateNum() + ""}, strRes));
        payPromptNum.setText(AppUtils2.formatNumber(MyApplication.userDataConfig.getCreatePrice()) + StringDecoder.decode(""));

        balanceRemind.setText(AppUtils2.getFormattedString(getActivity(), new String[]{AppUtils2.formatNumber(MyApplication.currentUser.getDeductibleBalance()) + ""}, R.string.reply_date_balance_remind));

        // Reapplies whatever deduction state the checkbox tag currently holds, so a refresh keeps
        // the user's choice.
        updateDeductibleState(deductibleRadio.getTag());
    }

    /**
     * Sets payCoins from the deduction state: with price 5 and deductibleAmount 3 it is 5 without
     * the deduction and 5 − 3 = 2 with it. A tag matching neither value leaves payCoins unchanged.
     * It then compares the user's balance with payCoins to switch the button between its pay and
     * recharge modes.
     */
    private void updateDeductibleState(Object tag) {
        String tagStr = (String) tag;

        if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            payCoins = totalCoins / 10;
        } else if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            payCoins = totalCoins / 10 - deductibleAmount;
        }

        actualPayNum.setText(payCoins + StringDecoder.decode(""));

        // Equality counts as enough, so a balance of 2 against payCoins 2 takes the pay branch.
        // formatNumber must yield a plain integer string here, otherwise Long.parseLong throws
        // NumberFormatException.
        if(Long.parseLong(AppUtils2.formatNumber(MyApplication.currentUser.getBalance())) >= payCoins) {

            balanceLow.setVisibility(View.GONE);
            payButton.setText(StringDecoder.decode(""));
            // onPayClicked reads this tag, not the button text, to decide whether to submit or to
            // recharge.
            payButton.setTag(StringDecoder.decode(""));


        } else {

            balanceLow.setVisibility(View.VISIBLE);
            payButton.setText(StringDecoder.decode(""));
            payButton.setTag(StringDecoder.decode(""));
        }
    }

    /**
     * Caps the deduction at the full cost: deductibleLimit is the balance units used and
     * deductibleAmount the price units saved, at ten to one. Both values are shown in the
     * description and the coin label.
     */
    private void computeDeductible() {
        // 所需总数（价格的十倍）
        totalCoins = Long.parseLong(AppUtils2.formatNumber(MyApplication.userDataConfig.getCreatePrice())) * 10;
        // 可用于抵扣的余额
        long moneyAvail = Long.parseLong(AppUtils2.formatNumber(MyApplication.currentUser.getDeductibleBalance()));

        if (moneyAvail >= totalCoins) {
            // The balance covers everything: with price 5 and a deductible balance of 120, the
            // limit is 50 and the amount 5, so the payment with the deduction drops to 0.
            deductibleLimit = totalCoins;
            deductibleAmount = totalCoins / 10;
        } else {
            // Partial cover rounds down to whole tens: a deductible balance of 37 gives final_ 3,
            // amount 3 and limit 30, leaving 7 balance units unused.
            long final_ = moneyAvail / 10;

            // final_ is already a whole number, so the floor does not change it; formatNumber must
            // still return an integer string for the parse to succeed.
            deductibleAmount = Long.parseLong(AppUtils2.formatNumber(Math.floor(Double.parseDouble((final_ + ""))))  + "");
            deductibleLimit = deductibleAmount * 10;
        }
        deductibleDesc.setText(AppUtils2.getFormattedString(getActivity(), new String[]{deductibleLimit + "", deductibleAmount + ""}, R.string.reply_date_deductible_desc));
        deductibleCoin.setText(StringDecoder.decode("") + deductibleAmount + StringDecoder.decode(""));
    }

    private void initTopBar() {
        topBar = new TopBar(getActivity(), findViewById(R.id.yh_charge_create_top));

        topBar.leftLayout.setVisibility(View.VISIBLE);
        topBar.titleText.setVisibility(View.VISIBLE);
        topBar.rightView.setVisibility(View.GONE);
        topBar.leftLayout.setOnClickListener(this);
        topBar.titleText.setText(StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tag read here decides the direction. The branch matching the first value shows
            // the selected drawable and the coin line, and the other restores the empty box and
            // hides the line; each then recomputes payCoins with the new tag.
            case R.id.yh_date_charge_createdate_deductible_radio_img: { // 抵扣资费
                String tagStr = (String) deductibleRadio.getTag();

                if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
                    deductibleRadio.setImageResource(R.drawable.deduction_box_selct);
                    deductibleRadio.setTag(StringDecoder.decode(""));
                    deductibleCoin.setVisibility(View.VISIBLE);
                    updateDeductibleState(StringDecoder.decode(""));

                } else if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
                    deductibleRadio.setImageResource(R.drawable.deduction_box);
                    deductibleRadio.setTag(StringDecoder.decode(""));
                    deductibleCoin.setVisibility(View.GONE);
                    updateDeductibleState(StringDecoder.decode(""));
                }
                break;
            }

            case R.id.yh_date_charge_createdate_payorcharge_btn: { // 支付或充值
                onPayClicked();
                break;
            }


            case R.id.yh_date_charge_createdate_open_vip_tx: { // 开通VIP
                // Opens the VIP page, passing CreateDateActivity as the source screen.
                openActivityWithSource(VipActivity.class, StringDecoder.decode(""), CreateDateActivity.class);
                break;
            }

            case R.id.top_main_left_ll: { // 返回
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The pay button's tag, written by updateDeductibleState, picks between submitting the date
     * and opening the recharge page; the recharge branch records a statistics event first.
     */
    private void onPayClicked() {
        String tagStr = (String) payButton.getTag();

        if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            submitCreate(1);

        } else if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            EventStats.rechargeFromCreateDate();
            // 充值
            openActivityWithSource(RechargeVoiceActivity.class, StringDecoder.decode(""), ChargeCreateDateActivity.class);
        }
    }

    /**
     * When the deduction is ticked, the balance units in deductibleLimit are sent as the deduction
     * while payCoins stays in price units: with limit 30 and price 5 the draft gets deductAmount
     * 30 and payAmount 2. The loading indicator shown here is dismissed by the 112 result or by a
     * failed 333 result.
     */
    private void submitCreate(int payType) {
        long deductibleCoin = 0;
        String tagStr = (String) deductibleRadio.getTag();

        if (TextUtils.equals(tagStr, StringDecoder.decode(""))) {
            deductibleCoin = deductibleLimit;
        }
        showLoading(StringDecoder.decode(""));

        createDate.payAmount = Double.parseDouble(payCoins + "");
        createDate.deductAmount = Double.parseDouble(deductibleCoin + "");

        // The upload goes first so that its order number can be attached to the draft before the
        // create request.
        if (cacheFile != null) {  // 有本地图片时先上传
            try {
                ApiRequests.uploadIdCard(cacheFile).send(getActivity(), 333, StringDecoder.decode(""));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ApiRequests.createDate(createDate).send(getActivity(), 112, StringDecoder.decode(""));
        }
    }

    @Override
    public void onRequestResult(RequestResult result, int requestCode) {
        // Both request codes sent by this page come back here; a result code of 0 in the JSON
        // means success.
        JSONObject josnObj = result.getJson();

        switch (requestCode) {
            case 112: { // 创建约会
                dismissLoading();

                int rateCode = josnObj.optInt(StringDecoder.decode(""));

                if (rateCode == 0) {
                    showToast(StringDecoder.decode(""));

                    // Stores the new date's id, a value from the response and the current time
                    // before the draft entries are nulled below.
                    Prefs.putString(StringDecoder.decode(""), "" + createDate.id);
                    Prefs.putLong(StringDecoder.decode(""), result.getJson().optLong(StringDecoder.decode("")));
                    Prefs.putLong(StringDecoder.decode(""), MyApplication.getCurrentTime());
                    Prefs.putString(StringDecoder.decode(""), StringDecoder.decode(""));

                    // 清空缓存
                    Prefs.putString(StringDecoder.decode(""), null);
                    Prefs.putString(StringDecoder.decode(""), null);
                    Prefs.putString(StringDecoder.decode(""), null);
                    Prefs.putString(StringDecoder.decode(""), null);
                    Prefs.putString(StringDecoder.decode(""), null);

                    // CLEAR_TOP with SINGLE_TOP returns to an existing CreateDateActivity, removes
                    // the pages above it and hands it this intent instead of creating a new
                    // instance.
                    Intent intent = new Intent(getActivity(), CreateDateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    getActivity().startActivity(intent);

                    // The local counter and both balances from the response are updated, so other
                    // screens see the new state without another request.
                    MyApplication.userDataConfig.setCreatedCount(MyApplication.userDataConfig.getCreatedCount() + 1);
                    MyApplication.updateBalances(josnObj.optDouble(StringDecoder.decode("")), josnObj.optDouble(StringDecoder.decode("")));
                    EventStats.createDateSuccess();
                    Analytics.dateCreated();
                    finish();
                } else {
                    showToast(result.getJson().optString(StringDecoder.decode("")));
                }

                break;
            }

            // Upload result: on success the returned order number goes into the draft and the
            // create request follows, and the loading indicator stays up until that result
            // arrives.
            case 333: { // 上传图片
                int rateCode = josnObj.optInt(StringDecoder.decode(""));

                if (rateCode == 0) {
                    orderNo = result.getJson().optString(StringDecoder.decode(""));
                    createDate.orderNo = orderNo;
                    ApiRequests.createDate(createDate).send(getActivity(), 112, StringDecoder.decode(""));

                } else {
                    // The chain stops here, so the loading indicator shown in submitCreate has to
                    // be closed on this path.
                    dismissLoading();
                    showToast(result.getJson().optString(StringDecoder.decode("")));
                }
                break;
            }

            // Paid reply result: updates the balances, opens FreeReplyDateActivity, lowers the
            // local reply count by one and saves the user data before closing.
            case 901: { // 付费回复

                dismissLoading();
                int rc = josnObj.optInt(StringDecoder.decode(""));

                if (rc == 0) {
                    MyApplication.updateBalances(josnObj.optDouble(StringDecoder.decode("")), josnObj.optDouble(StringDecoder.decode("")));

                    openActivity(FreeReplyDateActivity.class);
                    MyApplication.userDataConfig.setReplyCount(MyApplication.userDataConfig.getReplyCount() - 1);
                    MyApplication.saveUserData();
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
