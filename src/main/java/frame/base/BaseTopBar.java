package frame.base;

import android.app.Activity;
import android.content.Context;

/**
 * 页面顶栏。
 */
public abstract class BaseTopBar extends BaseView {

    public BaseTopBar(Context context) {
        super(context);
    }

    /** 返回：关闭顶栏所在的页面 */
    public void goBack() {
        ((Activity) context).finish();
    }
}
