package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * 操作确认框：标题、提示文字、取消键与确认键。取消键关闭；确认键关闭并回调。
 */
public class ActionDialog extends Dialog {
    public TextView titleView, messageView;
    public Button cancelButton, confirmButton;
    private OnConfirmListener confirmListener;

    public ActionDialog(Context context, int theme) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_action_dialog, null);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.yh_date_action_title_tx);
        messageView = (TextView) contentView.findViewById(R.id.yh_date_action_msg_tx);
        cancelButton = (Button) contentView.findViewById(R.id.yh_date_action_cancel_btn);
        confirmButton = (Button) contentView.findViewById(R.id.yh_date_action_confirm_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
