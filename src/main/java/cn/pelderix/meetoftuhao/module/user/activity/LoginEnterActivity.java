/*
 * Entry screen that loads a background image at half the screen width and half the screen height,
 * and has two buttons. Each button forwards the same serializable extra from its own intent to the
 * registration or login activity. The back key restarts the app when the launching intent sets a
 * flag, and otherwise behaves as usual.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.image.ImagePipelineManager;
import frame.util.Logger;

public class LoginEnterActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView backgroundView;
    private ImageView registerView;  // 注册
    private ImageView loginView;  // 登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_enter);
        initViews();
    }

    private void initViews() {
        backgroundView = (SimpleDraweeView) findViewById(R.id.login_enter_background_iv);
        registerView = (ImageView) findViewById(R.id.login_enter_register_iv);
        loginView = (ImageView) findViewById(R.id.login_enter_login_iv);

        Uri uri = Uri.parse(StringDecoder.decode(""));
        // The image is decoded at half the screen width and half the screen height, and the
        // returned controller is attached to the view.
        DraweeController controller = ImagePipelineManager.loadImage(backgroundView, uri, MyApplication.deviceInfo.screenWidth / 2, MyApplication.deviceInfo.screenHeight / 2);
        backgroundView.setController(controller);

        registerView.setOnClickListener(this);
        loginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.login_enter_register_iv:
                // Both buttons pass on the serializable extra this activity received, so the next
                // screen gets the same value.
                openActivityWithExtra(RegistActivity.class, StringDecoder.decode(""), getIntent().getSerializableExtra(StringDecoder.decode("")));
                break;
            case R.id.login_enter_login_iv:
                openActivityWithExtra(LoginActivity.class, StringDecoder.decode(""), getIntent().getSerializableExtra(StringDecoder.decode("")));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log(StringDecoder.decode(""), "" + getIntent().getBooleanExtra(StringDecoder.decode(""), false));
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When the flag is set, the app restarts first, and super.onKeyDown still handles
                // the key afterwards.
                if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                    MyApplication.restartApp(getContext());
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
