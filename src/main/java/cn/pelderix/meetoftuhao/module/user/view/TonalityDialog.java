/*
 * Shows a fixed HTML-formatted text with cancel and confirm buttons, and forwards each button
 * press to an optional listener. The dialog cannot be cancelled by the back key, and neither
 * button dismisses it here. It stays open until the listener or the caller closes it.
 */
package cn.pelderix.meetoftuhao.module.user.view;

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
 * 语调提示框
 */

public class TonalityDialog extends Dialog implements View.OnClickListener {

    /**
     * May stay null. onClick checks it before each call, so presses made without a listener do
     * nothing.
     */
    private OnTonalityActionListener listener;

    private TextView contentText;
    private Button cancelButton;
    private Button confirmButton;

    public TonalityDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.yh_user_register_tonality_dialog_layout);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Blocks the back key from closing the dialog. Only explicit dismissal from outside ends
        // it.
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        contentText=(TextView)findViewById(R.id.tonality_content_tv);
        cancelButton=(Button)findViewById(R.id.tonality_cancel_tv);
        confirmButton=(Button)findViewById(R.id.tonality_confirm_tv);

        // Html.fromHtml turns markup in the decoded text into styled spans before it is shown.
        contentText.setText(Html.fromHtml(StringDecoder.decode("")));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the pressed view's id. Both buttons share this one handler, and any other
        // id passes through with no action.
        switch (v.getId()){
            case R.id.tonality_cancel_tv:// 取消
                if(listener!=null){
                    listener.onCancel();
                }
                break;
            case R.id.tonality_confirm_tv:
                if(listener!=null){
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface OnTonalityActionListener{
        void onCancel();
        void onConfirm();
    }

    public void setListener(OnTonalityActionListener listener){
        this.listener=listener;
    }
}
