package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;

import java.util.ArrayList;

/**
 * 约会日期选择框：列出页面给的日期项，选中后回调该项文字与序号并关闭。
 */
public class DateDialog extends Dialog {
    private OnDateListener listener;

    public DateDialog(Context context, int theme, final ArrayList<String> dateOptions) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_option_dialog, null);
        setContentView(contentView);
        ListView optionList = (ListView) contentView.findViewById(R.id.yh_date_option_lv);
        optionList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dateOptions));
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onDateSelected(dateOptions.get(position), position);
                }
            }
        });
    }

    public void setOnDateListener(OnDateListener listener) {
        this.listener = listener;
    }

    public interface OnDateListener {
        void onDateSelected(String label, Integer index);
    }
}
