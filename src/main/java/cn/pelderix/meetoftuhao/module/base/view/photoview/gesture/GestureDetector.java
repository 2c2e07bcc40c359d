package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

import android.view.MotionEvent;

/**
 * 看图手势的识别器。
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setListener(GestureListener listener);
}
