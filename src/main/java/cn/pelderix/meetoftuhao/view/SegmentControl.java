package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 顶栏中间的分段切换控件（布局里放入各个分段）。
 */
public class SegmentControl extends LinearLayout {

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
