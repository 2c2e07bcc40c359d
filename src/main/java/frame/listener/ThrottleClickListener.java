package frame.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：间隔内的重复点击只算第一次，再交给原来的点击监听。
 */
public class ThrottleClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final long interval;
    private long lastClickTime;

    public ThrottleClickListener(View.OnClickListener listener) {
        this(listener, 1000);
    }

    /** @param interval 两次点击的最小间隔（毫秒） */
    public ThrottleClickListener(View.OnClickListener listener, long interval) {
        this.listener = listener;
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
