package cn.pelderix.meetoftuhao.module.base.init;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.base.common.HomeView;
import cn.pelderix.meetoftuhao.module.base.home.HomeFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * 应用启动、登录、退出时的初始化状态，以及首页的另一种形态（用户在首页广告里确认开启后使用）。
 */
public class AppInitializer {

    /** 已登录并完成了进入首页时的初始化 */
    private static boolean initialized;
    /** 用户在广告里开启了首页的另一种形态 */
    private static boolean alternateHome;

    /** 应用挂上 Context 时：此时还没有可恢复的状态 */
    public static void onAttachBaseContext(Context context) {
        initialized = false;
        alternateHome = false;
    }

    /** 应用创建后：有保存的登录用户即算已初始化 */
    public static void onAppCreate(Context context) {
        initialized = MyApplication.currentUser != null;
    }

    /** 进入首页时 */
    public static void init(Context context) {
        initialized = MyApplication.currentUser != null;
    }

    /** 登录成功后 */
    public static void initAfterLogin() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** 用户资料变了：按当前用户重新判断 */
    public static void refresh() {
        initialized = MyApplication.currentUser != null;
    }

    /** 回到默认首页 */
    public static void reset(Activity activity) {
        alternateHome = false;
    }

    /** 退出应用 */
    public static void onExit() {
        initialized = false;
        alternateHome = false;
    }

    /** 这种状态的广告要先让用户确认 */
    public static boolean requiresDialog(int adStatus) {
        return adStatus != 0;
    }

    /** 用户确认开启首页的另一种形态 */
    public static void start(Context context, HomeView homeView) {
        alternateHome = true;
    }

    public static boolean useAlternateHome() {
        return initialized && alternateHome;
    }

    /** 把首页换成另一种形态 */
    public static void showAlternateHome(FragmentTransaction transaction) {
        transaction.replace(R.id.yh_base_home_fragment, HomeFragment.newInstance(1)).commit();
    }
}
