package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表：点一个话题发 100（obj 为话题）。
 */
public class TopicListAdapter extends BaseAdapter {
	private Context context;
	private List<Topic> topics;
	private Handler handler;

	public TopicListAdapter(Context context, List<Topic> topics, Handler handler) {
		this.context = context;
		this.topics = topics != null ? topics : new ArrayList<Topic>();
		this.handler = handler;
	}

	public void updateData(List<Topic> topics) {
		this.topics = topics != null ? topics : new ArrayList<Topic>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_dynamic_topics_item, null);
		}
		SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.dynamic_topics_item_img);
		TextView titleText = (TextView) convertView.findViewById(R.id.dynamic_topics_item_title_tx);
		final Topic topic = topics.get(position);
		image.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(topic.getImage())));
		titleText.setText(topic.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(100, topic).sendToTarget();
			}
		});
		return convertView;
	}
}
