/*
 * Shows an app-update prompt dialog that fills the window and can't be closed by outside taps. The
 * constructor inflates the layout and binds the prompt text, the content text and two buttons into
 * public fields. It sets no text and no listeners, so the caller fills the texts and wires both
 * buttons before showing the dialog.
 */
package cn.pelderix.meetoftuhao.module.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

public class UpdateAppDialog extends Dialog {
	private View contentView;
	private Window window = null;
	public TextView promptTx;
	public TextView contentTx;
	public Button leftBtn;
	public Button rightBtn;

	public UpdateAppDialog(Context context, int theme) {
		super(context, theme);
		// Outside taps don't dismiss the dialog.
		this.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.yh_base_updateappdialog, null);
		setContentView(contentView);
		window = getWindow();
		// The window is sized to fill the screen in both directions once the content has been set.
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		bindViews();
	}

	/**
	 * Lookups run against contentView, the inflated root, rather than the dialog.
	 */
	void bindViews() {
		promptTx = (TextView) contentView.findViewById(R.id.base_updateapp_prompt_tx);
		leftBtn = (Button) contentView.findViewById(R.id.base_updateapp_left_btn);
		rightBtn = (Button) contentView.findViewById(R.id.base_updateapp_right_btn);
		contentTx = (TextView) contentView.findViewById(R.id.base_updateapp_cont_tx);
	}

}
