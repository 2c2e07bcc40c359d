package cn.pelderix.meetoftuhao.module.pay.view;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PayDialogsTest {

    /**
     * Records callbacks in order, so the last assert shows which one each dialog fired and that it
     * fired just once.
     */
    private final List<String> calls = new ArrayList<String>();

    /** 按类型显示文字；确定、取消各通知监听并关闭 */
    @Test
    public void dialogsTellTheirListenerAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 3 selects the download wording checked below.
        ExitConfirmDialog exit = new ExitConfirmDialog(activity, 3);
        exit.setListener(new ExitConfirmDialog.ExitConfirmListener() {
            public void onConfirm() { calls.add("exit confirm"); }
            public void onCancel() { calls.add("exit cancel"); }
        });
        exit.show();
        assertEquals(activity.getString(R.string.exit_confirm_download), text(exit.findViewById(R.id.exit_confirm_content_tv)));
        exit.findViewById(R.id.exit_confirm_confirm_btn).performClick();
        assertFalse(exit.isShowing());

        // Type 2 labels the confirm button for recharging.
        RechargeDialog recharge = new RechargeDialog(activity, 2);
        recharge.setListener(new RechargeDialog.PayDialogListener() {
            public void onConfirm() { calls.add("recharge confirm"); }
            public void onCancel() { calls.add("recharge cancel"); }
        });
        recharge.show();
        assertEquals(activity.getString(R.string.recharge_dialog_recharge_btn), text(recharge.findViewById(R.id.recharge_dialog_confirm_btn)));
        // Cancel must call onCancel only and dismiss the dialog; onConfirm never runs.
        recharge.findViewById(R.id.recharge_dialog_cancel_btn).performClick();
        assertFalse(recharge.isShowing());
        assertEquals("[exit confirm, recharge cancel]", calls.toString());
    }

    /**
     * Takes Object so either dialog's findViewById result can be passed in directly.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
