/*
 * Shows a full-screen confirm dialog with cancel and confirm buttons. The constructor inflates the
 * layout, sets it as content, sets the fullscreen flag and full window size, then binds both
 * buttons to one inner listener. Either button dismisses the dialog, and confirm then calls the
 * listener given to setOnConfirmListener. That listener has to be set before confirm is tapped.
 */
package cn.pelderix.meetoftuhao.module.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

public class DeleteVideoDialog extends Dialog {

	private OnConfirmListener confirmListener;
	private Window window = null;
	private View contentView;
	private ButtonClickListener clickHandler;
	private TextView promptTx;
	private Button cancelBtn;
	private Button confirmBtn;

	public DeleteVideoDialog(Context context, int theme) {
		super(context, theme);
		// Outside taps don't close the dialog, so only the two buttons or the back key end it.
		this.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.yh_base_deletevideo, null);
		setContentView(contentView);
		//全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window = getWindow();
		// The window fills the screen in both directions; FILL_PARENT is the older name for
		// MATCH_PARENT.
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The listener is created before bindViews, which attaches it to both buttons.
		clickHandler = new ButtonClickListener();
		bindViews();
	}

	void bindViews() {

		// The prompt text view is looked up but never changed by this class.
		promptTx = (TextView) contentView.findViewById(R.id.date_prompt_prompt_tx);
		cancelBtn = (Button) contentView.findViewById(R.id.date_prompt_cancel_btn);
		cancelBtn.setOnClickListener(clickHandler);
		confirmBtn = (Button) contentView.findViewById(R.id.date_prompt_confirm_btn);
		confirmBtn.setOnClickListener(clickHandler);

	}

	public class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.date_prompt_cancel_btn:
				dismiss();
				break;
			case R.id.date_prompt_confirm_btn:
				// Dismisses before the callback, so the callback runs with the dialog already
				// closing.
				dismiss();
				confirmListener.onConfirm();
				break;
			default:
				break;
			}
		}
	}

	public void setOnConfirmListener(OnConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public interface OnConfirmListener {
		void onConfirm();
	}

}
