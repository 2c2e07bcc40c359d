package cn.dorlera.paysdk.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.dorlera.paysdk.R;

public class TwoButtonDialog {

	@SuppressLint("InflateParams")
	public static Dialog showTwoButtonDialog(Activity context, String info, OnClickListener okBtnClickListener, OnClickListener cancelBtnClickListener) {
		final Dialog dialog = new Dialog(context, R.style.pay_custom_window_dialog);

		LayoutInflater inflater = context.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.two_btn_dialog, null);

		TextView infoView = (TextView) contentView.findViewById(R.id.two_btn_dialog_infoView);
		Button okBtn = (Button) contentView.findViewById(R.id.two_btn_dialog_okBtn);
		Button cancelBtn = (Button) contentView.findViewById(R.id.two_btn_dialog_cancleBtn);

		dialog.setContentView(contentView);
		infoView.setText(info);

		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (okBtnClickListener != null) {
					okBtnClickListener.onClick(v);
				}
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelBtnClickListener != null) {
					cancelBtnClickListener.onClick(v);
				}
			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface d) {
				if (cancelBtnClickListener != null) {
					cancelBtnClickListener.onClick(cancelBtn);
				}
			}
		});

		dialog.show();

		return dialog;
	}
}
