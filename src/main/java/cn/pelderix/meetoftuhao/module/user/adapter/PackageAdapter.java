/*
 * Shows a list of Goods as rows of three cells on top of BaseListAdapter. getCount turns the item
 * count into a row count, and getView maps row r to items 3r, 3r+1 and 3r+2, hiding the centre or
 * right cell when the list runs out. Row sizing reads pageList2, but items are fetched through the
 * base class's getPageItem, so setData updates both lists together. Tapping a giver's name opens a
 * profile screen. Tapping an image posts message 555, with the Goods attached, to the caller's
 * Handler.
 */
package cn.pelderix.meetoftuhao.module.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.util.Prefs;

import java.text.DecimalFormat;

public class PackageAdapter extends BaseListAdapter<Goods> {
	/**
	 * Local reference to the list, used only for sizing rows and spotting a partial last row.
	 * setData keeps it in step with the base class list.
	 */
	private PageList<Goods> pageList2;
	/**
	 * Must be an Activity, because getView casts it to read the display width.
	 */
	private Context context9;
	/**
	 * Receives the image-tap messages built in getView.
	 */
	private Handler handler;
	/**
	 * Created once with the adapter, so every caller of getSelected shares this same instance.
	 */
	private PageList<Goods> selected = new PageList<Goods>();

	public PackageAdapter(Context context, PageList<Goods> pageList,
			Handler handler) {
		super(context, pageList);
		this.context9 = context;
		this.pageList2 = pageList;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows of three: 7 items give (7 + 2) / 3 = 3 rows, 6 give 2 rows and 0
		// give 0 rows.
		return (pageList2.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index, not a Goods. The actual items are resolved inside getView.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Goods goods = pageList2.get(position);
		final PackageViewHolder viewHolder;
		// Views are looked up once per inflated row and cached in the holder via setTag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new PackageViewHolder();
			convertView = LayoutInflater.from(context9).inflate(
					R.layout.yh_user_package_item, null);
			viewHolder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.package_item_left_ll);
			viewHolder.centerLayout = (LinearLayout) convertView
					.findViewById(R.id.package_item_center_ll);
			viewHolder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.package_item_right_ll);

			viewHolder.leftName = (TextView) convertView
					.findViewById(R.id.package_item_name_tx);
			viewHolder.leftName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// Caps each name at a third of the screen minus 40dp. On a 1080px-wide display at
			// density 3 that is 360 - 120 = 240px.
			viewHolder.leftName.setMaxWidth(((Activity) context9)
					.getWindowManager().getDefaultDisplay().getWidth()/3 - dpToPx(context9, 40));
			viewHolder.leftImage = (SimpleDraweeView) convertView
					.findViewById(R.id.package_item_img);
			viewHolder.leftPrice = (TextView) convertView
					.findViewById(R.id.package_item_price_tx);
			viewHolder.leftFromWho = (LinearLayout) convertView
					.findViewById(R.id.package_item_fromwho_ly);
			viewHolder.leftFromName = (LinearLayout) convertView
					.findViewById(R.id.package_item_fromname_ly);

			viewHolder.centerName = (TextView) convertView
					.findViewById(R.id.center_package_item_name_tx);
			viewHolder.centerName.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.centerName.setMaxWidth(((Activity) context9)
					.getWindowManager().getDefaultDisplay().getWidth()/3 - dpToPx(context9, 40));
			viewHolder.centerImage = (SimpleDraweeView) convertView
					.findViewById(R.id.center_package_item_img);
			viewHolder.centerPrice = (TextView) convertView
					.findViewById(R.id.center_package_item_price_tx);
			viewHolder.centerFromWho = (LinearLayout) convertView
					.findViewById(R.id.center_package_item_fromwho_ly);
			viewHolder.centerFromName = (LinearLayout) convertView
					.findViewById(R.id.center_package_item_fromname_ly);

			viewHolder.rightName = (TextView) convertView
					.findViewById(R.id.right_package_item_name_tx);
			viewHolder.rightName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.rightName.setMaxWidth(((Activity) context9)
					.getWindowManager().getDefaultDisplay().getWidth()/3 - dpToPx(context9, 40));
			viewHolder.rightImage = (SimpleDraweeView) convertView
					.findViewById(R.id.right_package_item_img);
			viewHolder.rightPrice = (TextView) convertView
					.findViewById(R.id.right_package_item_price_tx);
			viewHolder.rightFromWho = (LinearLayout) convertView
					.findViewById(R.id.right_package_item_fromwho_ly);
			viewHolder.rightFromName = (LinearLayout) convertView
					.findViewById(R.id.right_package_item_fromname_ly);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PackageViewHolder) convertView.getTag();
		}

		// First item index of this row; row 2 starts at index 6.
		final int index01 = position * 3;
		final Goods goods01 = getPageItem(index01);

		// The giver row is shown and made clickable only when the Goods has a giver. Otherwise it
		// is hidden and its listener is cleared.
		if (goods01.getFromUser() != null) {
			viewHolder.leftFromName.setVisibility(View.VISIBLE);
			viewHolder.leftName.setText(goods01.getFromUser().getName());
			viewHolder.leftFromWho.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					// With no logged-in user, the click is handed to ActivityStarter with
					// HomeActivity, and the Intent built above stays unused.
					if (MyApplication.currentUser == null) {
						ActivityStarter.startActivityIfLoggedIn(context9,
								HomeActivity.class);
					} else {
						// Compares primitive longs, because == on two Long objects would compare
						// references and could fail for equal ids.
						if (goods01.getFromUser().getUserId().longValue() == MyApplication.currentUser
								.getUserId().longValue()) {
							intent.setClass(context9, MeHomeActivity.class);
							context9.startActivity(intent);
						} else {
							// Another user's page opens only when their id exceeds 10000; for any
							// other id the click does nothing.
							if (goods01.getFromUser().getUserId() > 10000) {
								// The id is passed through Prefs, not as an Intent extra, so it is
								// written before OthersHomeActivity is started with an empty
								// Intent.
								Prefs.putLong(StringDecoder.decode(""),
										goods01.getFromUser().getUserId().longValue());
								intent.setClass(context9,
										OthersHomeActivity.class);// 跳到别人的主页
								context9.startActivity(intent);
							}
						}
					}
				}
			});
		} else {
			// Clearing the listener matters because rows are recycled. A stale listener would
			// still refer to the previous occupant's Goods.
			viewHolder.leftFromName.setVisibility(View.GONE);
			viewHolder.leftFromWho.setOnClickListener(null);
		}
		// The price text is a decoded prefix, then the price from formatCount, then a decoded
		// suffix. Which branch builds it depends on whether getPriceType() is 1.
		if (goods01.getPriceType() == 1) {
			viewHolder.leftPrice.setText(StringDecoder.decode("")
					+ formatCount(goods01.getPrice()) + StringDecoder.decode(""));
		} else {
			viewHolder.leftPrice.setText(StringDecoder.decode("")
					+ formatCount(goods01.getPrice()) + StringDecoder.decode(""));
		}
		viewHolder.leftImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(goods01.getImageUrl())));
		viewHolder.leftImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// arg2 carries the row position, not the item index, so the receiver must use the
				// Goods in obj to know which cell was tapped.
				handler.obtainMessage(555, 0, position, goods01).sendToTarget();
			}
		});
		int index02 = index01 + 1;
		// INVISIBLE rather than GONE keeps the empty cell's space in the row. For 7 items, row 2
		// has index02 = 7 >= 7, so its centre and right cells hide while the left cell stays put.
		if (index02 >= pageList2.size()) {
			viewHolder.centerLayout.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.centerLayout.setVisibility(View.VISIBLE);
			// Binds the centre cell the same way as the left one, using the centre views; the
			// right cell below repeats it with index01 + 2.
			final Goods goods02 = getPageItem(index02);

			if (goods02.getFromUser() != null) {
				viewHolder.centerFromName.setVisibility(View.VISIBLE);
				viewHolder.centerName.setText(goods02.getFromUser().getName());
				viewHolder.centerFromWho.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						if (MyApplication.currentUser == null) {
							ActivityStarter.startActivityIfLoggedIn(context9,
									HomeActivity.class);
						} else {
							if (goods02.getFromUser().getUserId().longValue() == MyApplication.currentUser
									.getUserId().longValue()) {
								intent.setClass(context9, MeHomeActivity.class);
								context9.startActivity(intent);
							} else {
								if (goods02.getFromUser().getUserId() > 10000) {
									Prefs.putLong(
											StringDecoder.decode(""),
											goods02.getFromUser().getUserId().longValue());
									intent.setClass(context9,
											OthersHomeActivity.class);// 跳到别人的主页
									context9.startActivity(intent);
								}
							}
						}
					}
				});
			} else {
				viewHolder.centerFromName.setVisibility(View.GONE);
				viewHolder.centerFromWho.setOnClickListener(null);
			}
			if (goods02.getPriceType() == 1) {
				viewHolder.centerPrice.setText(StringDecoder.decode("")
						+ formatCount(goods02.getPrice()) + StringDecoder.decode(""));
			} else {
				viewHolder.centerPrice.setText(StringDecoder.decode("")
						+ formatCount(goods02.getPrice()) + StringDecoder.decode(""));
			}
			viewHolder.centerImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(goods02
					.getImageUrl())));
			viewHolder.centerImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handler.obtainMessage(555, 0, position, goods02)
							.sendToTarget();
				}
			});
		}

		int index03 = index01 + 2;
		// For a list of 8, row 2 has index03 = 8 >= 8, so only its right cell is hidden.
		if (index03 >= pageList2.size()) {
			viewHolder.rightLayout.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			final Goods goods03 = getPageItem(index03);

			if (goods03.getFromUser() != null) {
				viewHolder.rightFromName.setVisibility(View.VISIBLE);
				viewHolder.rightName.setText(goods03.getFromUser().getName());
				viewHolder.rightFromWho.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						if (MyApplication.currentUser == null) {
							ActivityStarter.startActivityIfLoggedIn(context9,
									HomeActivity.class);
						} else {
							if (goods03.getFromUser().getUserId().longValue() == MyApplication.currentUser
									.getUserId().longValue()) {
								intent.setClass(context9, MeHomeActivity.class);
								context9.startActivity(intent);
							} else {
								if (goods03.getFromUser().getUserId() > 10000) {
									Prefs.putLong(
											StringDecoder.decode(""),
											goods03.getFromUser().getUserId().longValue());
									intent.setClass(context9,
											OthersHomeActivity.class);// 跳到别人的主页
									context9.startActivity(intent);
								}
							}
						}
					}
				});
			} else {
				viewHolder.rightFromName.setVisibility(View.GONE);
				viewHolder.rightFromWho.setOnClickListener(null);
			}
			if (goods03.getPriceType() == 1) {
				viewHolder.rightPrice.setText(StringDecoder.decode("")
						+ formatCount(goods03.getPrice()) + StringDecoder.decode(""));
			} else {
				viewHolder.rightPrice.setText(StringDecoder.decode("")
						+ formatCount(goods03.getPrice()) + StringDecoder.decode(""));
			}
			viewHolder.rightImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(goods03
					.getImageUrl())));
			viewHolder.rightImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handler.obtainMessage(555, 0, position, goods03)
							.sendToTarget();
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the views of all three cells in one inflated row, so getView can rebind a recycled row
	 * without any lookups.
	 */
	private class PackageViewHolder {
		LinearLayout leftLayout;
		TextView leftName;
		SimpleDraweeView leftImage;
		TextView leftPrice;
		LinearLayout leftFromWho;
		LinearLayout leftFromName;

		LinearLayout centerLayout;
		TextView centerName;
		SimpleDraweeView centerImage;
		TextView centerPrice;
		LinearLayout centerFromWho;
		LinearLayout centerFromName;

		LinearLayout rightLayout;
		TextView rightName;
		SimpleDraweeView rightImage;
		TextView rightPrice;
		LinearLayout rightFromWho;
		LinearLayout rightFromName;

	}

	/**
	 * Replaces only the local list and redraws. Changing data through this method alone would
	 * leave getPageItem reading the old base list.
	 */
	public void setPageList2(PageList<Goods> pageList) {
		pageList2 = pageList;
		notifyDataSetChanged();
	}

	/**
	 * 换一页数据显示
	 */
	public void setData(PageList<Goods> pageList) {
		// The base list is set first, so when setPageList2 triggers the redraw, both sizing and
		// item lookup already see the new page.
		setPageList(pageList);
		setPageList2(pageList);
	}

	/**
	 * 选中的物品
	 */
	public PageList<Goods> getSelected() {
		// Returns the shared instance itself, so changes made by the caller are visible to later
		// callers.
		return selected;
	}

	/**
	 * 格式化数字
	 */
	public String formatCount(double count) {

		DecimalFormat format = new DecimalFormat(StringDecoder.decode(""));
		DecimalFormat format2 = new DecimalFormat(StringDecoder.decode(""));
		// Values of 10000 and up skip the DecimalFormat and use plain double division: 25000
		// becomes "2.5" and 12345 becomes "1.2345", each followed by a decoded suffix.
		if (count >= 10000) {
			return (count / 10000) + StringDecoder.decode("");
		} else {
			return format.format(count);
		}

	}

	public int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 3
		// and 40dp give 120.5, which becomes 120.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	@Override
	public String getCacheName() {
		// Reads the cache name from the base class's list, not from pageList2.
		return getPageList().cacheName;
	}

	@Override
	public String getRequestTag() {
		return StringDecoder.decode("");
	}

	@Override
	public String getItemKey(Goods t) {
		// Uses the Goods id as a string key, via string concatenation.
		return t.getId() + "";
	}

}
