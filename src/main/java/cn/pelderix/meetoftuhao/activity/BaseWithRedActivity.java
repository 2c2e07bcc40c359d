package cn.pelderix.meetoftuhao.activity;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.base.view.BottomTabBar;
import cn.pelderix.meetoftuhao.module.base.view.widget.badge.UnreadBadge;

/**
 * 带底部导航栏的主页面（附近、约会、首页、我的）的基类：导航栏上的未读红点，再按一次退出。
 */
public class BaseWithRedActivity extends BaseActivity {

    /** 底部导航栏；各主页面用不同的名字保存它 */
    public BottomTabBar bottomTabBar, bottomBar, bottomTab;

    /** 本页面导航栏上的未读消息红点 */
    protected UnreadBadge unreadBadge;

    /** 上次按返回键的时间 */
    private long lastBackTime;

    @Override
    protected void onResume() {
        super.onResume();
        BottomTabBar bar = bottomTabBar != null ? bottomTabBar : bottomBar != null ? bottomBar : bottomTab;
        if (bar != null) {
            if (unreadBadge == null) {
                unreadBadge = new UnreadBadge(this, bar.messageNewsTx);
            }
            UnreadBadge.current = unreadBadge;
            UnreadBadge.refresh(unreadBadge);
        }
    }

    /** 未读数变化时由 {@link UnreadBadge} 调用，刷新页面自己的红点 */
    public void onUnreadChanged() {
        refreshRedDot();
        refreshNewsBadges();
        refreshUnread();
        onRefreshData();
    }

    public void refreshRedDot() {
    }

    public void refreshNewsBadges() {
    }

    public void refreshUnread() {
    }

    public void onRefreshData() {
    }

    /** 两秒内再按一次返回键才退出应用 */
    public void confirmExit() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            showToast(getString(R.string.base_press_again_to_exit));
        } else {
            exitApp();
        }
    }

    public void handleBack() {
        confirmExit();
    }
}
