package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * 确认框：一行提示，左键（取消/屏蔽）与右键（确认）。点任一键后关闭。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public TextView messageText;
    public Button leftButton, rightButton;
    private OnConfirmListener confirmListener;
    private OnBlockClickListener blockClickListener;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_confirm_dialog, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        messageText = (TextView) contentView.findViewById(R.id.yh_date_confirm_msg_tx);
        leftButton = (Button) contentView.findViewById(R.id.yh_date_confirm_left_btn);
        rightButton = (Button) contentView.findViewById(R.id.yh_date_confirm_right_btn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setOnBlockClickListener(OnBlockClickListener listener) {
        this.blockClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == rightButton && confirmListener != null) {
            confirmListener.onConfirm();
        } else if (v == leftButton && blockClickListener != null) {
            blockClickListener.onBlockClick();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnBlockClickListener {
        void onBlockClick();
    }
}
