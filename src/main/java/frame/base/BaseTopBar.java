package frame.base;

import android.content.Context;

/**
 * 页面顶栏。
 */
public abstract class BaseTopBar extends BaseView {

    public BaseTopBar(Context context) {
        super(context);
    }
}
