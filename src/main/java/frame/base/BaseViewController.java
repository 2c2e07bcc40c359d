package frame.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 管理几个页面间切换的控件组：打开页面，关闭它管的所有页面。
 */
public abstract class BaseViewController implements View.OnClickListener {

    protected Context context;

    public BaseViewController(Context context) {
        this.context = context;
    }

    public void startPage(Class target) {
        context.startActivity(new Intent(context, target));
    }

    public abstract void closeAllPages();
}
