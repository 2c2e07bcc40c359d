/*
 * Pages through pushed date themes, one page per theme, each showing an image, title and city and
 * sending its theme to a Handler when tapped. Every page view is inflated once in the constructor
 * and kept in pageViews by index. instantiateItem binds the theme for that index, adds the cached
 * view to the pager and returns the view itself as the page key, which isViewFromObject compares
 * by identity. destroyItem only detaches the view, so it is rebound and reattached when the pager
 * needs that page again.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ThemePushPagerAdapter extends PagerAdapter {
	
	private Handler handler;
	private List<View> pageViews;
	private List<DateTheme> themes;
	
	/**
	 * These fields hold the child views of whichever page was instantiated last; each
	 * instantiateItem call overwrites them.
	 */
	private RelativeLayout itemLayout;
	private SimpleDraweeView bgImage;
	private TextView titleText;
	private TextView cityText;
	
	public ThemePushPagerAdapter(Context context, Handler handler, List<DateTheme> themes) {
		this.handler = handler;
		this.themes = themes;
		initPages(context);
	}

	private void initPages(Context context) {
		this.pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		// The page count is fixed here: getCount returns the number of views built now, so themes
		// added to the list later get no page.
		for(int i = 0; i < themes.size(); i ++) {
			View view = inflater.inflate(R.layout.yh_date_list_theme_push_item, null);
			pageViews.add(view);
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = pageViews.get(position);
		itemLayout = (RelativeLayout) view.findViewById(R.id.date_theme_item_rl);
		bgImage = (SimpleDraweeView) view.findViewById(R.id.date_theme_bg_img);
		titleText = (TextView) view.findViewById(R.id.date_theme_title);
		cityText = (TextView) view.findViewById(R.id.date_theme_city);
		bgImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(themes.get(position).getImageUrl())));
		titleText.setText(themes.get(position).getTitle());
		cityText.setText(themes.get(position).getCity());
		
		itemLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Sends code 34 with the theme at this position as obj.
				handler.obtainMessage(34, themes.get(position)).sendToTarget();
			}
		});
		
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));		
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
