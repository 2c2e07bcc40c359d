package cn.pelderix.meetoftuhao.bean;

import android.content.res.Resources;

/**
 * 屏幕信息
 */
public class ScreenInfo {

    public int width;

    /**
     * dp 转像素
     */
    public int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
