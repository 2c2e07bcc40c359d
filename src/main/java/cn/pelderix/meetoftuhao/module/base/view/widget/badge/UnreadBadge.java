package cn.pelderix.meetoftuhao.module.base.view.widget.badge;

import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;

import frame.util.Prefs;

/**
 * 底部导航栏“消息”上的未读数红点。未读数由融云回调写入 Prefs。
 */
public class UnreadBadge {

    /** 当前前台主页面的红点 */
    public static UnreadBadge current;

    private final BaseWithRedActivity activity;
    private final TextView countView;

    public UnreadBadge(BaseWithRedActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    /** 按保存的未读数显示红点，并让页面刷新自己的提示 */
    public static void refresh(final UnreadBadge badge) {
        if (badge == null) {
            return;
        }
        badge.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = Prefs.getInt(StringDecoder.decode(""));
                if (badge.countView != null) {
                    badge.countView.setText(String.valueOf(count));
                    badge.countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
                badge.activity.onUnreadChanged();
            }
        });
    }

    /** 隐藏红点 */
    public static void dismiss(UnreadBadge badge) {
        if (badge != null && badge.countView != null) {
            badge.countView.setVisibility(View.GONE);
        }
    }
}
