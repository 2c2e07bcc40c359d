/*
 * Tells the user that the free uses have run out, in a dialog that fills the width and wraps its
 * height. showLimit fills the message from HTML built out of decoded fragments and the two counts.
 * The single confirm button only dismisses the dialog, and outside taps don't close it.
 */
package cn.pelderix.meetoftuhao.module.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 免费次数用完提示Dialog
 *
 */
public class FreeLimitDialog extends Dialog implements View.OnClickListener {

	private TextView contentTx;
	private Button confirmBtn;

	public FreeLimitDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.yh_free_limit_prompt_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		bindViews();
	}

	private void bindViews() {
		contentTx = (TextView) this.findViewById(R.id.prompt_dialog_content_tv);
		confirmBtn = (Button) this.findViewById(R.id.prompt_dialog_confirm_btn);
		confirmBtn.setOnClickListener(this);
	}

	public void showLimit(int total, int day) {

		// total appears twice and day once, joined between decoded fragments in that order, then
		// parsed as HTML. For example, showLimit(3, 1) places 3, 1, 3 in the text.
		contentTx.setText(Html.fromHtml(StringDecoder.decode("") + total + StringDecoder.decode("") + day + StringDecoder.decode("") + total + StringDecoder.decode("")));

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.prompt_dialog_confirm_btn:
			this.dismiss();
			break;
		default:
			break;
		}
	}

}
