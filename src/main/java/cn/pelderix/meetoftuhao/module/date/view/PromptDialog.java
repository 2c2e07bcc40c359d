/*
 * A full-width confirmation dialog with a prompt text and cancel and confirm buttons, inflated and
 * bound in the constructor. The three views are public and no listeners are set here, so the
 * caller sets the text and both button actions; touching outside closes it.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

public class PromptDialog extends Dialog {
	private Window window = null;
	private View contentView;
	public TextView promptText;//提示文字文本
	public Button cancelBtn,confirmBtn;//取消，确认按钮

	public PromptDialog(Context context, int theme) {
		super(context, theme);
		// The views are looked up during construction, so promptText, cancelBtn and confirmBtn are
		// usable as soon as the constructor returns.
		setDialog(context);
	}

	private void setDialog(Context context) {
		setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.yh_main_promptdialog, null);
		setContentView(contentView);
		window = this.getWindow();
		window.setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	void initViews() {
		this.promptText = (TextView) contentView.findViewById(R.id.jm_main_prompt_tx);
		this.cancelBtn = (Button) contentView.findViewById(R.id.jm_main_prompt_cancle_btn);
		this.confirmBtn = (Button) contentView.findViewById(R.id.jm_main_prompt_confirm_btn);
	}

}
