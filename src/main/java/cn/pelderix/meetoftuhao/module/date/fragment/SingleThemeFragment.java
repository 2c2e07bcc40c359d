/*
 * Shows the hot places of one theme as a refreshable list with a header image and description
 * above it. loadData reads the header's image URL and description from Cache under keys built from
 * themeKey and fills the header at once when an image URL is found, then shows a progress dialog
 * and lets the base class fetch. parsePage takes the image, description and id from the
 * SingleTheme reply and returns its places as the page, and onResponse writes the header values
 * back to Cache for actions 1 and 2. initViews must run before onLoadSuccess, which writes into
 * the header views.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.SingleTheme;
import cn.pelderix.meetoftuhao.module.date.adapter.ThemeHotPlaceAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.util.Cache;
import frame.util.Logger;

public class SingleThemeFragment extends PageListFragment<HotPlace>{
	
	private SingleTheme theme;
	private View headerView;
	private String imageUrl;
	private String description;

	private TextView titleDesc;
	private String themeId;
	private SimpleDraweeView headerImage;
	private Cache<String> cache;
	private String themeKey;
	private ScreenScaler screenConfig;
	private int headerHeight;

	public SingleThemeFragment(){}
	
	/**
	 * Header height keeps a 450:720 ratio to screen width, e.g. a 1080-pixel width gives
	 * 1080*450/720 = 675; multiplying first keeps integer division from losing precision.
	 * MyApplication.deviceInfo must already be set.
	 */
	@SuppressLint("ValidFragment")
	public SingleThemeFragment(ThemeHotPlaceAdapter adapter, String themeKey, String page){
		super(adapter, page);
		this.themeKey = themeKey;
		screenConfig = MyApplication.deviceInfo;
		headerHeight = screenConfig.width * 450/720;
	}
	
	@Override
	public int getListViewId() {
		return R.id.date_lv;
	}

	@Override
	public int getEmptyViewId() {
		return R.id.date_lv_nullTx;
	}

	@Override
	public int getLayoutId() {
		return R.layout.yh_datelist_nearby_listview;
	}
	
	@Override
	public UploadRequest createRequest(String page){
		// themeKey and page must be numeric strings, or parseLong and parseInt throw
		// NumberFormatException.
		return ApiRequests.getPayHistory(Long.parseLong(themeKey), Integer.parseInt(page));
	}
	
	@Override
	public PageList<HotPlace> parsePage(HttpResponse response){
		// Each reply replaces the header fields, so the header follows the most recent page.
		theme = BeanParser.parseSingleTheme(response.getJson()); 
        imageUrl = theme.getImageUrl();
		description = theme.getDescription(); 
		themeId  = theme.getId(); 
		return theme.getPlaces();
	}

	@Override
	public void initViews(){
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.yh_date_single_theme_header, null);
		headerImage = (SimpleDraweeView) headerView.findViewById(R.id.yh_date_single_theme_header_img);
		// The image height is fixed before the header joins the list.
		headerImage.getLayoutParams().height = headerHeight;
		titleDesc = (TextView) headerView.findViewById(R.id.yh_date_single_theme_header_titledesc_tx);
		listView.addHeaderView(headerView);
	}

	@Override
	public void setupRefresh(){
		listView.setOnRefreshListener(refreshListener);
		listView.setCanRefresh(true);
		// Load-more is off, so only pull-to-refresh reloads the theme.
		listView.setCanLoadMore(false);
	}
	
	@Override
	public void loadData(String start, String page, int action){
		// A new Cache is made on every load; the writes in onResponse go through the static
		// Cache.put.
		cache = new Cache<String>();
		imageUrl = cache.get(StringDecoder.decode("")+themeKey);
		description = cache.get(StringDecoder.decode("")+themeKey);
		// With a cached image URL the header is drawn before the network reply arrives.
		if(!TextUtils.isEmpty(imageUrl)){
			onLoadSuccess();
		}
		showProgressDialog(page);
		super.loadData(start, page, action);
	}
	
	@Override
	public void onResponse(HttpResponse response, int action){
		dismissDialog();
		super.onResponse(response, action);
		// Only actions 1 and 2 store the header values; other actions leave the cache alone.
		switch (action) {
		case 1:
		case 2:
			Cache.put(StringDecoder.decode("")+themeKey, imageUrl);
			Cache.put(StringDecoder.decode("")+themeKey, description);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadSuccess() {
		// When both values are empty the header image collapses to zero height; otherwise the
		// image and description are shown.
		if(TextUtils.isEmpty(imageUrl)&&TextUtils.isEmpty(description)){
			headerImage.getLayoutParams().height = 0;
		}else{
			headerImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(imageUrl)));
			Logger.log(StringDecoder.decode(""), themeId+"");
			titleDesc.setText(StringDecoder.decode("")+description);
		}
	}
}
