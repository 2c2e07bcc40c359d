package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * 约会类型选择框：列出类型名，选中后回调类型名与对应的值并关闭。
 * 不给类型表时用 MyApplication.dateTypeLabels；不给值表（或值表为空）时值即序号。
 */
public class DateTypeDialog extends Dialog {
    private OnDateTypeListener listener;

    public DateTypeDialog(Context context, int theme) {
        this(context, theme, MyApplication.dateTypeLabels, null);
    }

    public DateTypeDialog(Context context, int theme, final String[] typeLabels, final int[] typeValues) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_option_dialog, null);
        setContentView(contentView);
        ListView optionList = (ListView) contentView.findViewById(R.id.yh_date_option_lv);
        optionList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, typeLabels));
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onDateTypeSelected(typeLabels[position], typeValues == null || typeValues.length == 0 ? position : typeValues[position]);
                }
            }
        });
    }

    public void setOnDateTypeListener(OnDateTypeListener listener) {
        this.listener = listener;
    }

    public interface OnDateTypeListener {
        void onDateTypeSelected(String dateType, Integer index);
    }
}
