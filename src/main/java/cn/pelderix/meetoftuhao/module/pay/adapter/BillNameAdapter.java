/*
 * Feeds a list that never runs out of rows by looping over a fixed list of phone bill names.
 * getCount reports the largest int, and getView folds each position back onto the real list before
 * it fills a recycled row. Each row shows the bill name between two decoded prefix and suffix
 * strings, with the content text below it.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.PhoneBillName;

import java.util.List;

/**
 * @description:账单姓名Adapter
 */
public class BillNameAdapter extends BaseAdapter {

	private Context context;
	private List<PhoneBillName> billNames;
	private Handler handler;

	public BillNameAdapter(Context context, List<PhoneBillName> billNames, Handler handler) {
		this.handler = handler;
		this.context = context;
		this.billNames = billNames;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index;
		BillNameHolder hold; 
		// Modulo wraps any position onto the real list: with 5 names, position 12 gives index 2.
		// An empty list makes this divide by zero and throw ArithmeticException.
		index = position % this.billNames.size();
		if(convertView == null){
			hold = new BillNameHolder();
			// The inflated row and its holder are built only when nothing can be recycled. setTag
			// keeps the holder on the view so later binds skip the findViewById lookups.
			convertView =  LayoutInflater.from(context).inflate(R.layout.bill_name_item, null);
			hold.nameText = (TextView)convertView.findViewById(R.id.bill_name_item_name_tx);
			hold.contentText = (TextView)convertView.findViewById(R.id.bill_name_item_content_tx);
			convertView.setTag(hold);
		}else{
			hold = (BillNameHolder)convertView.getTag();
		}
		
		PhoneBillName billName = billNames.get(index);
		
		hold.nameText.setText(StringDecoder.decode("")+billName.getName()+StringDecoder.decode(""));
		hold.contentText.setText(billName.getContent());
		
		return convertView;
	}

	@Override
	public int getCount() {
		//最大int值
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed. A caller that needs the data at a position has to read the
		// backing list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class BillNameHolder{
		private TextView nameText;
		private TextView contentText;
	}

}
