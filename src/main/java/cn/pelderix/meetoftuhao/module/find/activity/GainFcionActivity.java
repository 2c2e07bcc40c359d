/*
 * Shows the user's coin balance, runs an automatic sign-in request at most once per day and user,
 * and routes taps to the sign-in, exchange and recharge screens. If no user is logged in, onCreate
 * hands off to ActivityStarter and closes. Otherwise it builds the views and one SignDialog, then
 * sends request 88 when isSignNeeded finds no saved key for today and the user is not a VIP.
 * onRequestResult parses a successful reply into todaySign, fills the dialog through
 * showSignResult and saves a date-plus-user-id key in Prefs so later visits that day skip the
 * request. onResume re-reads the balance from currentUser each time the screen comes to the front.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.module.find.dialog.CoinPopDialog;
import cn.pelderix.meetoftuhao.module.find.dialog.SignDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.cache.ImageRequest2;
import frame.util.Prefs;
import frame.upload.HttpResponse;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GainFcionActivity extends BaseActivity {

    private LinearLayout backLayout;//返回按钮
    private RelativeLayout signLayout;//签到按钮
    private TextView fcoinText;//菲昂余额
    private Button rechargeButton;//充值按钮

    private RelativeLayout exchangeLayout;//兑换思币

    private SignDialog signDialog;//签到成功后弹出提示框

    private Sign todaySign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return stops onCreate before the layout, views and dialog are set up.
        if (MyApplication.currentUser == null) {
            ActivityStarter.startActivityIfLoggedIn(getActivityContext(),
                    GainFcionActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.yh_find_silver_coin);
        initViews();
        // The dialog is created once and reused; showSignResult sets its views before each show.
        signDialog = new SignDialog(R.style.Dialog, GainFcionActivity.this);

        // Request code 88 ties the reply to its case in onRequestResult. VIP users never trigger
        // the automatic sign-in from here.
        if (isSignNeeded() && MyApplication.currentUser != null && !MyApplication.isVipUser()) {
            //立即签到
            showLoading(StringDecoder.decode(""));
            ApiRequests.getTrending().send(getActivityContext(), 88);
        }
    }


    /**
     * Builds today's key from the current date, formatted with the decoded pattern, followed by
     * the user id, and compares it with the value saved in Prefs. For example, if the date text
     * were "D" and the user id 42, the key is "D42", and a saved "D42" makes this return false.
     * With no current user it also returns false.
     */
    private Boolean isSignNeeded() {
        if (MyApplication.currentUser != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            String date = sdf.format(new Date());
            date += MyApplication.currentUser.getUserId();
            if (date.equals(Prefs.getString(StringDecoder.decode(""))))
                return false;
            else
                return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新菲昂数据
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        // onResume runs after onCreate and on every return to this screen, so a balance changed
        // elsewhere, for example through updateBalances after an exchange, shows up here. The
        // value is formatted with the decoded DecimalFormat pattern.
        fcoinText.setText("" + df.format(MyApplication.currentUser.getFcoin()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the running activity is reused
        // instead of recreated.
        setIntent(intent);
    };
    @Override
    public void onRequestResult(HttpResponse resp, int reqType) {
        switch (reqType) {
            case 88:
                hideLoading();
                JSONObject jResult = resp.getJson();
                int errno = jResult.optInt(StringDecoder.decode(""));
                // Code 0 means today's sign-in succeeded. The reply is parsed, the dialog is
                // filled and shown, the one-time signed flag is set if not already set, and
                // today's key is saved so isSignNeeded returns false for the rest of the day.
                if (errno == 0) {
                    //今日签到成功
                    //局部更新。
                    todaySign = BeanParser.parseSign(resp.getJson());
                    showSignResult(todaySign,resp.getJson().optString(StringDecoder.decode("")));
                    signDialog.show();
                    if(!MyApplication.settings.isSignedOnce()){
                        MyApplication.settings.setSignedOnce(true);
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                    String date = sdf.format(new Date());
                    date += MyApplication.currentUser.getUserId();
                    Prefs.putString(StringDecoder.decode(""), date);
                } else if (errno == 2) {
                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                    String date = sdf.format(new Date());
                    date += MyApplication.currentUser.getUserId();
                    Prefs.putString(StringDecoder.decode(""), date);
                } else {
                    showToast(resp.getJson().optString(StringDecoder.decode("")));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of three dialog layouts by sign.getType(). Type -1 shows the coins and the
     * message. Type 0 shows the coins only and adds them to the balance. Any other value shows the
     * message and an image loaded from sign.getImageUrl(). nohint is used only for type 0.
     */
    protected void showSignResult(Sign sign,String nohint) {

        if (sign.getType() == -1) {
            signDialog.coinLayout.setVisibility(View.VISIBLE);
            signDialog.messageText.setVisibility(View.VISIBLE);
            signDialog.coinText.setText("" + sign.getCoins() + StringDecoder.decode(""));
            signDialog.messageText.setText("" + sign.getMessage());
            signDialog.coinImage.setVisibility(View.VISIBLE);
            signDialog.adImage.setVisibility(View.GONE);
        } else if (sign.getType() == 0) {
            // 普通签到
            signDialog.coinLayout.setVisibility(View.VISIBLE);
            signDialog.messageText.setVisibility(View.GONE);
            signDialog.coinText.setText("" + sign.getCoins() + StringDecoder.decode(""));
            signDialog.coinImage.setVisibility(View.VISIBLE);
            signDialog.adImage.setVisibility(View.GONE);
            // Only type 0 with a positive coin count changes the balance. With a stored fcoin of
            // 500 and 20 coins, updateBalances receives 520, and the label is refreshed at once
            // instead of on the next onResume.
            if (sign.getCoins() > 0) {
                // 更新用户余额菲昂
                MyApplication.updateBalances(null, MyApplication.currentUser
                        .getFcoin() + sign.getCoins());
                DecimalFormat df1 = new DecimalFormat(StringDecoder.decode(""));
                fcoinText.setText("" + df1.format(MyApplication.currentUser.getFcoin()));
            }
            // The hint is replaced only for non-VIP users, and only when the reply held a
            // non-empty value; otherwise the dialog keeps its current hint text.
            if (!MyApplication.isVipUser() && !TextUtils.isEmpty(nohint)) {
                signDialog.hintText.setText(nohint);
            }
        } else {
            // 广告图片
            signDialog.coinLayout.setVisibility(View.GONE);
            signDialog.messageText.setVisibility(View.VISIBLE);
            signDialog.messageText.setText("" + sign.getMessage());
            signDialog.coinImage.setVisibility(View.GONE);
            signDialog.adImage.setVisibility(View.VISIBLE);
            new ImageRequest2(sign.getImageUrl(), null).loadInto(signDialog.adImage, 300);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.find_gainficon_back_ly:
                    finish();
                    break;
                case R.id.task_statu_sign:
                    openActivity(SignActivity.class);
                    break;
                case R.id.task_exchange_bill_btn:
                    // Exchange is gated in order. A balance below 10000 shows the first dialog;
                    // otherwise a non-VIP user sees the second dialog; only a VIP user with at
                    // least 10000 opens ExchangeBillActivity.
                    if(MyApplication.currentUser.getFcoin()<10000) {
                        SpannableStringBuilder ss = new SpannableStringBuilder(
                                StringDecoder.decode(""));
                        // The span colours characters 9 and 10 (end index 11 is excluded), so the
                        // decoded text must be at least 11 characters long or setSpan throws an
                        // IndexOutOfBoundsException.
                        ss.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(R.color.subject_color)),
                                9, 11,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        new CoinPopDialog(GainFcionActivity.this)
                                .setContent(R.drawable.coin_pop_pic1, ss)
                                .show();
                    }else if (!MyApplication.isVipUser()) {
                        SpannableStringBuilder ss = new SpannableStringBuilder(
                                StringDecoder.decode(""));
                        // Two ranges, characters 4–5 and 9–10, get the same subject colour, so
                        // this text needs at least 11 characters as well.
                        ss.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(R.color.subject_color)),
                                4, 6,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(R.color.subject_color)),
                                9, 11,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        new CoinPopDialog(GainFcionActivity.this)
                                .setContent(R.drawable.coin_pop_pic1, ss)
                                .show();
                    } else {
                        openActivity(ExchangeBillActivity.class);
                    }
                    break;
                case R.id.task_recharge_silver_btn:
                    // Opens RechargeVoiceActivity with an extra of value 2 under the decoded key.
                    openActivityWithExtra(RechargeVoiceActivity.class, StringDecoder.decode(""), 2);
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.find_gainficon_back_ly);
        backLayout.setOnClickListener(clickListener);
        signLayout = (RelativeLayout) findViewById(R.id.task_statu_sign);
        signLayout.setOnClickListener(clickListener);
        fcoinText = (TextView) findViewById(R.id.task_fcoin_tv);

        rechargeButton = (Button) findViewById(R.id.task_recharge_silver_btn);

        // The recharge button shows for VIP users, when no userDataConfig is loaded, or when the
        // recharge switch is non-zero. Only a non-VIP user whose loaded config has the switch at 0
        // gets a hidden button with no listener.
        if (MyApplication.isVipUser() || MyApplication.userDataConfig == null || MyApplication.userDataConfig.getRechargeSwitch() != 0) {
            rechargeButton.setVisibility(View.VISIBLE);
            rechargeButton.setOnClickListener(clickListener);
        } else {
            rechargeButton.setVisibility(View.GONE);
        }
        exchangeLayout = (RelativeLayout) findViewById(R.id.task_exchange_bill_btn);
        exchangeLayout.setOnClickListener(clickListener);

    }
    /**
     * Sets a ListView's height to its rows' measured heights plus one divider between each pair of
     * rows, so every row shows without scrolling. Example: three rows of 100 px and a 2 px divider
     * give 300 + 2 × 2 = 304. Rows are measured with measure(0, 0), which places no limit on their
     * size. Nothing changes when the list has no adapter.
     */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter listadapter = listView.getAdapter();
        if (listadapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listadapter.getCount(); i++) {
                View listItem = listadapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listadapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }
}
