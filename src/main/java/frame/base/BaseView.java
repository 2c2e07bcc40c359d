package frame.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 页面上的一块控件组（顶栏、底栏等），自己处理其中的点击。
 */
public abstract class BaseView implements View.OnClickListener {

    protected Context context;

    public BaseView(Context context) {
        this.context = context;
    }

    public void startActivity(Class<?> target) {
        context.startActivity(new Intent(context, target));
    }

    /** 切到另一个主页面：已打开的移到前台，不再新建 */
    public void switchActivity(Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /** 重新打开一个主页面：清掉它上面的页面并重建它 */
    public void reloadActivity(Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
