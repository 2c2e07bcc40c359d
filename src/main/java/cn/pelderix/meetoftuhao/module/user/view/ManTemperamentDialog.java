/*
 * Shows a full-width dialog of six tappable rows, each tied to a fixed decoded label and a fixed
 * number from 7 to 12. A tap reports that pair to the registered listener and then closes the
 * dialog. A touch outside closes it with no callback. These numbers do not overlap the 1 to 6 that
 * WomanTemperamentDialog sends for its six rows. initViews binds the rows from the inflated
 * layout, and it has to finish before the constructor attaches the click handlers.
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

public class ManTemperamentDialog extends Dialog {
    /**
     * Must be set through setListener before any row is tapped, because every handler calls it
     * without a null check.
     */
    private OnManTemperamentSelectedListener listener;

    private LinearLayout temperament1Layout;
    private LinearLayout temperament2Layout;
    private LinearLayout temperament3Layout;
    private LinearLayout temperament4Layout;
    private LinearLayout temperament5Layout;
    private LinearLayout temperament6Layout;

    private View contentView;
    private Window window = null;

    public ManTemperamentDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        // Inflated without a parent and set as the content view, so the findViewById calls in
        // initViews can reach the rows.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yh_user_personaldetail_manpiontdialog, null);
        setContentView(contentView);
        window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initViews();

        // Example: tapping the first row calls onSelected(label, 7) and then dismiss. The listener
        // runs while the dialog is still showing.
        temperament1Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 7);
                dismiss();
            }
        });
        temperament2Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 8);
                dismiss();
            }
        });
        temperament3Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 9);
                dismiss();
            }
        });
        temperament4Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 10);
                dismiss();
            }
        });
        temperament5Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(StringDecoder.decode(""), 11);
                dismiss();
            }
        });
        // Last row sends 12. Row n sends n + 6, one step per row.
        temperament6Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 listener.onSelected(StringDecoder.decode(""), 12);
                dismiss();
            }
        });
    }

    /**
     * Binds the six rows by id. An id missing from the inflated layout leaves its field null, and
     * the matching setOnClickListener call in the constructor would then fail.
     */
    void initViews() {
        temperament1Layout = (LinearLayout) findViewById(R.id.personaldetail_editor_manpiontdialog_temperament1_ll);
        temperament2Layout = (LinearLayout) findViewById(R.id.personaldetail_editor_manpiontdialog_temperament2_ll);
        temperament3Layout = (LinearLayout) findViewById(R.id.personaldetail_editor_manpiontdialog_temperament3_ll);
        temperament4Layout = (LinearLayout) findViewById(R.id.personaldetail_editor_manpiontdialog_temperament4_ll);
        temperament5Layout = (LinearLayout) findViewById(R.id.personaldetail_editor_manpiontdialog_temperament5_ll);
        temperament6Layout = (LinearLayout) findViewById(R.id.personaldetail_editor_manpiontdialog_temperament6_ll);
    }

    public void setListener(OnManTemperamentSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The index is a boxed Integer. This dialog only ever passes one of the literals 7 to 12,
     * never null.
     */
    public interface OnManTemperamentSelectedListener {
        void onSelected(String temperamentName, Integer temperamentIndex);
    }
}
