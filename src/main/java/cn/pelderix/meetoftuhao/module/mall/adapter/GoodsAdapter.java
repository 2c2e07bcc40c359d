/*
 * Lays out goods two to a list row, so row n shows items 2n and 2n+1, and the right half is hidden
 * when no second item exists. For each half, getView sets a square image container, the name, coin
 * and fcoin prices formatted by formatAmount, a sex icon from the male and female flags, and a tag
 * badge from tagType. A tap on a half's image or bottom area posts a message with what 111 and
 * that Goods to the Handler given to the constructor. refresh clears the selected flag on every
 * item before asking the list to rebind.
 */
package cn.pelderix.meetoftuhao.module.mall.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.util.Logger;

import java.text.DecimalFormat;

@TargetApi(8)
public class GoodsAdapter extends BaseListAdapter<Goods> {
	private Context context6;
	private int itemWidth;
	private Handler handler;

	public GoodsAdapter(Context context,  PageList<Goods> data,Handler handler) {
		super(context, data);
		this.context6=context;
		this.handler=handler;
		ScreenScaler scaler = MyApplication.deviceInfo;
		int padding = scaler.scale(24);
		// Each cell is half the screen width minus 24 scaled units; for example 1080 wide with
		// scale(24) at 72 gives 540 - 72 = 468.
		this.itemWidth = (scaler.width / 2 - padding);
		Logger.log("", StringDecoder.decode("") + this.itemWidth);
	}

	// two goods per row
	@Override
	public int getCount() {
		// Adding 1 before halving rounds up: 5 goods give 3 rows, 4 give 2 and 0 give 0.
		int count = (pageList.size() + 1) / 2;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row position rather than a Goods, since one row stands for two items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(8)
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		GoodsRowHolder holder = null;
		if (row == null) {
			holder = new GoodsRowHolder();
            row = LayoutInflater.from(context6).inflate(R.layout.yh_mall_detail_item, null);
			
			holder.leftBottomLayout = (LinearLayout) row.findViewById(R.id.detail_item_left_bottom_ll);
			holder.leftLayout = (LinearLayout) row.findViewById(R.id.detail_item_left_ly);
			holder.leftContainer = (RelativeLayout) row.findViewById(R.id.detail_item_left_rl);
			holder.leftHornIcon = (ImageView) row.findViewById(R.id.detail_item_left_horn_img);
			holder.leftImage = (SimpleDraweeView) row.findViewById(R.id.detail_item_left_img);
			holder.leftTagIcon = (ImageView) row.findViewById(R.id.detail_item_left_tag_img);
			holder.leftNameText = (TextView) row.findViewById(R.id.detail_item_left_name_text);
			holder.leftFcoinLayout = (LinearLayout) row.findViewById(R.id.detail_item_left_fcoin_ly);
			holder.leftFcoinText = (TextView) row.findViewById(R.id.detail_item_left_fcoin_tx);
			holder.leftCoinLayout = (LinearLayout) row.findViewById(R.id.detail_item_left_coin_ly);
			holder.leftCoinText = (TextView) row.findViewById(R.id.detail_item_left_coin_tx);

			holder.rightLayout = (LinearLayout) row.findViewById(R.id.detail_item_right_ly);
			holder.rightBottomLayout = (LinearLayout) row.findViewById(R.id.detail_item_right_bottom_ll);
			holder.rightContainer = (RelativeLayout) row.findViewById(R.id.detail_item_right_rl);
			holder.rightHornIcon = (ImageView) row.findViewById(R.id.detail_item_right_horn_img);
			holder.rightImage = (SimpleDraweeView) row.findViewById(R.id.detail_item_right_img);
			holder.rightTagIcon = (ImageView) row.findViewById(R.id.detail_item_right_tag_img);
			holder.rightNameText = (TextView) row.findViewById(R.id.detail_item_right_name_text);
			holder.rightFcoinLayout = (LinearLayout) row.findViewById(R.id.detail_item_right_fcoin_ly);
			holder.rightFcoinText = (TextView) row.findViewById(R.id.detail_item_right_fcoin_tx);
			holder.rightCoinLayout = (LinearLayout) row.findViewById(R.id.detail_item_right_coin_ly);
			holder.rightCoinText = (TextView) row.findViewById(R.id.detail_item_right_coin_tx);
			row.setTag(holder);
		} else {
			holder = (GoodsRowHolder) row.getTag();
		}
	
		// The left item of a row is at index position * 2, so row 2 shows indices 4 and 5.
		final Goods goods = getPageItem(position * 2);
		holder.leftContainer.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
		holder.rightContainer.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));

		holder.leftNameText.setText("" + goods.getName());
		// Both price lines are hidden first and shown again only for non-zero prices, so a
		// recycled row never keeps its previous item's price.
		holder.leftCoinLayout.setVisibility(View.GONE);
		holder.leftFcoinLayout.setVisibility(View.GONE);

		holder.leftImage.setImageURI(Uri.parse(AppUtils2.getImageUrl(goods.getImage())));

		holder.leftBottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The tapped Goods travels as the message object under what 111, and the
				// constructor's handler must be non-null for sendToTarget to deliver it.
				handler.obtainMessage(111, goods).sendToTarget();
			}
		});
		holder.leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(111, goods).sendToTarget();
			}
		});
		
		// The exact comparison means only a price of exactly 0.0 keeps the coin line hidden.
		if (goods.getCoinPrice() != 0.0D) {
			holder.leftCoinLayout.setVisibility(View.VISIBLE);
			holder.leftCoinText.setText(formatAmount(goods.getCoinPrice()) + StringDecoder.decode(""));
		}
		if (goods.getFcoinPrice() != 0.0D) {
			holder.leftFcoinLayout.setVisibility(View.VISIBLE);
			holder.leftFcoinText.setText(formatAmount(goods.getFcoinPrice()) + StringDecoder.decode(""));
		}

		// When both flags are set the icon is hidden, and when one is set the matching icon is
		// shown; with neither set no branch runs and the icon keeps its earlier state.
		if ((goods.getMaleFlag() != 0) && (goods.getFemaleFlag() != 0)) {
			holder.leftHornIcon.setVisibility(View.GONE);
		} else if (goods.getMaleFlag() != 0) {
			holder.leftHornIcon.setVisibility(View.VISIBLE);
			holder.leftHornIcon.setImageResource(R.drawable.icon_sex_mall_man);
		} else if (goods.getFemaleFlag() != 0) {
			holder.leftHornIcon.setVisibility(View.VISIBLE);
			holder.leftHornIcon.setImageResource(R.drawable.icon_sex_mall_woman);
		}
		// The badge is made visible before the switch, so case 1 and the default case must hide it
		// again; tagType values 0 and 2 to 7 each choose a drawable.
		if (goods.getTagType() != null) {
			holder.leftTagIcon.setVisibility(View.VISIBLE);
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			switch (goods.getTagType()) {
			case 0:
				Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
				holder.leftTagIcon.setImageResource(R.drawable.goods_icon_shelves);
				break;
			case 1:
				Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
				holder.leftTagIcon.setVisibility(View.GONE);
				break;
			case 2:
				holder.leftTagIcon.setImageResource(R.drawable.goods_icon_detonation);
				break;
			case 3:
				holder.leftTagIcon.setImageResource(R.drawable.goods_icon_hot);
				break;
			case 4:
				holder.leftTagIcon.setImageResource(R.drawable.goods_icon_limit);
				break;
			case 5:
				holder.leftTagIcon.setImageResource(R.drawable.goods_icon_new);
				break;
			case 6:
				holder.leftTagIcon.setImageResource(R.drawable.goods_icon_promotion);
				break;
			case 7:
				holder.leftTagIcon.setImageResource(R.drawable.goods_icon_out);
				break;
			default:
				holder.leftTagIcon.setVisibility(View.GONE);
				break;
			}
		} else {
			holder.leftTagIcon.setVisibility(View.GONE);
		}

		// The right half exists only when index position * 2 + 1 is inside the list; with 5 goods,
		// row 2 gives index 5, which is not below 5, so the right half is hidden.
		if (position * 2 + 1 >= pageList.size()) {
			holder.rightLayout.setVisibility(View.GONE);
		} else {
			holder.rightLayout.setVisibility(View.VISIBLE);
			final Goods rightGoods = pageList.get(position * 2 + 1);
			// Uses the same tagType mapping as the left half, with 1, null and unknown values
			// hiding the badge.
			if (rightGoods.getTagType() != null) {
				holder.rightTagIcon.setVisibility(View.VISIBLE);
				switch (rightGoods.getTagType()) {
				case 0:
					holder.rightTagIcon.setImageResource(R.drawable.goods_icon_shelves);
					break;
				case 1:
					holder.rightTagIcon.setVisibility(View.GONE);
					break;
				case 2:
					holder.rightTagIcon.setImageResource(R.drawable.goods_icon_detonation);
					break;
				case 3:
					holder.rightTagIcon.setImageResource(R.drawable.goods_icon_hot);
					break;
				case 4:
					holder.rightTagIcon.setImageResource(R.drawable.goods_icon_limit);
					break;
				case 5:
					holder.rightTagIcon.setImageResource(R.drawable.goods_icon_new);
					break;
				case 6:
					holder.rightTagIcon.setImageResource(R.drawable.goods_icon_promotion);
					break;
				case 7:
					holder.rightTagIcon.setImageResource(R.drawable.goods_icon_out);
					break;
				default:
					holder.rightTagIcon.setVisibility(View.GONE);
					break;
				}
			} else {
				holder.rightTagIcon.setVisibility(View.GONE);
			}

			holder.rightNameText.setText("" + rightGoods.getName());

			// The right prices are hidden first and then shown for non-zero values, in the same
			// way as the left half.
			holder.rightCoinLayout.setVisibility(View.GONE);
			holder.rightFcoinLayout.setVisibility(View.GONE);
			if (rightGoods.getCoinPrice() != 0.0D) {
				holder.rightCoinLayout.setVisibility(View.VISIBLE);
				holder.rightCoinText.setText(formatAmount(rightGoods.getCoinPrice()) + StringDecoder.decode(""));
			}
			if (rightGoods.getFcoinPrice() != 0.0D) {
				holder.rightFcoinLayout.setVisibility(View.VISIBLE);
				holder.rightFcoinText.setText(formatAmount(rightGoods.getFcoinPrice()) + StringDecoder.decode(""));
			}
			// Same flag rule as the left half; with neither flag set the right icon keeps whatever
			// state the recycled row had.
			if ((rightGoods.getMaleFlag() != 0) && (rightGoods.getFemaleFlag() != 0)) {
				holder.rightHornIcon.setVisibility(View.GONE);
			}else if (rightGoods.getMaleFlag() != 0) {
				holder.rightHornIcon.setVisibility(View.VISIBLE);
				holder.rightHornIcon.setImageResource(R.drawable.icon_sex_mall_man);
			} else if (rightGoods.getFemaleFlag() != 0) {
				holder.rightHornIcon.setVisibility(View.VISIBLE);
				holder.rightHornIcon.setImageResource(R.drawable.icon_sex_mall_woman);
			}
		
			// The listeners are reset on every bind and capture this bind's rightGoods, so a
			// recycled row reports the item it currently shows.
			holder.rightBottomLayout.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					handler.obtainMessage(111, rightGoods).sendToTarget();
				}
			});
			holder.rightImage.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					handler.obtainMessage(111, rightGoods).sendToTarget();
				}			
			});

			holder.rightImage.setImageURI(Uri.parse(AppUtils2.getImageUrl(rightGoods.getImage())));
		}
		return row;
	}

	/**
	 * Resets the selected flag on every item in the page list; refresh calls this before
	 * notifyDataSetChanged, so rows rebind with nothing selected.
	 */
	public void clearSelection() {
		for (Goods item : pageList.getList()) {
			item.selected = false;
		}
	}

	public void refresh() {
		clearSelection();
		notifyDataSetChanged();
	}

	/**
	 * Amounts of 10000 or more are divided by 10000, turned into text by plain double
	 * concatenation and given a suffix, so 25000 gives 2.5 followed by the suffix; smaller amounts
	 * use the df pattern.
	 */
	public String formatAmount(double amount) {
		DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
		new DecimalFormat(StringDecoder.decode(""));
		if (amount >= 10000.00D) {
			return amount / 10000.00D + StringDecoder.decode("");
		}
		return df.format(amount);
	}

	@Override
	public String getCacheName() {
		return getPageList().cacheName;
	}

	@Override
	public String getRequestTag() {
		return StringDecoder.decode("");
	}

	@Override
	public String getItemKey(Goods item) {
		// The goods id joined with "" is the item's key string.
		return item.getId() + "";
	}

	/**
	 * Holds the child views for both halves of one row in matching left and right sets, kept as
	 * the row's tag.
	 */
	class GoodsRowHolder {
		LinearLayout leftLayout;
		LinearLayout leftBottomLayout;
		RelativeLayout leftContainer;
		ImageView leftHornIcon;

		SimpleDraweeView leftImage;

		ImageView leftTagIcon;
		TextView leftNameText;
		LinearLayout leftFcoinLayout;
		TextView leftFcoinText;
		LinearLayout leftCoinLayout;
		TextView leftCoinText;

		LinearLayout rightLayout;
		LinearLayout rightBottomLayout;
		RelativeLayout rightContainer;
		ImageView rightHornIcon;
		SimpleDraweeView rightImage;

		ImageView rightTagIcon;
		TextView rightNameText;
		LinearLayout rightFcoinLayout;
		TextView rightFcoinText;
		LinearLayout rightCoinLayout;
		TextView rightCoinText;

		GoodsRowHolder() {
		}

	}

}
