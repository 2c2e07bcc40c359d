package cn.dorlera.paysdk;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cn.dorlera.paysdk.support.Md5Util;
import cn.dorlera.sdk_core.util.HardwareInfo;
import cn.dorlera.sdk_core.util.SdkPrefs;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class KWPayTest {

    private static final String CONFIG = "{\"payment\":1,\"payment_config\":{\"payment_app_name\":\"Kiwi\","
            + "\"payment_cashier\":[{\"provider\":\"weixin_wap\",\"provider_android_package\":\"com.example.wxplugin\"},"
            + "{\"provider\":\"weixin_h5\"},{\"provider\":\"alipay_wap\"},{\"provider\":\"unionpay\"}]}}";

    private final List<String> results = new ArrayList<>();

    private final KiwiPayCallback callback = new KiwiPayCallback() {
        @Override
        public void onSuccess(String orderId) {
            results.add("paid " + orderId);
        }

        @Override
        public void onFailure(String orderId, String msg) {
            results.add(orderId + ": " + msg);
        }
    };

    private void pay(Activity activity, String orderId, KWPay.PAY_METHOD method) throws Exception {
        Thread.sleep(1600); // KWPay ignores a pay that comes within 1.5 s of the last one
        KWPay.pay(activity, orderId, 600, "coins", method, callback);
    }

    private void await(int count) throws Exception {
        for (int i = 0; i < 300 && results.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void payOnEachChannelSendsThePresaleAndReportsItsFailureAsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkPrefs.saveConfig(activity, CONFIG);
        install(activity, "com.tencent.mm");
        install(activity, "com.example.wxplugin");
        install(activity, "com.eg.android.AlipayGphone");

        pay(activity, "o1", KWPay.PAY_METHOD.WX);
        await(1);
        pay(activity, "o2", KWPay.PAY_METHOD.WX_H5);
        await(2);
        pay(activity, "o3", KWPay.PAY_METHOD.ALI);
        await(3);

        assertEquals("o1: 支付失败，与服务器交互失败", results.get(0));
        assertEquals("o2: 支付失败，与服务器交互失败", results.get(1));
        assertEquals("o3: 支付失败，与服务器交互失败", results.get(2));
        assertEquals(3, results.size());
    }

    @Test
    public void payWithoutConfigOrWithoutTheChannelAppIsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pay(activity, "o4", KWPay.PAY_METHOD.ALI);
        assertEquals("o4: 未获取到config，支付失败，请稍后再尝试支付...", results.get(0));

        SdkPrefs.saveConfig(activity, CONFIG);
        pay(activity, "o5", KWPay.PAY_METHOD.ALI);
        assertEquals("o5: 未安装支付宝，支付失败", results.get(1));
    }

    @Test
    public void closingTheCashierDialogOrDecliningTheWeixinPluginIsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkPrefs.saveConfig(activity, CONFIG);
        install(activity, "com.tencent.mm");

        pay(activity, "o6", KWPay.PAY_METHOD.BASE_ON_CONFIG);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog cashier = ShadowDialog.getLatestDialog();
        cashier.findViewById(HardwareInfo.getIdIdentifier(activity, "pay_dialog_closeView")).performClick();
        assertEquals("o6: 用户主动取消支付", results.get(0));

        pay(activity, "o7", KWPay.PAY_METHOD.WX);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_btn_dialog_cancleBtn).performClick();
        assertEquals("o7: 未下载安装微信支付所需插件，支付失败", results.get(1));

        // 以返回键关掉收银台或插件提示，也以未付结束
        pay(activity, "o8", KWPay.PAY_METHOD.BASE_ON_CONFIG);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("o8: 用户主动取消支付", results.get(2));

        pay(activity, "o9", KWPay.PAY_METHOD.WX);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("o9: 未下载安装微信支付所需插件，支付失败", results.get(3));
    }

    @Test
    public void acceptingTheWeixinPluginDownloadsItAndOpensTheInstallerOnIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SdkPrefs.saveConfig(activity, CONFIG.replace("\"com.example.wxplugin\"", "\"com.example.wxplugin\","
                    + "\"provider_android_apk_download_url\":\"http://localhost:" + server.getAddress().getPort() + "/\""));
            install(activity, "com.tencent.mm");
            pay(activity, "o10", KWPay.PAY_METHOD.WX);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.two_btn_dialog_okBtn).performClick();
            await(1);
            assertEquals("o10: 下载安装微信支付所需插件成功，请在安装插件之后再尝试进行支付", results.get(0));

            // the installer, another app, is handed a content address that it may read
            Intent installer = shadowOf(activity).getNextStartedActivity();
            assertEquals("content", installer.getData().getScheme());
            assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            InputStream apk = activity.getContentResolver().openInputStream(installer.getData());
            byte[] read = new byte[4];
            assertEquals(3, apk.read(read));
            assertEquals(3, read[2]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void signParamsSortsSkipsNullsAndAppendsTheMd5() {
        String signed = HardwareInfo.signParams(HardwareInfo.createParams(
                new String[]{"token", "order_id", "os"}, new Object[]{"t k", "42", null}));
        assertEquals("order_id=42&token=t+k&sign=" + md5Hex("order_id=42&token=t k"), signed);
    }

    @Test
    public void md5UtilSignsEightCharactersAfterTheFirst() {
        // "A" + 100 + "13800" + salt, characters 1..8: "10013800"
        assertEquals(md5Hex("10013800"), new String(Md5Util.buildSign("A", 100, "13800")));
        assertEquals(md5Hex("0013800S"), new String(Md5Util.buildSign(null, 100, "13800")));
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
