package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.pelderix.meetoftuhao.R;

/**
 * 确认回复框：左键（yh_confirm_reply_vip_left_btn）由页面的点击处理关闭。
 */
public class ConfirmReplyDialog extends Dialog {
    public Button leftButton;

    public ConfirmReplyDialog(Context context, int theme) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_confirm_reply_dialog, null);
        setContentView(contentView);
        leftButton = (Button) contentView.findViewById(R.id.yh_confirm_reply_vip_left_btn);
    }
}
