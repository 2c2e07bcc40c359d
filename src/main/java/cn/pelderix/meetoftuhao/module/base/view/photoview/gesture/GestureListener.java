package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

/**
 * 看图手势的回调。
 */
public interface GestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
