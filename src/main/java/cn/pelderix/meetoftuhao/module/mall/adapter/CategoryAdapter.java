/*
 * Shows mall categories as square grid cells, each with an icon resource and title from a
 * MallActivity.GarmentItem. The constructor replaces a null list with an empty one and computes
 * the cell side from the device width. A tap stores a JumpMall of type 1 with the item's title and
 * id in MyApplication and then opens MallDetailActivity.
 */
package cn.pelderix.meetoftuhao.module.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.module.mall.activity.MallActivity;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private List<MallActivity.GarmentItem> categories;
	private Context context;
	private int itemWidth;

	public CategoryAdapter(Context context, List<MallActivity.GarmentItem> categoryList) {
	
		// Replacing a null list with an empty one lets getCount return 0 instead of failing.
		this.categories = (categoryList == null ? new ArrayList<MallActivity.GarmentItem>() : categoryList);
		this.context = context;
		ScreenScaler scaler = MyApplication.deviceInfo;
		int top = scaler.scale(16);
		// A third of the screen width minus 16 scaled units; for example 1080 wide with scale(16)
		// at 48 gives 312.
		this.itemWidth = (scaler.width / 3 - top);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int arg0) {
		return categories.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View row, ViewGroup parent) {
		CategoryHolder holder = null;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.yh_mall_category_item, null);
			holder = new CategoryHolder();
			holder.icon = ((ImageView) row.findViewById(R.id.category_item_img));
			holder.nameText = ((TextView) row.findViewById(R.id.category_item_name_tx));
			holder.vipText = ((TextView) row.findViewById(R.id.category_item_vip_tx));
			holder.container = ((RelativeLayout) row.findViewById(R.id.category_item_rl));

			// The square size is applied only when the row is inflated; recycled rows keep it,
			// because itemWidth does not change after construction.
			holder.container.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
			row.setTag(holder);
		} else {
			holder = (CategoryHolder) row.getTag();
		}

		final MallActivity.GarmentItem item = categories.get(arg0);
		// For a null item nothing is rebound, so a recycled row keeps the icon and title it showed
		// before.
		if (item != null) {
			holder.icon.setImageResource(item.iconRes);
			holder.nameText.setText(item.title);
		}

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prefixing "" turns the title into a string, which is "null" when the title is
				// null.
				MyApplication.setJumpMall(new JumpMall(1, "" + item.title, item.id));
				ActivityStarter.startActivity(context, MallDetailActivity.class);}
		});
		return row;
	}

	/**
	 * Child views of one category cell, created once per inflated row and kept as its tag.
	 */
	private class CategoryHolder {
		ImageView icon;
		TextView nameText;
		TextView vipText;
		RelativeLayout container;

		private CategoryHolder() {
		}
	}
}
