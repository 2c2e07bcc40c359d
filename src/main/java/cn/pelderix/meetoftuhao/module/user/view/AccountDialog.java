package cn.pelderix.meetoftuhao.module.user.view;

import android.content.Context;
import android.view.View;

/**
 * 所在地区选择框：首次进入时必须选定省市，不能取消
 */
public class AccountDialog extends CityPickerDialog {

    private AccountDialogListener listener;

    public AccountDialog(Context context, int theme, String title) {
        super(context, theme, title);
        setCanceledOnTouchOutside(false);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    protected void onPicked(String province, String city) {
        if (listener != null) {
            listener.onSelected(province, city);
        }
    }

    public void setListener(AccountDialogListener listener) {
        this.listener = listener;
    }

    public interface AccountDialogListener {
        void onSelected(String provinceName, String cityName);
    }
}
