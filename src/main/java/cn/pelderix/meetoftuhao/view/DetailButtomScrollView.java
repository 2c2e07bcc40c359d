package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 详情页底部可左右滑开的操作栏：收起时显示按钮区，展开时滑到评论输入区。
 */
public class DetailButtomScrollView extends HorizontalScrollView {

    /** 展开时右侧留出的宽度（dp），由各页面设置 */
    public static int hideOffset;

    private boolean expanded;
    private boolean slide = true;

    public DetailButtomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    /** 是否允许用手指滑动 */
    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        // Maximum scroll is child width minus own width. Example: child 1000px, view 720px and
        // hideOffset 40 at density 2 stop at 280 - 80 = 200; the result never goes below 0.
        int right = getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth();
        int margin = (int) (hideOffset * getResources().getDisplayMetrics().density);
        smoothScrollTo(Math.max(0, right - margin), 0);
    }

    public void collapse() {
        expanded = false;
        smoothScrollTo(0, 0);
    }

    public boolean isBottomOpen() {
        return isExpanded();
    }

    public void openBottom() {
        expand();
    }

    public void closeBottom() {
        collapse();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding off, touches are never taken from the children.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slide) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The scroll view handles the release first, then the snap below overrides where it
            // would settle.
            super.onTouchEvent(ev);
            // 松手后停在离得近的一端
            if (getScrollX() > (getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth()) / 2) {
                expand();
            } else {
                collapse();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
