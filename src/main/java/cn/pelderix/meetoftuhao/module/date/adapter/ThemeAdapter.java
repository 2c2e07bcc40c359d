/*
 * Shows date themes as fixed-height banner rows, each with a background image, a description and
 * new/hot badges, and reports taps to a Handler. The constructor computes a single row height from
 * the screen width in MyApplication.deviceInfo, and every row uses it; only the first row gets an
 * extra top margin. setThemes swaps the list and redraws.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends BaseAdapter {
	
	private Handler handler;
	private Context context;
	private List<DateTheme> themes;
	private ScreenScaler screenInfo;
	private int itemHeight;
	private int topMargin;
	
	public ThemeAdapter(Context context, List<DateTheme> themes, Handler handler) {
		this.context = context;
		// A null list becomes an empty one, so getCount never throws on a missing list.
		this.themes = themes == null ? new ArrayList<DateTheme>() : themes;
		this.handler = handler;
		// Sizes come from deviceInfo: for example, a width of 1080 and a scale(20) of 40 give
		// (1080 - 40) * 300 / 710 = 439 after integer division.
		this.screenInfo = MyApplication.deviceInfo;
		// banner height keeps a 710:300 aspect ratio of the padded screen width
		this.itemHeight = (screenInfo.width - screenInfo.scale(20)) * 300 / 710;
		this.topMargin = screenInfo.scale(10);
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ThemeViewHolder holder = null;
		final DateTheme theme = themes.get(position);
		if(convertView == null) {
			holder = new ThemeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_date_theme_items, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.date_theme_item_rl);
			holder.bgImage = (SimpleDraweeView) convertView.findViewById(R.id.date_theme_bg_img);
			holder.maxText = (TextView) convertView.findViewById(R.id.date_theme_max_tx);
			holder.newImage = (ImageView) convertView.findViewById(R.id.date_theme_new_img);
			holder.hotImage = (ImageView) convertView.findViewById(R.id.date_theme_hot_img);
			holder.minText = (TextView) convertView.findViewById(R.id.date_theme_min_tx);
			convertView.setTag(holder);
		}else{
			holder = (ThemeViewHolder) convertView.getTag();
		}
		
		// New params are built on every bind, so a recycled view that moves away from position 0
		// loses its top margin.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
		if(position == 0) {
			params.topMargin = topMargin;
		}
		
		holder.itemLayout.setLayoutParams(params);
		
		holder.bgImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(theme.getImageUrl())));
		holder.maxText.setVisibility(View.GONE);
		holder.minText.setText(StringDecoder.decode("") + theme.getDescription());
		holder.newImage.setVisibility(theme.getIsNew() ? View.VISIBLE : View.GONE);
		holder.hotImage.setVisibility(theme.getIsHot() ? View.VISIBLE : View.GONE);

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends code 666 with 0 in arg1, the position in arg2 and the theme as obj.
				handler.obtainMessage(666, 0, position, theme).sendToTarget();
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	class ThemeViewHolder {
		public RelativeLayout itemLayout;
		public SimpleDraweeView bgImage;
		public TextView maxText;
		public ImageView newImage;
		public ImageView hotImage;
		public TextView minText;
	}

	/**
	 * A null list keeps the current themes but still triggers a redraw.
	 */
	public void setThemes(List<DateTheme> themes) {
		if (themes != null) {
			this.themes = themes;
		}
		notifyDataSetChanged();
	}

}
