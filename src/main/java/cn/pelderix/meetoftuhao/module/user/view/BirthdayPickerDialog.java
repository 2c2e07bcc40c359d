package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;

import cn.pelderix.meetoftuhao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 生日选择框：不能晚于今天，选定后交出 yyyy-MM-dd
 */
public class BirthdayPickerDialog extends Dialog {

    private OnBirthdaySelectedListener listener;

    private DatePicker datePicker;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * @param today    当前日期(上限)
     * @param birthday 初始显示的生日
     */
    public BirthdayPickerDialog(Context context, int theme, String today, String birthday) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.yh_user_birthdaypicker_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        datePicker = (DatePicker) findViewById(R.id.birthdaypicker_date_dp);

        Date max = parse(today);
        datePicker.setMaxDate((max != null ? max : new Date()).getTime());
        Date initial = parse(birthday);
        if (initial != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(initial);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        ((Button) findViewById(R.id.birthdaypicker_cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.birthdaypicker_sure_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (listener != null) {
                    listener.onSelected(new StringBuffer(format.format(c.getTime())));
                }
                dismiss();
            }
        });
    }

    private Date parse(String date) {
        try {
            return date == null ? null : format.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public void setListener(OnBirthdaySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBirthdaySelectedListener {
        void onSelected(StringBuffer birthday);
    }
}
