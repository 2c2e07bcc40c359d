/*
 * Lets a user submit a phone number and handles the server's reply to that submission. onCreate
 * inflates the layout and wires the back and submit views to onClick. A submit click checks the
 * trimmed number, shows a loading indicator and sends a request tagged 100. onRequestResult,
 * called with that tag, hides the indicator and branches on the reply's error code: it either
 * shows a toast, updates the stored balance and closes, or shows a coin dialog.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.find.dialog.CoinPopDialog;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import org.json.JSONObject;

public class ExchangeBillActivity extends BaseActivity implements View.OnClickListener {

    private TextView backButton;//返回
    private TextView submitButton;//提交账号
    private EditText phoneEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_bill);
        initViews();
    }

    /**
     * 初始化组件
     */
    private void initViews(){
        backButton = (TextView)findViewById(R.id.exchange_bill_back_btn);
        phoneEdit = (EditText)findViewById(R.id.exchange_bill_phone_et);
        submitButton = (TextView)findViewById(R.id.exchange_bill_submit_btn);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_bill_back_btn:
                finish();
                break;
            case R.id.exchange_bill_submit_btn:
                // Trimming means an entry of only spaces counts as empty and is rejected by the
                // next check.
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(StringDecoder.decode(""));
                    return;
                }
                // The number must also pass AppUtils2.matchesPatternTwo; if it fails, a toast is
                // shown and no request is sent.
                if (!AppUtils2.matchesPatternTwo(phone)){
                    showToast(StringDecoder.decode(""));
                    return;
                }
                showLoading(null);
                // The request code 100 given here comes back as reqType in onRequestResult, so the
                // two values must change together.
                ApiRequests.getFollowList(phone).send(getActivityContext(),100, StringDecoder.decode(""));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestResult(HttpResponse resp, int reqType) {
        // The indicator is hidden before reqType is checked, so it is cleared for any reply this
        // activity receives.
        hideLoading();
        JSONObject jResult = resp.getJson();
        int errno = jResult.optInt(StringDecoder.decode(""));
        if (reqType == 100) {
            switch (errno) {
                // Code 0 shows a string field of the reply, passes a numeric field to
                // MyApplication.updateBalances and closes the screen.
                case 0:
                    showToast(jResult.optString(StringDecoder.decode("")));
                    //刷新菲昂余额
                    MyApplication.updateBalances(null,jResult.optDouble(StringDecoder.decode("")));
                    finish();
                    break;
                // Codes 5 and 4 keep the screen open and show a CoinPopDialog that differs only in
                // its image; any other code shows a string field of the reply as a toast.
                case 5:
                    new CoinPopDialog(this)
                            .setContent(R.drawable.coin_pop_pic2,StringDecoder.decode(""))
                            .show();
                    break;
                case 4:
                    new CoinPopDialog(this)
                            .setContent(R.drawable.coin_pop_pic3,StringDecoder.decode(""))
                            .show();
                    break;
                default:
                    showToast(jResult.optString(StringDecoder.decode("")));
                    break;
            }


        }
    }
}
