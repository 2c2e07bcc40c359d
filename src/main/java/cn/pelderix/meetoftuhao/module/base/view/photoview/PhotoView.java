package cn.pelderix.meetoftuhao.module.base.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可单击、拖动、双指缩放的看图控件。
 */
public class PhotoView extends ImageView {

    private final PhotoGestures gestures;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new PhotoGestures(this);
    }

    public void setOnPhotoTapListener(PhotoGestures.OnPhotoTapListener listener) {
        gestures.setOnPhotoTapListener(listener);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        gestures.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gestures.update();
    }
}
