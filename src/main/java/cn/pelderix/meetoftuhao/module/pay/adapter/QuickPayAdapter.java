/*
 * Shows quick top-up options, one row per PayTag, each with a coin amount, a price and an optional
 * discount line between decoded strings. The row at selectedPosition gets the pressed background
 * and all others the normal one. setSelectedPosition moves the highlight and rebinds every row.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.PayTag;

import java.util.List;

/**
 * @description:快速充值Adapter
 */
public class QuickPayAdapter extends BaseAdapter {

	private Context context;
	private List<PayTag> payTags;
	/**
	 * This field is never assigned in the constructor, so it starts at 0 and the first option
	 * shows as selected until setSelectedPosition is called.
	 */
	private int selectedPosition;

	public QuickPayAdapter(Context context, List<PayTag> payTags) {
		this.context = context;
		this.payTags = payTags;
	}

	@Override
	public int getCount() {
		return payTags.size();
	}

	@Override
	public Object getItem(int position) {
		return payTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayTagHolder hold = null;

		//每次都重新创建视图
		if(true){
			hold = new PayTagHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_quick_pay_fcoin_type_layout, null);
			hold.fcoinTypeText  = (TextView) convertView.findViewById(R.id.quick_pay_fcoin_type_tv);
			hold.priceText = (TextView) convertView.findViewById(R.id.quick_pay_fcoin_price_tv);
			hold.discountText = (TextView) convertView.findViewById(R.id.quick_pay_fcoin_discount_tv);
			convertView.setTag(hold);
		}else{
			hold = (PayTagHolder) convertView.getTag();
		}
		// Data is read straight from the list by position, so each position must be within
		// payTags.
		PayTag payTag = payTags.get(position);
		//充值类型充值类型
		hold.fcoinTypeText.setText(payTag.getFcoinNum()+StringDecoder.decode(""));
		//充值价格
		hold.priceText.setText(payTag.getPrice()+StringDecoder.decode(""));
		//优惠
		if (!TextUtils.isEmpty(payTag.getDiscount())){
			//设置优惠信息
			hold.discountText.setText(StringDecoder.decode("") + payTag.getDiscount() + StringDecoder.decode(""));
		}else{
			//设置优惠信息
			hold.discountText.setText("");
		}
		//设置背景
		if(selectedPosition==position){
			//选中状态
			convertView.setBackgroundResource(R.drawable.yh_quick_pay_type_press);
		}else{
			// Every row sets a background explicitly. With selectedPosition 2, row 2 gets the
			// pressed drawable and every other row the normal one.
			convertView.setBackgroundResource(R.drawable.yh_quick_pay_type_normal);
		}
		return convertView;
	}
	public void setSelectedPosition(int position){
		selectedPosition =position;
		// Rebinding the whole list repaints the previously selected row with the normal background
		// as well as the new one with the pressed background.
		super.notifyDataSetChanged();
	}
	class PayTagHolder{
		private TextView fcoinTypeText;
		private TextView priceText;
		private TextView discountText;
	}

}
