/*
 * Shows a full-width dialog of five tappable rows, each sending a fixed decoded label and a status
 * number from 1 to 5 to the listener before closing. A touch outside closes it with no callback.
 * The constructor inflates the layout, binds the rows in initViews, and only then attaches the
 * handlers, because they use the bound fields.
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

public class MaritalStatusDialog extends Dialog {
    /**
     * Must be set before any row is tapped, because the handlers call it without checking for
     * null.
     */
    private OnMaritalStatusSelectedListener listener;

    private LinearLayout unmarriedLayout;
    private LinearLayout loveLayout;
    private LinearLayout marriedLayout;
    private LinearLayout divorceLayout;
    private LinearLayout secretLayout;

    private View contentView;
    private Window window = null;

    public MaritalStatusDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        // Inflated without a parent. Setting it as the content view is what lets findViewById in
        // initViews find the rows.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yh_user_personaldetail_maritalstatusdialog, null);
        setContentView(contentView);
        window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initViews();

        // Numbers follow the order the handlers are attached: unmarried 1, love 2, married 3,
        // divorce 4, secret 5. Each handler reports first and dismisses second.
        unmarriedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 1);
                dismiss();
            }
        });
        loveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 2);
                dismiss();
            }
        });
        marriedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 3);
                dismiss();
            }
        });
        divorceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 4);
                dismiss();
            }
        });
        secretLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Highest number in this dialog. A caller that stores these values gets only 1 to
                // 5 from here.
                listener.onSelected(StringDecoder.decode(""), 5);
                dismiss();
            }
        });
    }

    /**
     * Binds the five rows by id from the content view. It must run before any setOnClickListener
     * call in the constructor.
     */
    void initViews() {
        unmarriedLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_maritalstatusdialog_unmarried_ll);
        loveLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_maritalstatusdialog_love_ll);
        marriedLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_maritalstatusdialog_married_ll);
        divorceLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_maritalstatusdialog_divorce_ll);
        secretLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_maritalstatusdialog_secret_ll);
    }

    public void setListener(OnMaritalStatusSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMaritalStatusSelectedListener {
        /**
         * The index is a primitive int here, unlike the Integer used by the two temperament
         * dialogs.
         */
        void onSelected(String maritalStatusName, int maritalStatusIndex);
    }
}
