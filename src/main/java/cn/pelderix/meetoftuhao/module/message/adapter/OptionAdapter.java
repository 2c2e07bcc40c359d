package cn.pelderix.meetoftuhao.module.message.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.QuestionOption;

import java.util.List;

/**
 * 聊天页面的回复选项，点击后把选中的选项交给页面的 Handler（消息 10）
 */
public class OptionAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    private List<QuestionOption> options;

    public OptionAdapter(Context context, Handler handler, List<QuestionOption> options) {
        this.context = context;
        this.handler = handler;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jm_conversation_option_item, parent, false);
        }
        final QuestionOption option = options.get(position);
        TextView titleText = (TextView) convertView.findViewById(R.id.jm_conversation_option_item_tx);
        titleText.setText(option.getTitle());
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.obtainMessage(10, option).sendToTarget();
            }
        });
        return convertView;
    }
}
