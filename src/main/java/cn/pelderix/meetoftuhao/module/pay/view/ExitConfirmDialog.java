package cn.pelderix.meetoftuhao.module.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * 离开确认Dialog：类型1为放弃支付，类型3为下载应用
 */
public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

	private TextView contentTx;
	private Button confirmBtn;
	private Button cancelBtn;
	private ExitConfirmListener listener;

	public ExitConfirmDialog(Context context, int type) {
		super(context, R.style.Dialog);
		setContentView(R.layout.exit_confirm_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);

		contentTx = (TextView) findViewById(R.id.exit_confirm_content_tv);
		confirmBtn = (Button) findViewById(R.id.exit_confirm_confirm_btn);
		cancelBtn = (Button) findViewById(R.id.exit_confirm_cancel_btn);
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		if (type == 3) {
			contentTx.setText(R.string.exit_confirm_download);
		} else {
			contentTx.setText(R.string.exit_confirm_pay);
		}
	}

	public void setListener(ExitConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_confirm_confirm_btn:
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
			break;
		case R.id.exit_confirm_cancel_btn:
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface ExitConfirmListener {
		void onConfirm();

		void onCancel();
	}
}
