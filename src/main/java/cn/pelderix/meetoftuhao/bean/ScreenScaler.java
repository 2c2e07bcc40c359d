package cn.pelderix.meetoftuhao.bean;

/**
 * 设备与屏幕信息，dp 与像素换算
 */
public class ScreenScaler {

    public float density;
    public int screenWidth;
    public int screenHeight;
    public int width;
    public int height;
    public String deviceId;
    public String subscriberId;
    public int maxTextureSize;
    public int maxBitmapSize;
    public int maxSize;
    public int imageSizeLimit;
    public int padding;

    /**
     * dp 转像素
     */
    public int scale(int dp) {
        return (int) (dp * density + 0.5f);
    }

    public int dp2px(int dp) {
        return scale(dp);
    }

    public int dpToPx(int dp) {
        return scale(dp);
    }

    public int dipToPx(int dp) {
        return scale(dp);
    }
}
