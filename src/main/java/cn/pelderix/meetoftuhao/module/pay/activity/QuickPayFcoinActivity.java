/*
 * Runs a dialog-styled recharge screen where the user picks a coin package from a grid and pays
 * through one of two buttons, each backed by a server-created order. onCreate sends the
 * package-list and channel-switch requests, and every server reply comes back through
 * onRequestSuccess, which branches on the request id. An order reply is handed to a web-pay SDK,
 * the Kiwi SDK, an Alipay payer, an embedded HTML page or the WeChat SDK, chosen by a transfer
 * type in the reply. Payment results come back as broadcasts to payResultReceiver, which starts
 * recharge verification; its reply updates balances and closes the screen. selectedTag, orderId
 * and awaitingPayResult are shared between these callbacks, and awaitingPayResult makes onResume
 * query the order status once after the user returns from an external payment.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorlera.paysdk.KWPay;
import cn.dorlera.paysdk.KiwiPayCallback;
import cn.dorlera.sdk_core.InitListener;
import cn.dorlera.sdk_core.KiwiInitializer;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.pay.adapter.QuickPayAdapter;
import cn.pelderix.meetoftuhao.module.pay.codes.PayMessages;
import cn.pelderix.meetoftuhao.module.pay.view.ExitConfirmDialog;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.lorrotro.webpay.InitCallback;
import com.lorrotro.webpay.WebPayInitializer;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import frame.analytics.AnalyticsEvents;
import frame.analytics.service.MyBackService;
import frame.listener.ThrottleClickListener;
import frame.upload.HttpResponse;
import frame.util.Prefs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click and grid-item listener, so onClick and onItemClick serve every wired view
 * by switching on view id or using the grid position.
 */
public class QuickPayFcoinActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
    private GridView payTypeGrid;
    private TextView describeText;
    private FrameLayout alipayLayout;
    private FrameLayout wechatPayLayout;
    private ImageView closeButton;

    private QuickPayAdapter payTagAdapter;
    private List<PayTag> payTags;
    /**
     * Set to the first tag when the list loads and replaced on each grid tap; requestPayOrder and
     * the success broadcast read its price and product id.
     */
    private PayTag selectedTag = null;
    /**
     * Overwritten by each successful order reply; the status query in onResume and the auth
     * submission in the receiver send whichever order came last.
     */
    private String orderId;

    /**
     * Created in the field initializer with this activity as context; the app id is registered
     * later, from the order reply, just before a request is sent.
     */
    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Both ready flags turn true only after a successful SDK init, so later payments on the same
     * screen skip initialization; a failed init leaves them false and the next payment retries.
     */
    private boolean webPayReady = false;
    private boolean kiwiPayReady = false;
    /**
     * Set true only in the WeChat native and embedded-HTML branches; onResume and the receiver
     * clear it, so at most one status poll follows each such payment.
     */
    private boolean awaitingPayResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_quick_pay_fcoin_layout);

        // Stretches the window to full width with height fitting the content, and gives it the
        // dialog animation style.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.photo_detail_dialog_style);

        initViews();
        loadPayTags();

        // Must stay paired with the unregisterReceiver call in onDestroy; without that pairing the
        // receiver would leak.
        registerPayReceiver();

        AnalyticsEvents.onQuickPayShow();
        // Reply 87 hides any channel the server reports as switched off.
        ApiRequests.getPayChannelSwitch().send(getRequestHandler(), 87);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent call returns this one instead of the
        // intent that started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user comes back from the WeChat app or the HTML page; the reply under id
        // 212 goes to the shared order-status branch.
        if (awaitingPayResult) {
            showLoading(null);
            ApiRequests.queryOrderStatus(StringDecoder.decode(""), orderId).send(getRequestHandler(), 212);
            awaitingPayResult = false;
        }

        // KiwiPay支付结果回调
        handleKiwiPayResult();
    }

    private void initViews() {
        payTypeGrid = (GridView) findViewById(R.id.quick_pay_fcoin_type_gv);
        describeText = (TextView) findViewById(R.id.quick_pay_fcoin_describe_tv);
        alipayLayout = (FrameLayout) findViewById(R.id.quick_pay_type_alipay_fl);
        wechatPayLayout = (FrameLayout) findViewById(R.id.quick_pay_type_wechatpay_fl);
        closeButton = (ImageView) findViewById(R.id.quick_pay_fcoin_close_iv);

        // 说明文字
        if (CallHelper.isAgoraAvailable()) {
            describeText.setVisibility(View.VISIBLE);

            final String charPrice = new DecimalFormat(StringDecoder.decode("")).format(MyApplication.userDataConfig.getCallPrice());
            final String freeMinutes = getFreeTimeText();
            describeText.setText(charPrice + StringDecoder.decode("") + freeMinutes);
        } else {
            describeText.setVisibility(View.GONE);
        }

        payTypeGrid.setOnItemClickListener(this);
        describeText.setOnClickListener(this);

        // Both pay buttons share one ThrottleClickListener built with this activity and 1500,
        // while the close button and the description text call onClick directly.
        final OnClickListener clickListener = new ThrottleClickListener(this, 1500);
        alipayLayout.setOnClickListener(clickListener);
        wechatPayLayout.setOnClickListener(clickListener);
        closeButton.setOnClickListener(this);
    }

    /**
     * Example: 180 free seconds gives 180 / 60 = 3, which is above 1, and 180 % 60 == 0, so the
     * result is "3" plus the minute suffix. With 90 seconds, 90 % 60 = 30, so the raw "90" plus
     * the other suffix is returned.
     */
    private String getFreeTimeText() {
        String minutes = "";
        if (MyApplication.userDataConfig.getFreeCallSeconds() / 60 > 1) {
            minutes = MyApplication.userDataConfig.getFreeCallSeconds() / 60 + "";
        }

        if (MyApplication.userDataConfig.getFreeCallSeconds() % 60 == 0) {
            return minutes + StringDecoder.decode("");
        } else {
            return MyApplication.userDataConfig.getFreeCallSeconds() + StringDecoder.decode("");
        }
    }

    /**
     * The pay buttons stay disabled until reply 110 arrives, so no order can be created before
     * selectedTag exists.
     */
    private void loadPayTags() {
        showLoading(null);
        ApiRequests.getPayTagList(true).send(getRequestHandler(), 110);

        setPayButtonsClickable(false);
    }

    private void setPayButtonsClickable(boolean isClickable) {
        alipayLayout.setClickable(isClickable);
        wechatPayLayout.setClickable(isClickable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_pay_fcoin_close_iv:
                showExitDialog();
                break;
            case R.id.quick_pay_type_wechatpay_fl:
                // If WeChat is not installed, a toast is shown and no order is created.
                if (!wxApi.isWXAppInstalled()) {
                    showToast(StringDecoder.decode(""));
                    break;
                }

                // Clicks post to uiHandler instead of creating the order inline; the message id
                // doubles as the request id.
                uiHandler.obtainMessage(112).sendToTarget();
                break;
            case R.id.quick_pay_type_alipay_fl:
                uiHandler.obtainMessage(111).sendToTarget();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter was built from this same payTags list, so grid positions index it directly.
        selectedTag = payTags.get(position);
        payTagAdapter.setSelectedPosition(position);
    }

    /**
     * Maps message 111 to pay type 1 and 112 to pay type 2, and passes the message id on as the
     * request id, so the reply lands in the matching case of onRequestSuccess.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    requestPayOrder(PayActivity1.getPayType(1), 111);
                    break;
                case 112:
                    requestPayOrder(PayActivity1.getPayType(2), 112);
                    break;
            }
        }
    };

    /**
     * Reports the selected price to the background service and analytics, then creates the order.
     * The buttons stay disabled until the reply: a success re-enables them in case 111 or 112, a
     * failure in onRequestFailed.
     */
    private void requestPayOrder(int payType, int requestId) {
        startService(
                new Intent(this, MyBackService.class).setAction(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putExtra(StringDecoder.decode(""), selectedTag.getPrice()));
        AnalyticsEvents.onPayOrderCreate();

        showLoading(null);
        ApiRequests.createOrder(selectedTag.getProductId(), payType, null, -1).send(getRequestHandler(), requestId);
        setPayButtonsClickable(false);
    }

    /**
     * A failed verification (120) still closes the screen. A failed order request re-enables the
     * pay buttons so the user can try again.
     */
    @Override
    public void onRequestFailed(int requestId) {
        super.onRequestFailed(requestId);
        switch (requestId) {
            case 120:
                finish();
                break;
            case 111:// 支付宝支付订单
            case 112:// 微信支付订单
                setPayButtonsClickable(true);
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpResponse response, int requestId) {
        // Loading is dismissed before any branching, and in every case a code of 0 marks success.
        dismissLoading();
        final JSONObject json = response.getJson();
        final int code = json.optInt(StringDecoder.decode(""));

        switch (requestId) {
            case 110:// 获取充值方式列表
            {
                if (code == 0) {
                    payTags = parsePayTags(json);
                    // parsePayTags never returns null, so an empty list here means the filtering
                    // left no package for the current mode.
                    if (payTags == null || payTags.isEmpty()) {
                        showToast(StringDecoder.decode(""));
                        break;
                    }

                    payTagAdapter = new QuickPayAdapter(QuickPayFcoinActivity.this, payTags);
                    payTypeGrid.setAdapter(payTagAdapter);

                    // With more than two packages the grid gets a fixed height of 100 dp,
                    // converted to pixels for this device.
                    if (payTags.size() > 2) {
                        payTypeGrid.getLayoutParams().height = MyApplication.deviceInfo.dpToPx(100);
                    }

                    // Selecting the first package by default means a pay button works even if the
                    // user never taps the grid.
                    selectedTag = payTags.get(0);
                    setPayButtonsClickable(true);
                } else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
            }
            break;
            case 87:// 获取支付方式是否开启
            {
                if (code == 0) {
                    // A channel is hidden only when its flag is present and false; a missing flag
                    // leaves the button visible.
                    if (json.has(StringDecoder.decode("")) && !json.optBoolean(StringDecoder.decode(""))) {
                        wechatPayLayout.setVisibility(View.GONE);
                    }
                    if (json.has(StringDecoder.decode("")) && !json.optBoolean(StringDecoder.decode(""))) {
                        alipayLayout.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case 120// 分币充值验证
                    :
            {
                if (code == 0) {
                    // Balances are updated only on success, but the screen closes either way.
                    MyApplication.updateBalances(json.optDouble(StringDecoder.decode("")), json.optDouble(StringDecoder.decode("")));
                }
                finish();
            }
            break;
            case 111:// 支付宝支付订单
            {
                if (code == 0) {
                    JSONObject data = json.optJSONObject(StringDecoder.decode(""));
                    final String requestParams = data.optString(StringDecoder.decode(""));
                    orderId = json.optString(StringDecoder.decode(""));

                    final int transferType = json.optInt(StringDecoder.decode(""));
                    // Transfer type 1 sends the order through the web-pay SDK; any other value
                    // goes to AlipayPayer with the request parameter string. The buttons are
                    // re-enabled in both paths.
                    if (transferType == 1) {
                        launchWebPay(orderId, data, StringDecoder.decode(""));
                    } else {
                        final AlipayPayer payer = new AlipayPayer(QuickPayFcoinActivity.this);
                        payer.pay2(requestParams);
                    }
                } else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                setPayButtonsClickable(true);
            }
            break;
            case 112:// 微信支付订单
            {
                if (code == 0) {
                    JSONObject data = json.optJSONObject(StringDecoder.decode(""));
                    orderId = json.optString(StringDecoder.decode(""));
                    final int transferType = json.optInt(StringDecoder.decode(""));

                    // Transfer type 1 goes to web pay and 3 to Kiwi's WeChat H5 method. Any other
                    // value uses the data object: a matching package field opens an embedded HTML
                    // page, otherwise a native PayReq is built from the reply.
                    if (transferType == 1) {
                        launchWebPay(orderId, data, StringDecoder.decode(""));
                    } else if (transferType == 3) {
                        launchKiwiPay(orderId, data, KWPay.PAY_METHOD.WX_H5);
                    } else {
                        if (data != null) {
                            final String packageName = data.optString(StringDecoder.decode(""));
                            if (TextUtils.equals(packageName, StringDecoder.decode(""))) {
                                startActivityWithExtras(EmbedHtmlActivity.class, StringDecoder.decode(""), data.optString(StringDecoder.decode("")), StringDecoder.decode(""), data.optString(StringDecoder.decode("")), StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                final PayReq req = new PayReq();
                                req.appId = data.optString(StringDecoder.decode(""));
                                req.partnerId = data.optString(StringDecoder.decode(""));
                                req.prepayId = data.optString(StringDecoder.decode(""));
                                req.packageValue = data.optString(StringDecoder.decode(""));
                                req.nonceStr = data.optString(StringDecoder.decode(""));
                                req.timeStamp = data.optString(StringDecoder.decode(""));
                                req.sign = data.optString(StringDecoder.decode(""));

                                // The app id from the reply is registered just before sendReq, so
                                // the request is made under the id the server paid for.
                                wxApi.registerApp(data.optString(StringDecoder.decode("")));
                                wxApi.sendReq(req);
                            }
                            // Set in both the HTML and the native branch, so returning to this
                            // screen triggers a status query through onResume.
                            awaitingPayResult = true;
                        } else {
                            showToast(StringDecoder.decode(""));
                        }
                    }
                } else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                setPayButtonsClickable(true);
            }
            break;
            // 查询订单状态
            case 311:
            case 312:
            case 212:
            {
                if (code == 0) {
                    final String status = json.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase(StringDecoder.decode(""))) {
                        showToast(StringDecoder.decode(""));

                        sendBroadcast(new Intent(StringDecoder.decode("")));
                        break;
                    }

                    showToast(StringDecoder.decode(""));
                    sendBroadcast(new Intent(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), requestId == 311 ? 1 : 2).putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), requestId == 212 ? false : true));
                } else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(payResultReceiver);
    }

    /**
     * The order id and data are captured by the callback, so a payment begun before init finishes
     * still uses the right order once init succeeds.
     */
    private void launchWebPay(final String orderId, final JSONObject json, final String payType) {
        if (webPayReady) {
            startWebPay(orderId, json, payType);
        } else {
            showLoadingText(StringDecoder.decode(""));
            WebPayInitializer.getInstance(this).init(new InitCallback() {

                @Override
                public void onSuccess() {
                    dismissLoading();
                    webPayReady = true;
                    startWebPay(orderId, json, payType);
                }

                @Override
                public void onFailure() {
                    dismissLoading();
                    showToast(StringDecoder.decode(""));
                }
            });
        }
    }

    private void startWebPay(final String orderId, JSONObject json, final String payType) {
        // Passes eight fields from the order data along with the callback and payType. onPayResult
        // ignores its message and asks the server instead, picking id 312 or 311 by payType so the
        // status branch can tell the channels apart.
        com.lorrotro.webpay.manager.PayManager.pay(QuickPayFcoinActivity.this, orderId, json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")),
                json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")), new com.lorrotro.webpay.manager.PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        showToast(StringDecoder.decode(""));
                        sendBroadcast(new Intent(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), 2));
                    }

                    @Override
                    public void onPayResult(String errorMessage) {
                        showLoading(null);
                        if (TextUtils.equals(payType, StringDecoder.decode(""))) {
                            ApiRequests.queryOrderStatus(StringDecoder.decode(""), orderId).send(getRequestHandler(), 312);
                        } else {
                            ApiRequests.queryOrderStatus(StringDecoder.decode(""), orderId).send(getRequestHandler(), 311);
                        }
                    }
                }, payType);
    }

    /**
     * Follows the same init-once pattern as launchWebPay, with kiwiPayReady as its flag; on
     * failure the SDK's error text is shown.
     */
    private void launchKiwiPay(final String orderId, final JSONObject json, final KWPay.PAY_METHOD payType) {
        if (kiwiPayReady) {
            startKiwiPay(orderId, json, payType);
        } else {
            showLoadingText(StringDecoder.decode(""));
            // The message set is looked up by this app's package name in PayMessages.
            KiwiInitializer.init(this, StringDecoder.decode(""), PayMessages.MESSAGES.get(getPackageName()), new InitListener() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    kiwiPayReady = true;
                    startKiwiPay(orderId, json, payType);
                }

                @Override
                public void onFailure(String error) {
                    dismissLoading();
                    showToast(error);
                }
            });
        }
    }

    private void startKiwiPay(String orderId, JSONObject json, KWPay.PAY_METHOD payMethod) {
        // The amount is turned into hundredths and cut toward zero, so 6.5 becomes 650.
        final int amount = (int) (json.optDouble(StringDecoder.decode("")) * 100);
        KWPay.pay(this, orderId, amount, json.optString(StringDecoder.decode("")), payMethod, new KiwiPayCallback() {

                    // A success broadcasts the same intent and extra as the web-pay success, so
                    // the receiver handles both channels alike.
                    @Override
                    public void onSuccess(String orderId) {
                        showToast(StringDecoder.decode(""));
                        sendBroadcast(new Intent(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), 2));
                    }

                    @Override
                    public void onFailure(String retCode, String retInfo) {
                        showToast(retInfo);
                    }
                });
    }

    /**
     * Lets the Kiwi SDK report a result that came in while the screen was in the background; its
     * outcomes mirror startKiwiPay's callback.
     */
    private void handleKiwiPayResult() {
        // KiwiPay支付结果回调
        KWPay.checkPayStatus(this, new KiwiPayCallback() {
                    @Override
                    public void onSuccess(String orderId) {
                        showToast(StringDecoder.decode(""));
                        sendBroadcast(new Intent(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), 2));
                    }

                    @Override
                    public void onFailure(String retCode, String retInfo) {
                        showToast(retInfo);
                    }
                }
        );
    }

    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        // On Android 13 and later the receiver is registered as not exported, so only this app's
        // own broadcasts reach it. Earlier versions register it with no permission and no handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, filter, null, null);
        }
    }

    /**
     * Example: "30.9" parses to 30.9, is cast to 30 and returned as "30". Text that cannot be
     * parsed prints a stack trace and returns an empty string.
     */
    private String toIntString(String priceStr) {
        String fcionStr = "";
        try {
            final double price = Double.parseDouble(priceStr);
            fcionStr = String.valueOf((int) price);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return fcionStr;
    }

    private void showExitDialog() {
        // Confirming closes the screen, while cancelling runs no code of its own here.
        final ExitConfirmDialog dialog = new ExitConfirmDialog(this, 1);
        dialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * The back key opens the same exit confirmation as the close button, and returns true.
     */
    @Override
    public boolean onBackKeyDown(int keyCode, KeyEvent event) {
        showExitDialog();
        return true;
    }

    /**
     * Splits entries by an integer flag: 1 goes to payTags1, anything else to payTags2. With a
     * non-default config and a non-zero mode, mode 1 keeps all of payTags1, mode 2 its first
     * entry, mode 3 its second, and any other mode keeps both lists in order. Otherwise only
     * payTags2 is kept. Example: three flagged entries and mode 3 give a one-element list.
     */
    private List<PayTag> parsePayTags(JSONObject json) {
        final List<PayTag> tags = new ArrayList<>();
        final JSONArray datas = json.optJSONArray(StringDecoder.decode(""));

        if (datas != null) {
            final List<PayTag> payTags1 = new ArrayList<>();
            final List<PayTag> payTags2 = new ArrayList<>();

            for (int i = 0; i < datas.length(); i++) {
                final JSONObject data = datas.optJSONObject(i);

                final PayTag tag = new PayTag();
                tag.setId(data.optLong(StringDecoder.decode("")));
                tag.setFcoin(data.optString(StringDecoder.decode("")));
                tag.setExtra(data.optString(StringDecoder.decode("")));
                tag.setLabel(data.optString(StringDecoder.decode("")));

                if (data.optInt(StringDecoder.decode("")) == 1) {
                    payTags1.add(tag);
                } else {
                    payTags2.add(tag);
                }
            }

            // A missing user config counts as mode 0, which keeps only the unflagged entries.
            final int aBoolean = MyApplication.userDataConfig == null ? 0 : MyApplication.userDataConfig.getPayTagMode();
            if (!MyApplication.isConfigDefault() && aBoolean != 0) {
                if (aBoolean == 1) {
                    tags.addAll(payTags1);
                } else if (aBoolean == 2) {
                    if (payTags1.size() > 0) {
                        tags.add(payTags1.get(0));
                    }
                } else if (aBoolean == 3) {
                    if (payTags1.size() > 1) {
                        tags.add(payTags1.get(1));
                    }
                } else {
                    tags.addAll(payTags1);
                    tags.addAll(payTags2);
                }
            } else {
                tags.addAll(payTags2);
            }
        }

        return tags;
    }

    /**
     * The first action records a successful payment and starts verification 120, whose reply
     * closes the screen. The second action forwards the result extras to the server. Both clear
     * awaitingPayResult so onResume does not poll again.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(StringDecoder.decode(""))) {
                startService(new Intent(QuickPayFcoinActivity.this, MyBackService.class)
                        .setAction(StringDecoder.decode(""))
                        .putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putExtra(StringDecoder.decode(""), selectedTag.getPrice()));
                // A null price becomes an empty string for analytics instead of being parsed.
                final String price = selectedTag.getPrice() != null ? toIntString(selectedTag.getPrice()) : "";
                Prefs.putBoolean(StringDecoder.decode(""), true);
                AnalyticsEvents.onPaySuccess();
                AnalyticsEvents.onPayAmount(price);

                awaitingPayResult = false;
                showLoading(null);
                ApiRequests.verifyRecharge().send(getRequestHandler(), 120, StringDecoder.decode(""));
            } else if (action.equals(StringDecoder.decode(""))) {
                final int payType = intent.getIntExtra(StringDecoder.decode(""), -1);
                final String payMessage = intent.getStringExtra(StringDecoder.decode(""));
                final String payInfo = intent.getStringExtra(StringDecoder.decode(""));
                final boolean isCancel = intent.getBooleanExtra(StringDecoder.decode(""), false);
                // The auth submission needs a non-empty orderId, which exists only after an order
                // reply has succeeded.
                if (!StringDecoder.decode("").equals(StringDecoder.decode("")) && !TextUtils.isEmpty(orderId)) {
                    ApiRequests.submitAuth(payType, orderId, payMessage, payInfo, isCancel).send(getRequestHandler(), 0, StringDecoder.decode(""));
                }
                awaitingPayResult = false;
            }
        }
    };
}
