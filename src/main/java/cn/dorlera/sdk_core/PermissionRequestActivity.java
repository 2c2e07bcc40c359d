package cn.dorlera.sdk_core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.dorlera.sdk_core.util.Logger;
import cn.dorlera.sdk_core.util.PermissionHelper;

import java.util.Arrays;

public class PermissionRequestActivity extends Activity {
    private PermissionHelper permissionHelper = new PermissionHelper();

    private int requestCode;
    private String[] permissions;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));

        readIntent();
        requestPermissions();
    }

    private void readIntent() {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("requestCode", -1);
        permissions = intent.getStringArrayExtra("permissions");
        extras = intent.getExtras();
    }

    private void requestPermissions() {
        Logger.debug("PermissionRequestActivity", "开始申请权限：" + Arrays.toString(permissions));

        permissionHelper.requestPermissions(this, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Logger.debug("PermissionRequestActivity", "申请权限成功...");
                sendResult(true);
            }

            @Override
            public void onDenied() {
                Logger.debug("PermissionRequestActivity", "申请权限被拒绝...");
                sendResult(false);
            }

            private void sendResult(boolean hasPermission) {
                Intent intent = new Intent("CN.DORLERA.KW_SDK_CORE.REQUEST_PERMISSION");
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("requestResult", hasPermission);
                intent.putExtras(extras);
                sendBroadcast(intent);
                Logger.debug("PermissionRequestActivity", "发送广播通知权限申请结果");
                finish();
            }
        }, permissions);
    }
}
