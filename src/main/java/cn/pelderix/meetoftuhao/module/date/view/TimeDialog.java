package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;

/**
 * 约会时段选择框：首项为“不限时段”（序号 -1），其后各时段序号从 0 起。
 */
public class TimeDialog extends Dialog {
    private OnTimeListener listener;

    public TimeDialog(Context context, int theme) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_option_dialog, null);
        setContentView(contentView);
        final String[] slots = context.getResources().getStringArray(R.array.date_time_slots);
        ListView optionList = (ListView) contentView.findViewById(R.id.yh_date_option_lv);
        optionList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, slots));
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onTimeSelected(slots[position], position - 1);
                }
            }
        });
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.listener = listener;
    }

    public interface OnTimeListener {
        void onTimeSelected(String label, Integer index);
    }
}
