package cn.pelderix.meetoftuhao.module.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * 通话/充值提示Dialog：类型1为确认发起语音通话，类型2为余额不足去充值
 */
public class RechargeDialog extends Dialog implements View.OnClickListener {

	private TextView contentTx;
	private Button confirmBtn;
	private Button cancelBtn;
	private PayDialogListener listener;

	public RechargeDialog(Context context, int type) {
		super(context, R.style.Dialog);
		setContentView(R.layout.recharge_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		contentTx = (TextView) findViewById(R.id.recharge_dialog_content_tv);
		confirmBtn = (Button) findViewById(R.id.recharge_dialog_confirm_btn);
		cancelBtn = (Button) findViewById(R.id.recharge_dialog_cancel_btn);
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		if (type == 1) {
			contentTx.setText(R.string.recharge_dialog_call);
			confirmBtn.setText(R.string.recharge_dialog_call_btn);
		} else {
			contentTx.setText(R.string.recharge_dialog_recharge);
			confirmBtn.setText(R.string.recharge_dialog_recharge_btn);
		}
	}

	public void setListener(PayDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_dialog_confirm_btn:
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
			break;
		case R.id.recharge_dialog_cancel_btn:
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface PayDialogListener {
		void onCancel();

		void onConfirm();
	}
}
