/*
 * Shows a list of goods as tiles one third of the screen wide, each with a name, a price and an
 * image. A tap toggles a single selection, which is kept in selectedPosition and reported to the
 * Handler passed in. Each change of selection calls notifyDataSetChanged, so getView redraws every
 * tile's highlight.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdditionalGiftsAdapter extends BaseAdapter {
	private List<Goods> goods;
	private Handler handler;
	/**
	 * -1 means no tile is selected; otherwise it is an index into goods.
	 */
	private int selectedPosition = -1;
	private int itemWidth;

	public AdditionalGiftsAdapter(Context context, Handler handler, ArrayList<Goods> goods) {
		this.goods = goods;
		this.handler = handler;
		// Integer division gives the tile width, e.g. a 1080 px screen gives 360 px per tile.
		itemWidth = MyApplication.deviceInfo.screenWidth / 3;
		Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + itemWidth);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return goods.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new view is inflated only when none is recycled, and its holder is kept as the view's
		// tag for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jm_additional_gifts_item, null);
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.additional_gifts_item_rl);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			viewHolder.container.setLayoutParams(lp);
			viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.jm_additional_gifts_item_img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.jm_additional_gifts_item_commodity_name_tx);

			viewHolder.coinNum = (TextView) convertView.findViewById(R.id.jm_additional_gifts_item_coin_num_tx);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Goods good = goods.get(position);
		String typeName;
		String priceText;
		int iconId;
		// The alternate price is shown whenever it is not exactly zero; otherwise the regular
		// price is shown, with a different label and color.
		if (good.getAltPrice() != 0.0) {
			typeName = StringDecoder.decode("");
			priceText = AppUtils2.formatNumber(good.getAltPrice());
			// iconId holds a parsed color int, which is used as the price text color.
			iconId = Color.parseColor(StringDecoder.decode(""));
		} else {
			typeName = StringDecoder.decode("");
			priceText = AppUtils2.formatNumber(good.getPrice());
			iconId = Color.parseColor(StringDecoder.decode(""));
		}

		viewHolder.name.setText(good.getName());
		viewHolder.coinNum.setTextColor(iconId);
		viewHolder.coinNum.setText(priceText + typeName);
		// The else branch must clear the background, because a recycled view may still carry
		// another row's highlight.
		if (selectedPosition == position) {
			viewHolder.container.setBackgroundResource(R.drawable.gift_select_box);
		}
		else {
			viewHolder.container.setBackgroundResource(0);
		}
		//商品图片
		viewHolder.image.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(good.getImageUrl())));
		viewHolder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the selected tile clears the selection, e.g. selected 2 and tap 2 gives
				// -1, while tapping 4 gives 4.
				setSelectedPosition(position == selectedPosition ? -1 : position);
				// This runs after the update, so arg1 is the new selection (-1 when cleared), and
				// obj is the tapped good either way.
				handler.obtainMessage(12, selectedPosition, 0, good).sendToTarget();
			}
		});
		return convertView;
	}

	private void setSelectedPosition(int position) {
		// The list redraws only when the selection actually changes.
		if (position != selectedPosition) {
			this.selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		RelativeLayout container;
		TextView name;
		TextView coinNum;
		SimpleDraweeView image;
	}
}
