package cn.dorlera.sdk_core;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.dorlera.sdk_core.util.PermissionHelper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class KiwiInitializerTest {

    private final List<String> failures = new ArrayList<>();
    private int successes;

    private final InitListener listener = new InitListener() {
        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFailure(String errorMsg) {
            failures.add(errorMsg);
        }
    };

    @Test
    public void initTellsTheListenerTheAuthFailureAndRefusesASecondInitMeanwhile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        KiwiInitializer.init(activity, "app", "channel", listener);
        KiwiInitializer.init(activity, "app", "channel", listener);
        assertEquals("already in init progress", failures.get(0));

        for (int i = 0; i < 300 && failures.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Net Error", failures.get(1));
        assertEquals(0, successes);
        assertEquals("app", KiwiInitializer.getAppId(activity));
        assertEquals("channel", KiwiInitializer.getChannel(activity));
    }

    @Test
    public void permissionRequestActivityAsksAndReturnsTheResult() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        Intent intent = new Intent(app, PermissionRequestActivity.class)
                .putExtra("requestCode", 7)
                .putExtra("permissions", new String[]{"android.permission.READ_PHONE_STATE"});

        Activity activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();

        Intent result = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("CN.DORLERA.KW_SDK_CORE.REQUEST_PERMISSION", result.getAction());
        assertEquals(7, result.getIntExtra("requestCode", -1));
        assertEquals(true, result.getBooleanExtra("requestResult", false));
        assertEquals(true, activity.isFinishing());

        // refused: the result says so, and the screen closes
        shadowOf(app).denyPermissions("android.permission.READ_PHONE_STATE");
        activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        ((PermissionHelper.RequestFragment) activity.getFragmentManager().findFragmentByTag("kw_permission_request"))
                .onRequestPermissionsResult(0, new String[]{"android.permission.READ_PHONE_STATE"},
                        new int[]{PackageManager.PERMISSION_DENIED});
        result = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals(7, result.getIntExtra("requestCode", -1));
        assertEquals(false, result.getBooleanExtra("requestResult", true));
        assertEquals(true, activity.isFinishing());
    }
}
