/*
 * Shows the withdrawal settings screen, with rows for the account, the password and phone binding.
 * Each onResume reads a stored phone string from Prefs and shows either the bound-phone row with
 * the number or the bind-new-phone row. onResponse for request 111 makes the same choice from a
 * server reply. Clicks go back, open ChangePasswordActivity or open PhoneBoundActivity.
 */
package cn.pelderix.meetoftuhao.module.exchange.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.setting.ChangePasswordActivity;
import cn.pelderix.meetoftuhao.module.user.activity.PhoneBoundActivity;

import frame.util.Prefs;

import org.json.JSONObject;

/**
 * 名    称：提现设置页面
 */

public class CashSetActivity extends BaseActivity {

    private LinearLayout returnLayout;
    private RelativeLayout accountLayout;
    private RelativeLayout passwordLayout;
    private RelativeLayout bindPhoneLayout;
    private TextView bindPhoneText;
    private RelativeLayout bindPhoneNewLayout;

    /**
     * Null or empty means no phone is bound, which selects the bind-new-phone row.
     */
    private String boundPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yh_pay_cash_account_set);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the phone on every resume refreshes the rows after returning from
        // PhoneBoundActivity.
        boundPhone = Prefs.getString(StringDecoder.decode(""));
        bindPhoneText.setText(boundPhone);
        // Exactly one of the two rows is visible. An empty or null phone shows the bind-new row
        // and hides the number row.
        bindPhoneLayout.setVisibility(TextUtils.isEmpty(boundPhone) ? View.GONE : View.VISIBLE);
        bindPhoneNewLayout.setVisibility(TextUtils.isEmpty(boundPhone) ? View.VISIBLE : View.GONE);

    }

    //初始化布局
    private void initViews(){
        returnLayout = (LinearLayout)findViewById(R.id.pay_account_set_return_ll);
        returnLayout.setOnClickListener(clickListener);

        accountLayout = (RelativeLayout)findViewById(R.id.pay_account_set_account_rl);
        accountLayout.setOnClickListener(clickListener);
        passwordLayout = (RelativeLayout)findViewById(R.id.pay_account_set_password_rl);
        passwordLayout.setOnClickListener(clickListener);
        bindPhoneLayout = (RelativeLayout)findViewById(R.id.pay_account_bind_phone_rl);
        // Both phone rows start hidden, and onResume chooses one before the screen is shown.
        bindPhoneLayout.setVisibility(View.GONE);

        bindPhoneText = (TextView)findViewById(R.id.pay_account_bind_phone_tx);
        bindPhoneNewLayout = (RelativeLayout)findViewById(R.id.pay_bind_phone_new_rl);
        bindPhoneNewLayout.setVisibility(View.GONE);
        bindPhoneNewLayout.setOnClickListener(clickListener);

    }

    //点击事件的监听器
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.pay_account_set_return_ll:
                    finish();
                    break;

                case R.id.pay_account_set_password_rl:
                    jump(ChangePasswordActivity.class);
                    break;
                case R.id.pay_bind_phone_new_rl:
                    jump(PhoneBoundActivity.class);
                    break;
            }

        }
    };

    @Override
    public void onResponse(JSONObject jsonObject, int resultCode, int requestCode) {
        super.onResponse(jsonObject, resultCode, requestCode);
        switch (requestCode) {
            // Only request 111 is handled here; other codes reach only the base class. The loading
            // dialog closes before the result check, so it also closes on a non-zero result.
            case 111:
                dismissLoadingDialog();
                if (resultCode == 0) {
                    // With a null fallback, a missing key yields null and shows the bind-new row;
                    // any present value, even empty, shows the number row.
                    boundPhone = jsonObject.optString(StringDecoder.decode(""), null);
                    if (boundPhone == null) {
                        bindPhoneLayout.setVisibility(View.GONE);
                        bindPhoneNewLayout.setVisibility(View.VISIBLE);
                    } else {
                        bindPhoneNewLayout.setVisibility(View.GONE);
                        bindPhoneLayout.setVisibility(View.VISIBLE);
                        // Concatenating with the empty string turns the value into the text shown
                        // in the number row.
                        bindPhoneText.setText("" + boundPhone);
                    }
                }
                break;
        }
    }
}
