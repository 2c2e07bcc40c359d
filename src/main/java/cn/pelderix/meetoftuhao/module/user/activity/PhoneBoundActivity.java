/*
 * Binds a phone number to an account: the screen collects phone, verification code and password,
 * asks the server for a code, and submits either a login or a token request depending on whether a
 * User came in the starting Intent. Server replies arrive in onResponse by request code: 111 for
 * the code request, 222 for the token path, and 333 for login, which chains a profile update sent
 * as 444. A Timer thread drives a lock on the code button and posts ticks to messageHandler, which
 * redraws the button on the main thread. countdownTimer is cancelled on restart, on a failed code
 * request, on status 100 and in onDestroy.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PhoneBoundActivity extends BaseActivity {
    private EditText phoneEdit;
    private EditText verificationEdit;
    private EditText passwordEdit;
    private Button verificationButton;
    /**
     * Holds at most one running countdown; every path that stops it also sets it back to null so a
     * later null check means no timer is running.
     */
    private Timer countdownTimer = null;
    private Button completeButton;
    private LinearLayout verificationLayout;
    /**
     * Written by the Timer thread and the click handler and read by messageHandler on the main
     * thread, so its value can change between the post and the redraw.
     */
    private int countdownSeconds;
    /**
     * Captured when the complete button is pressed, and stored in Prefs by the 222 and 333 success
     * branches.
     */
    private String phoneNumber;
    private LinearLayout backLayout;
    /**
     * When non-null the complete button sends the login request (333); when null it sends the
     * token request (222).
     */
    private User boundUser;
    /**
     * Filled from a primitive boolean extra with default false, so it is never null after
     * onCreate.
     */
    private Boolean startNextOnFinish;

    // 144: countdown tick, 145: countdown finished
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 144:
                    // Branches on the counter's current value, not on the value it had when the
                    // tick was posted.
                    if (countdownSeconds > 0) {
                        verificationButton.setText(StringDecoder.decode("") + countdownSeconds + StringDecoder.decode(""));
                        verificationButton.setBackgroundResource(R.drawable.verification_code_ash_bg);
                    } else {
                        verificationButton.setText(StringDecoder.decode(""));
                        verificationButton.setBackgroundResource(R.drawable.verification_code_green_bg);
                    }
                    break;
                case 145:
                    // Only this case re-enables the button after a full countdown; a 144 tick
                    // leaves it disabled.
                    verificationButton.setEnabled(true);
                    verificationButton.setText(StringDecoder.decode(""));
                    verificationButton.setBackgroundResource(R.drawable.verification_code_green_bg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_bound_main);
        initViews();
        Intent intent = getIntent();
        startNextOnFinish = intent.getBooleanExtra(StringDecoder.decode(""), false);
        boundUser = (User) intent.getSerializableExtra("editUser");// 注册页以此名交来
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.phone_bound_back_ly);
        backLayout.setOnClickListener(clickListener);
        phoneEdit = (EditText) findViewById(R.id.phone_bound_phone_edt);
        verificationEdit = (EditText) findViewById(R.id.phone_bound_verification_edt);
        passwordEdit = (EditText) findViewById(R.id.phone_bound_password_edt);
        verificationButton = (Button) findViewById(R.id.phone_bound_verification_btn);
        verificationButton.setOnClickListener(clickListener);
        completeButton = (Button) findViewById(R.id.phone_bound_complete_btn);
        completeButton.setOnClickListener(clickListener);

        verificationLayout = (LinearLayout) findViewById(R.id.phone_bound_verification_ll);
        // A current user whose sex value is 1 gets no code field, and the complete-button check
        // then skips the empty-code test.
        if (MyApplication.currentUser != null && MyApplication.currentUser.getSex().intValue() == 1) {
            verificationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(HttpResponse response, int requestCode) {
        JSONObject jsonObject = response.getJson();
        switch (requestCode) {
            case 111:
                showToast(response.getString(StringDecoder.decode("")));
                // A nonzero integer under the decoded key cancels the countdown early so the user
                // can ask for a new code at once instead of waiting it out.
                if (jsonObject.optInt(StringDecoder.decode("")) != 0) {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    verificationButton.setEnabled(true);
                    verificationButton.setText(StringDecoder.decode(""));
                    verificationButton.setBackgroundResource(R.drawable.verification_code_green_bg);
                }
                break;

            case 222:
                hideLoading();
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    Prefs.put(StringDecoder.decode(""), phoneNumber);
                    // When the Intent asked for it and a target class is stored, that activity is
                    // brought forward with CLEAR_TOP and SINGLE_TOP, which reuse an existing
                    // instance instead of stacking a new one; the field is cleared so a later bind
                    // does not reuse it. Otherwise this screen just closes.
                    if (startNextOnFinish && MyApplication.callClass != null) {
                        Intent intent = new Intent(getActivityContext(), MyApplication.callClass);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getActivityContext().startActivity(intent);
                        MyApplication.callClass = null;
                    } else {
                        finish();
                    }
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 333:
                hideLoading();
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    // Name and city are read from the response top level and copied onto the
                    // parsed User, overriding whatever parseUser2 set.
                    final String userName = jsonObject.optString(StringDecoder.decode(""));
                    final String userCity = jsonObject.optString(StringDecoder.decode(""));
                    User user = BeanParser.parseUser2(jsonObject);
                    user.setName(userName);
                    user.setCity(userCity);
                    MyApplication.currentUser = user;
                    MyApplication.saveUserData();
                    MyApplication.registerRongListeners();

                    // Two separate broadcasts go to Receiver, each with its own decoded action.
                    android.content.Intent intent = new android.content.Intent(this, Receiver.class);
                    intent.setAction(StringDecoder.decode(""));
                    sendBroadcast(intent);

                    Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    android.content.Intent intent1 = new android.content.Intent(this, Receiver.class);
                    intent1.setAction(StringDecoder.decode(""));
                    sendBroadcast(intent1);

                    // Kept so the 444 reply can restore this user's id and name onto the freshly
                    // parsed profile.
                    MyApplication.pendingUser = user;

                    Prefs.put(StringDecoder.decode(""), phoneNumber);
                    Prefs.put(StringDecoder.decode(""), true);

                    recordBindState();

                    // A second loading indicator is shown because 333 hid the first one before
                    // chaining the profile update.
                    showLoading(null);
                    ApiRequests.updateProfile(user.getUserId().longValue(), userName, boundUser).send(getActivityContext(), 444);
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 444:
                hideLoading();
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    MyApplication.currentUser = BeanParser.parseUser2(jsonObject);
                    // 444 is sent only from the 333 branch, which sets pendingUser first, so it is
                    // non-null here.
                    MyApplication.currentUser.setUserId(MyApplication.pendingUser.getUserId());
                    MyApplication.currentUser.setName(MyApplication.pendingUser.getName());
                    MyApplication.currentUser.setCity(jsonObject.optString(StringDecoder.decode("")));
                    MyApplication.saveUserData();
                    MyApplication.registerRongListeners();
                    MyApplication.pendingUser = null;
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                // Runs on both success and failure, so the user always moves on to the
                // invitation-code page after the profile update.
                startPage(BindInvitationCodeActivity.class, StringDecoder.decode(""), true);
                break;

        }
    }

    private void recordBindState() {
        // The current time is formatted once and the same string is stored under two keys, so both
        // always match.
        String timeStr = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault()).format(new Date());
        Prefs.put(StringDecoder.decode(""), timeStr);
        Prefs.put(StringDecoder.decode(""), timeStr);
        MyApplication.isFlagSet = true;
        UmengStatsUtil.reportLaunchEvents();
        UmengStatsUtil.reportTabEvents();
    }

    @Override
    public void onStatusCode(int httpCode) {
        super.onStatusCode(httpCode);
        // Only status 100 restores the code button and stops the countdown; every other value is
        // left to the base class.
        if (httpCode == 100) {
            verificationButton.setEnabled(true);
            verificationButton.setText(StringDecoder.decode(""));
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so it no longer posts ticks to messageHandler after the activity
        // is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phone_bound_back_ly:
                    finish();
                    break;

                case R.id.phone_bound_complete_btn:
                    phoneNumber = phoneEdit.getText().toString();
                    String verificationCode = verificationEdit.getText().toString();
                    String password = passwordEdit.getText().toString();
                    // Checks run in order and stop at the first failure: empty phone, phone
                    // failing matchesPatternTwo, empty code while the code field is shown, then
                    // empty password.
                    if (phoneNumber.length() == 0) {
                        showToast(StringDecoder.decode(""));
                    } else if (!AppUtils2.matchesPatternTwo(phoneNumber)) {
                        showToast(StringDecoder.decode(""));
                    } else if (verificationLayout.getVisibility() == View.VISIBLE && verificationCode.length() == 0) {
                        showToast(StringDecoder.decode(""));
                    } else if (password.length() == 0) {
                        showToast(StringDecoder.decode(""));
                    } else {
                        showLoading(null);
                        if (boundUser != null) {
                            ApiRequests.login(phoneNumber, password, verificationCode).send(getActivityContext(), 333);
                        } else {
                            ApiRequests.getTokenInfo(phoneNumber, verificationCode, password).send(getActivityContext(), 222);
                        }
                    }
                    break;

                case R.id.phone_bound_verification_btn:
                    String phone = phoneEdit.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showToast(StringDecoder.decode(""));
                    } else if (!AppUtils2.matchesPatternTwo(phone)) {
                        showToast(StringDecoder.decode(""));
                    } else {
                        ApiRequests.getTimeline(phone).send(getActivityContext(), 111);
                        // Starts at 61 because the first tick runs at once and subtracts one:
                        // ticks show 60 down to 1 a second apart, and the tick that reaches 0,
                        // about 60 seconds later, sends 145.
                        countdownSeconds = 61;
                        // The button is disabled before the timer starts so a second tap cannot
                        // start another request during the countdown.
                        verificationButton.setEnabled(false);
                        startCountdown();
                    }
                    break;
            }
        }
    };

    public void startCountdown() {
        // Cancelling the previous timer first keeps two timers from each decrementing the shared
        // counter, which would halve the wait.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        // The task runs on the Timer's own thread, so it changes no views and only posts 144 or
        // 145 to messageHandler.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownSeconds = countdownSeconds - 1;
                if (countdownSeconds < 1) {
                    // The timer cancels itself once the counter drops below 1, so no tick follows
                    // the 145 message.
                    countdownTimer.cancel();
                    messageHandler.sendEmptyMessage(145);
                } else {
                    messageHandler.sendEmptyMessage(144);
                }
            }
        }, 0, 1000);
    }
}
