package frame.base;

import android.content.Context;
import android.view.View;

/**
 * 页面上的一块控件组（顶栏、底栏等），自己处理其中的点击。
 */
public abstract class BaseView implements View.OnClickListener {

    protected Context context;

    public BaseView(Context context) {
        this.context = context;
    }
}
