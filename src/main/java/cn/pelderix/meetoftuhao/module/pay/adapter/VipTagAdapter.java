/*
 * Lists VIP purchase options, one row per VipTag. Each row has a name, a description line, a
 * unit-price line and a buy button whose price is reduced by an optional cash coupon. Label images
 * and text depend on the option's VIP level, tag and type, and a badge shows whenever a coupon is
 * set. Clicking a row posts message 123 with its position to the handler. setCoupon changes the
 * coupon and rebinds all rows, and type-1 options embed a count from formatRemainingHours that
 * falls as the day goes on.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.UserCashCoupon;
import cn.pelderix.meetoftuhao.bean.VipTag;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * @description:VIP类型列表
 * VIP类型列表数据Adapter
 */
public class VipTagAdapter extends BaseAdapter {

	private Context context;
	private List<VipTag> vipTags;
	/**
	 * A null coupon means no discount. When one is set, every buy price is lowered by its value
	 * and the badge is shown.
	 */
	private UserCashCoupon coupon;
	private Handler handler;
	
	
	public VipTagAdapter(Context context, List<VipTag> vipTags,Handler handler) {
		this.context = context;
		this.vipTags = vipTags;
		this.handler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		VipTagHolder hold = null;

		if(convertView == null){
			hold = new VipTagHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_tag_item, null);
			hold.univalentText = (TextView) convertView.findViewById(R.id.vip_tag_item_univalent_tx);//单价
			hold.buyButton = (Button)convertView.findViewById(R.id.vip_tag_item_buy_btn);//购买
			hold.vipTypeDescText = (TextView)convertView.findViewById(R.id.vip_tag_item_vip_type_desc);//购买类型
			hold.vipDescText = (TextView)convertView.findViewById(R.id.vip_tag_item_vip_desc);//类型描述
			hold.labelOneImg = (ImageView)convertView.findViewById(R.id.vip_tag_item_label_one_img);
			hold.labelTwoImg = (ImageView)convertView.findViewById(R.id.vip_tag_item_label_two_img);
			hold.labelThreeText = (TextView)convertView.findViewById(R.id.vip_tag_item_label_three_tv);
			hold.youhuiImg = (ImageView)convertView.findViewById(R.id.vip_tag_item_label_youhui_img);
			hold.buyText = (TextView)convertView.findViewById(R.id.vip_tag_item_buy_tx);
			convertView.setTag(hold);
		}else{
			hold = (VipTagHolder)convertView.getTag();
		}
		// The description line first receives getColorHex and the unit-price line receives
		// getDescription. A type-1 option overwrites the description line further down.
		VipTag vipTag = vipTags.get(position);
		//vip类型
		hold.vipTypeDescText.setText(vipTag.getName());
		//vip类型描述
		hold.vipDescText.setText(vipTag.getColorHex());
		//vip单价
		hold.univalentText.setText(vipTag.getDescription());
		
		//vip价格显示
		DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""));
		
		if(coupon!=null){
			// The coupon value is subtracted and the result is clamped at zero. For example, a
			// price of 30 with a coupon of 50 gives -20, so 0 is shown. The !(d>0) test also turns
			// NaN into 0.
			double d = vipTag.getPrice() - coupon.getValue();
			if(!(d>0)){
				d = 0;
			}
			hold.buyButton.setText(StringDecoder.decode("")+decimalFormat.format(d));
		}else{
			hold.buyButton.setText(StringDecoder.decode("")+decimalFormat.format(vipTag.getPrice()));
		}
		// Level 0 hides every label and the buy text. The other branch sets each of these views'
		// visibility again, so recycled rows never keep stale labels.
		if(vipTag.getVipLevel() == 0){
			hold.labelOneImg.setVisibility(View.GONE);
			hold.labelTwoImg.setVisibility(View.GONE);
			hold.labelThreeText.setVisibility(View.GONE);
			hold.buyText.setVisibility(View.GONE);
		}else{
			hold.buyText.setVisibility(View.VISIBLE);
			hold.buyText.setText(StringDecoder.decode(""));
			// A non-empty tag takes priority: its text label is shown and both image labels are
			// hidden.
			if(!TextUtils.isEmpty(vipTag.getTag())){
				hold.labelOneImg.setVisibility(View.GONE);
				hold.labelTwoImg.setVisibility(View.GONE);
				hold.labelThreeText.setVisibility(View.VISIBLE);//显示文字
				hold.labelThreeText.setText(vipTag.getTag());
			}else{
				hold.labelTwoImg.setVisibility(View.VISIBLE);
				hold.labelThreeText.setVisibility(View.GONE);
				// Type 1 shows both image labels and replaces the description with a formatted
				// string built from formatRemainingHours. Type 3 shows the calculate label as the
				// second image, and any other type shows only label 2.
				if(vipTag.getType()==1){
					hold.labelOneImg.setVisibility(View.VISIBLE);
					hold.labelOneImg.setImageResource(R.drawable.vip_label_1);
					hold.labelTwoImg.setImageResource(R.drawable.vip_label_2);
					hold.vipDescText.setText(AppUtils2.getFormattedString(context,new String[] {formatRemainingHours()}, R.string.buy_vip_random_num));
				}else if(vipTag.getType()==3){
					hold.labelOneImg.setVisibility(View.GONE);
					hold.labelTwoImg.setImageResource(R.drawable.vip_label_calculate);
				}else{
					hold.labelOneImg.setVisibility(View.GONE);
					hold.labelTwoImg.setImageResource(R.drawable.vip_label_2);
				}
			}
		}
		//是否有优惠
		if(coupon!=null){
			hold.youhuiImg.setVisibility(View.VISIBLE);
		}else{
			hold.youhuiImg.setVisibility(View.GONE);
		}
		// The listener is reattached on each bind and captures the final position, so a recycled
		// row reports its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(123,position).sendToTarget();
			}
		});
		return convertView;
	}
	/**
	 * 按当天剩余的小时计算数量，最少为5
	 */
	private String formatRemainingHours() {
		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		
		// The count is 50 scaled by the hours left in the day and rounded. Hour 0 gives 50 and
		// hour 12 gives 25. Hour 22 gives round(4.17), which is 4, and hour 23 gives 2, so both
		// return "5".
		long s = Math.round(50.0*(24-h)/24);
		
		return (s>=5)?s+"":"5";
	}
	@Override
	public int getCount() {
		return vipTags.size();
	}

	@Override
	public Object getItem(int position) {
		return vipTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public UserCashCoupon getCoupon() {
		return coupon;
	}

	public void setCoupon(UserCashCoupon coupon) {
		this.coupon = coupon;
		// Rebinding makes every row recompute its buy price and badge for the new coupon, or for
		// no coupon when null is passed.
		notifyDataSetChanged();
	}
	class VipTagHolder{
		private TextView univalentText;	 //单价
		private TextView vipTypeDescText;//购买类型
		private TextView vipDescText;	 //类型描述
		private TextView buyText;		 //说明
		private ImageView labelOneImg;	//标签一
		private ImageView labelTwoImg;		//标签二
		private ImageView youhuiImg;		//标签优惠
		private TextView labelThreeText;	//标签
		private Button buyButton; 		//购买
	}
}
