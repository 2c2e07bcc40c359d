/*
 * Lets a user set a new password after a reset. It reads a login name and a token from Prefs,
 * checks the two password fields, and sends them through ApiRequests.addAddress as request 200. On
 * success it restarts the app at HomeActivity through ActivityStarter.startLoginClearTask.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import frame.upload.HttpResponse;
import frame.util.Prefs;

public class ResetPassActivity extends BaseActivity {


    //设置新密码
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;
    private String loginName;
    private String resetToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_resetpass);
        newPwdEdit = (EditText) findViewById(R.id.find_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.find_confirm_new_pwd);
        submitButton = (Button) findViewById(R.id.resetpass_submit_btn);
        // Both values are read once when the page is created, so they must already be in Prefs
        // before this page starts.
        loginName = Prefs.getString("find_loginName");
        resetToken = Prefs.getString("");

        DefaultTopBar defaultTopBar = new DefaultTopBar(getActivity(), findViewById(R.id.yh_top));
        defaultTopBar.updateTitleBar(R.drawable.x_yh_top_back, "");
        defaultTopBar.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty new password, empty confirmation,
                // AppUtils2.matchesPatternOne, then equality; the first failure shows its toast
                // and stops.
                String newPwd = getInputText(newPwdEdit);
                if (newPwd.length() == 0) {
                    showToast("新密码不能为空");
                    return;
                }
                String confirmPwd = getInputText(confirmPwdEdit);
                if (confirmPwd.length() == 0) {
                    showToast("确认新密码不能为空");
                    return;
                }
                // Only newPwd goes through the pattern check; confirmPwd only has to equal it.
                if (!AppUtils2.matchesPatternOne(newPwd)) {
                    showToast("密码长度6-16位，格式为数字字母下划线，不能有特殊字符");
                    return;
                }
                if (!newPwd.equals(confirmPwd)) {
                    showToast("");
                } else {
                    showLoading("resetPwd");
                    ApiRequests.addAddress(loginName, resetToken, newPwd).send(getActivity(), 200, "resetPwd");
                }
            }
        });
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        // The loading indicator is dismissed for any response id before id 200 is checked.
        dismissLoading();
        if (id == 200) {//设置新密码
            int error_code = response.getJson().optInt("");
            if (error_code == 0) {
                showToast("修改密码成功");
                // Only an error value of 0 leads here; any other value shows the server's msg
                // instead.
                ActivityStarter.startLoginClearTask(getActivity(), HomeActivity.class);
            } else {
                showToast(response.getString("msg"));
            }
        }
    }
}
