/*
 * Shows a full-width dialog with two rows. Each sends one fixed decoded label to the listener and
 * then closes. A touch outside closes it without any callback. The rows are bound in initViews
 * before the constructor attaches their handlers.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

public class SexDialog extends Dialog {

    /**
     * Must be set before a row is tapped, because both handlers call it without a null check.
     */
    private OnSexSelectedListener listener;

    private LinearLayout manLayout;
    private LinearLayout womanLayout;

    private View contentView;
    private Window window = null;

    public SexDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yh_user_personaldetail_sexdialog, null);
        setContentView(contentView);
        window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initViews();

        // Only a label is sent, with no index, so the listener has to tell the two choices apart
        // by the string alone.
        manLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""));
                dismiss();
            }
        });

        womanLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""));
                dismiss();
            }
        });
    }

    /**
     * Both lookups need the layout set in the constructor. A missing id leaves a null field.
     */
    void initViews() {
        manLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_sexdialog_manll);
        womanLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_sexdialog_womanll);
    }

    public void setListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSexSelectedListener {
        void onSelected(String sex);
    }
}
