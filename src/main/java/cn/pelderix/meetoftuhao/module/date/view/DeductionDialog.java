package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * 抵扣支付框：应付金币、抵扣说明、抵扣勾选图标与支付/充值按钮，由页面填写。
 */
public class DeductionDialog extends Dialog {
    public TextView titleText, subtitleText, infoText, footerText;
    public ImageView iconImg;
    public Button actionBtn;

    public DeductionDialog(Context context, int theme) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_deduction_dialog, null);
        setContentView(contentView);
        titleText = (TextView) contentView.findViewById(R.id.yh_date_deduction_title_tx);
        subtitleText = (TextView) contentView.findViewById(R.id.yh_date_deduction_subtitle_tx);
        infoText = (TextView) contentView.findViewById(R.id.yh_date_deduction_info_tx);
        footerText = (TextView) contentView.findViewById(R.id.yh_date_deduction_footer_tx);
        iconImg = (ImageView) contentView.findViewById(R.id.yh_date_deduction_icon_img);
        actionBtn = (Button) contentView.findViewById(R.id.yh_date_deduction_action_btn);
    }
}
