/*
 * Lists voice top-up options from a Vector of PayTag. Each row shows a coin amount, an optional
 * limit text in parentheses and a price button. Pressing the button posts message 33 with that
 * row's PayTag to the handler. setPayTags swaps in a new Vector and refreshes the list.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.PayTag;

import java.util.Vector;

/**
 * 语音充值选项Adapter
 **/
public class RechargeVoiceAdapter extends BaseAdapter {

	private Vector<PayTag> payTags;
	private Context context;
	private Handler handler;

	public RechargeVoiceAdapter(Context context, Vector<PayTag> payTags , Handler handler) {
		// A null Vector is replaced by an empty one, so getCount returns 0 instead of throwing.
		this.payTags = payTags == null ? new Vector<PayTag>() : payTags;
		this.handler = handler;
		this.context = context;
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
		VoiceItemHolder holder;

		if(convertView == null){
			holder = new VoiceItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_pay_finance_recharge_voice_radio_item, null);
			holder.fcoinNumText = (TextView) convertView.findViewById(R.id.finance_recharge_voice_item_fcoin_num_tv);
			holder.limitText = (TextView) convertView.findViewById(R.id.finance_recharge_voice_item_limit_tv);
			holder.priceButton = (Button) convertView.findViewById(R.id.finance_recharge_voice_item_price_btn);
			convertView.setTag(holder);
		}else{
			holder = (VoiceItemHolder) convertView.getTag();
		}

		// The tag is final so the click listener can capture it. The listener is reattached on
		// each bind, so a recycled button always sends the item of its current row.
		final PayTag payTag = payTags.get(position);
		// Appending an empty string turns the value into a String, so setText shows it as text
		// whatever numeric type the getter returns.
		holder.fcoinNumText.setText(payTag.getFcoinNum()+"");
		
		//限制
		if(!TextUtils.isEmpty(payTag.getDiscount())){
			// The discount text appears as the limit, wrapped in parentheses, for example "(x)".
			// It is cleared otherwise so a recycled row does not keep the old limit.
			holder.limitText.setText("(" +payTag.getDiscount()+")");
		}else{
			holder.limitText.setText("");
		}
		
		holder.priceButton.setText(payTag.getPrice()+"");
		
		holder.priceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(33,payTag).sendToTarget();
			}
		});

		return convertView;
	}
	public void setPayTags(Vector<PayTag> payTags){
		this.payTags = payTags;
		// The list is refreshed right after the swap so every row rebinds against the new Vector.
		super.notifyDataSetChanged();
	}
	private class VoiceItemHolder{
		public TextView fcoinNumText;
		public TextView limitText;
		public Button priceButton;
	}
	
}
