/*
 * Shows brand images in a grid of square cells, one cell for each TextPair in the list. The side
 * of each cell is computed once in the constructor from the device width. A tap records a JumpMall
 * of type 2 carrying the brand id parsed from the pair's first value, then starts
 * MallDetailActivity.
 */
package cn.pelderix.meetoftuhao.module.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.TextPair;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	private Context context;
	private List<TextPair> brands;
	private int itemWidth;


	public BrandAdapter(Context context, List<TextPair> brands) {
		this.context = context;
		this.brands = brands;
		ScreenScaler scaler = MyApplication.deviceInfo;
		int top = scaler.scale(16);
		// The side is a third of the screen width minus 16 scaled units; if the width is 1080 and
		// scale(16) returns 48, each cell is 360 - 48 = 312 pixels.
		this.itemWidth = (scaler.width / 3 - top);
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int arg0) {
		return brands.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View row, ViewGroup parent) {
		BrandHolder holder = null;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.yh_mall_main_item, null);
			holder = new BrandHolder();

			holder.image = (SimpleDraweeView) row.findViewById(R.id.mall_brand_item_img);
			holder.container = (RelativeLayout) row.findViewById(R.id.mall_brand_item_rl);
			row.setTag(holder);
		} else {
			holder = (BrandHolder) row.getTag();
		}

		// The square size is reapplied on every bind, for recycled rows as well as new ones.
		holder.container.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
		final TextPair brand = brands.get(arg0);
		// The pair's second value is passed through AppUtils2.getImageUrl to build the image
		// address.
		holder.image.setImageURI(Uri.parse(AppUtils2.getImageUrl(brand.getSecond())));
		
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// brand.first must be a decimal number string, or Long.valueOf throws
				// NumberFormatException; the JumpMall is set on MyApplication before the activity
				// is started.
				MyApplication.setJumpMall(new JumpMall(2, "", Long.valueOf(brand.first).longValue()));
				ActivityStarter.startActivity(context, MallDetailActivity.class);
			}
		});

		return row;
	}

	private class BrandHolder {
		SimpleDraweeView image;
		RelativeLayout container;
	}
}
