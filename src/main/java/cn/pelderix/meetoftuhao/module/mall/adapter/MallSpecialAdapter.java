/*
 * Adapts KeyValuePair items into special-topic tiles for a grid. Each pair's value becomes an
 * image URL, and each key becomes the id of the topic that opens on click. The tile size is fixed
 * once in the constructor from the screen width, and every bound view gets that size.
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
import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UrlUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MallSpecialAdapter extends BaseAdapter {

	private Context context;
	private List<KeyValuePair> items;
	private int itemWidth;
	private int itemHeight;

	public MallSpecialAdapter(Context ctx, List<KeyValuePair> items) {
		this.context = ctx;
		this.items = items;

		ScreenScaler screen = MyApplication.deviceInfo;
		int padding = screen.dpToPx(18);
		// Half the screen width less 18 dp, with a 4:9 height ratio. If the width is 1080 and
		// dpToPx(18) is 54, the tile is 486 by 216.
		this.itemWidth = screen.width / 2 - padding;
		this.itemHeight = this.itemWidth * 4 / 9;
	}

	@Override
	public int getCount() {
		// The list passed in must be non-null; a null list throws here.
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
		ViewHolder holder;
		// Inflates only when no recycled view is given, and caches the child lookups in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yh_mall_special_item, null);
			holder = new ViewHolder();

			holder.image = (SimpleDraweeView) convertView
					.findViewById(R.id.mall_special_item_img);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.mall_special_item_rl);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Applied on every bind, recycled or not, so each tile keeps the constructor's fixed size.
		holder.container.setLayoutParams(new LinearLayout.LayoutParams(
				itemWidth, itemHeight));

		final KeyValuePair item = items.get(position);

		holder.image.setImageURI(Uri.parse(UrlUtils.toImageUrl(item.getValue())));

		// Replaces any listener left by a previous binding, so a recycled view opens its current
		// item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 根据专题活动ID跳转
				MyApplication.setJumpMall(new JumpMall(3, "", Long.valueOf(item.key)));
				ActivityStarter.startActivity(
						context,
						MallDetailActivity.class);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView image;
		RelativeLayout container;
	}
}
