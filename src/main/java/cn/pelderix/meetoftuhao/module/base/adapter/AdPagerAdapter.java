/*
 * A ViewPager adapter that shows one image page per ad. It inflates every page once, in the
 * constructor, and keeps them in itemViews. instantiateItem reuses the cached page at a position,
 * loads the ad's sanitized image URI into it, and attaches it to the container. Tapping a page
 * posts message 33 to the handler, carrying that Ad.
 */
package cn.pelderix.meetoftuhao.module.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
    /**
     * Overwritten on every instantiateItem call, so it only refers to the image of the page
     * instantiated most recently.
     */
    private SimpleDraweeView imageView;
	private List<Ad> ads;
	private Context context;
	private Handler handler;
    private List<View> itemViews;
	public AdPagerAdapter(Context context, Handler handler,List<Ad> ads) {
	       this.context = context;
	       this.handler = handler;
	       this.ads = ads;
	       initViews();
	   }
	   /**
	    * One page per ad is built up front, so the page count is fixed when the adapter is
	    * constructed.
	    */
	   private void initViews() {
		   itemViews = new ArrayList<>();
		   LayoutInflater inflater = LayoutInflater.from(context);
	       for(int i=0;i<ads.size();i++){
	    	   View view = inflater.inflate(R.layout.yh_base_home_ads_imageview, null);
	    	   itemViews.add(view);
	       }
	   }
	@Override
    public Object instantiateItem(ViewGroup container, final int position) {
		View view = itemViews.get(position);
		imageView = (SimpleDraweeView) view.findViewById(R.id.home_ads_imageview);
		Uri uri=Uri.parse(AppUtils2.sanitizeUrl(ads.get(position).getTitle()));
		imageView.setImageURI(uri);
		// The cached page may still be attached from an earlier instantiate. ViewGroup.addView
		// throws if the child already has a parent, so the page is removed first.
		container.removeView(itemViews.get(position));
        container.addView(itemViews.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handler.obtainMessage(33, ads.get(position)).sendToTarget();
			}
		});
		return view;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(itemViews.get(position));
	}
	@Override
	public int getCount() {
		return itemViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
