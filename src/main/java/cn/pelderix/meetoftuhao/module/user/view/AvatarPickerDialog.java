package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 头像来源选择框：拍照或从相册选
 */
public class AvatarPickerDialog extends Dialog implements View.OnClickListener {

    private OnPickListener listener;

    public AvatarPickerDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.yh_user_avatarpicker_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((Button) findViewById(R.id.avatarpicker_camera_btn)).setOnClickListener(this);
        ((Button) findViewById(R.id.avatarpicker_gallery_btn)).setOnClickListener(this);
        ((Button) findViewById(R.id.avatarpicker_cancel_btn)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.avatarpicker_camera_btn:// 拍照
                listener.onPick(StringDecoder.decode(""));
                break;
            case R.id.avatarpicker_gallery_btn:// 相册
                listener.onPick(StringDecoder.decode(""));
                break;
            default:
                break;
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public interface OnPickListener {
        void onPick(String choice);
    }
}
