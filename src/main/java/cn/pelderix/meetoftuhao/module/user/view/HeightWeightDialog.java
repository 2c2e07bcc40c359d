package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import cn.pelderix.meetoftuhao.R;

/**
 * 身高体重输入框
 */
public class HeightWeightDialog extends Dialog {

    private OnHeightWeightSelectedListener listener;

    public EditText heightView;
    public EditText weightView;

    public HeightWeightDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.yh_user_heightweight_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        heightView = (EditText) findViewById(R.id.heightweight_height_et);
        weightView = (EditText) findViewById(R.id.heightweight_weight_et);

        ((Button) findViewById(R.id.heightweight_cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.heightweight_sure_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(heightView.getText().toString().trim(), weightView.getText().toString().trim());
                }
                dismiss();
            }
        });
    }

    public void setListener(OnHeightWeightSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnHeightWeightSelectedListener {
        void onSelected(String height, String weight);
    }
}
