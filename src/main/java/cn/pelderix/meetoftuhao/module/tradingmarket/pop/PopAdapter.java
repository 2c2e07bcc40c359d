/*
 * Shows a list of strings in a popup list and reports taps to a Handler. getView inflates a row or
 * reuses a recycled one, sets the string for that position, and attaches a listener that sends
 * message 443 with the position as arg1. The receiving Handler reads msg.arg1 to learn which item
 * was picked.
 */
package cn.pelderix.meetoftuhao.module.tradingmarket.pop;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

import frame.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PopAdapter extends BaseAdapter {
	private ArrayList<String> items;
	private Context context;
	private Handler handler;

	public PopAdapter() {
		super();
	}

	public PopAdapter(Context context, Handler handler, List<String> items) {
		super();
		this.context = context;
		this.handler = handler;
		// The list is cast, not copied: it must be an ArrayList or the cast throws, and later
		// changes to it show up after notifyDataSetChanged.
		this.items = (ArrayList<String>) items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when none is recycled. Its TextView is cached in a ViewHolder tag
		// so reused rows skip the lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.yh_tradingmarket_blackmarket_pop_item, null);
			holder.textView =(TextView) convertView.findViewById(R.id.yh_market_main_pop_item_tx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		// A fresh listener is set on every bind, because a recycled row may now show a different
		// position.
		convertView.setOnClickListener(new ItemClickListener(position));
		return convertView;
	}

	class ViewHolder {
		public TextView textView;
	}

	class ItemClickListener implements View.OnClickListener {
		private int position;

		public ItemClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// 443: 列表项点击消息
			handler.obtainMessage(443,
					position, 0).sendToTarget();

			Logger.log(StringDecoder.decode(""), position + "");
		}

	}
}
