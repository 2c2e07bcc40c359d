/*
 * A list adapter for the home feed of dynamics. Each row shows a post's media, text, like and
 * reply counts, and the author's avatar, name, VIP badge and a city line. getView chooses the
 * media layout from the post type. The image height is scaled to half the usable screen width,
 * keeping the source aspect ratio, and capped at maxImageHeight. The text may have a location
 * substituted into it. Row clicks post message 701 and greeting-button clicks post 703, each
 * carrying the row position. updateData swaps the list and refreshes the rows.
 */
package cn.pelderix.meetoftuhao.module.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.util.Logger;
import frame.image.ImagePipelineManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主页roll-list的适配器
 * 
 *
 */
public class DynamicListAdapter extends BaseAdapter {

	private List<Dynamic> dynamics;
	private Handler handler;
	private Context context;
	/**
	 * imageWidth is half the screen width minus a scaled margin. maxImageHeight is the screen
	 * height minus a scaled 104, and caps every computed image height.
	 */
	private int imageWidth, maxImageHeight;
	private ScreenScaler screen;
	/**
	 * Per-row flag, reset at the start of each media step and set only for type -2. It decides
	 * whether the title gets leading spaces.
	 */
	private boolean indented;
	/**
	 * Only a holder between building a controller and attaching it to the current row's image.
	 */
	private com.facebook.drawee.interfaces.DraweeController controller;
	public DynamicListAdapter(Context c, Handler handler,
			List<Dynamic> dynamics) {
		this.dynamics = dynamics;
		this.handler = handler;
		this.context = c;
		screen = MyApplication.deviceInfo;
		maxImageHeight = screen.height - screen.scale(104);
		imageWidth = (screen.width - screen.scale(24)) / 2;
	}
	@Override
	public int getCount() {
		return dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the dynamic's own id, not its position.
		return dynamics.get(position).getDynamicId();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.infos_list, null);
			holder = new ViewHolder();
			holder.image = (SimpleDraweeView) view
					.findViewById(R.id.yh_home_dynamics_item_img); // 图片
			holder.title = (TextView) view
					.findViewById(R.id.yh_home_dynamics_item_theme_tx); // 标题
			holder.themeImage = (ImageView) view
					.findViewById(R.id.yh_home_dynamics_item_theme_img); // 标题标签
			holder.zanNum = (TextView) view
					.findViewById(R.id.yh_home_dynamics_item_zan_num_tx); // 赞的数量
			holder.commentNum = (TextView) view
					.findViewById(R.id.yh_home_dynamics_item_comment_num_tx); // 评论的数量
			holder.headImage = (SimpleDraweeView) view
					.findViewById(R.id.yh_home_dynamics_item_head_img); // 头像
			holder.nameText = (TextView) view
					.findViewById(R.id.yh_home_dynamics_item_name_tx); // 名称
			holder.cityText = (TextView) view
					.findViewById(R.id.yh_home_dynamics_item_city_tx); // 城市
			holder.videoImage = (ImageView) view
					.findViewById(R.id.yh_home_dynamics_item_video_img); // 视频标识
			holder.imageLayout = (RelativeLayout) view
					.findViewById(R.id.yh_home_dynamics_item_img_rl); //大图
			holder.multiImageLayout = (RelativeLayout) view.findViewById(R.id.yh_home_dynamics_item_multi_img_rl);  //多图布局
			holder.multiImageText = (TextView) view.findViewById(R.id.yh_home_dynamics_item_multi_img_tx);  //多图数量
			holder.vipImage = (ImageView) view
					.findViewById(R.id.yh_home_dynamics_item_vipLevel_img); // vip
			
			holder.sayHelloButton = (LinearLayout) view.findViewById(R.id.yh_home_dynamics_item_sayhello_btn); //打招呼按钮
			holder.sayHelloText = (TextView) view.findViewById(R.id.yh_home_dynamics_item_sayhello_tv); // 打招呼Text
			holder.sayHelloImage = (ImageView)view.findViewById(R.id.yh_home_dynamics_item_sayhello_img); //打招呼图标

			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}
		final Dynamic d = dynamics.get(position);
		User u = d.getUser();
		Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+u.getCredit());
		// A null credit behaves like a non-zero credit. Only an explicit zero hides the icon and
		// disables the button, and that branch sets no listener.
		if(u.getCredit()!=null){
			if(u.getCredit().intValue()==0){
				holder.sayHelloImage.setVisibility(View.GONE);
				holder.sayHelloText.setText(StringDecoder.decode(""));
				holder.sayHelloText.setTextColor(Color.parseColor(StringDecoder.decode("")));
				holder.sayHelloButton.setBackgroundResource(R.drawable.x_yh_home_find_white_bg);
				holder.sayHelloButton.setEnabled(false);
			}else{
				holder.sayHelloImage.setVisibility(View.VISIBLE);
				holder.sayHelloText.setText(StringDecoder.decode(""));
				holder.sayHelloText.setTextColor(Color.parseColor(StringDecoder.decode("")));
				holder.sayHelloButton.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
				holder.sayHelloButton.setEnabled(true);
				holder.sayHelloButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						handler.obtainMessage(703, position).sendToTarget();
					}
				});
			}
		}else{
			holder.sayHelloImage.setVisibility(View.VISIBLE);
			holder.sayHelloText.setText(StringDecoder.decode(""));
			holder.sayHelloText.setTextColor(Color.parseColor(StringDecoder.decode("")));
			holder.sayHelloButton.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
			holder.sayHelloButton.setEnabled(true);
			holder.sayHelloButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					handler.obtainMessage(703, position).sendToTarget();
				}
			});
		}

		// Reset for every row because the holder views are recycled. If both text and image are
		// empty, the URL stays "" and w and h stay 0, which gives a square image.
		String url = "";
		int w=0,h=0;
		indented=false;
		// Only type 1 with getLikeCount above 1 shows the multi-image badge again, so it is hidden
		// for every other row.
		holder.multiImageLayout.setVisibility(View.GONE);  //默认隐藏多图
		if (d.getType() != null){
				switch (d.getType()) {
				case 0: // 视频
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.videoImage.setVisibility(View.VISIBLE);
					holder.themeImage.setVisibility(View.GONE);  //隐藏徒换幸福吧标签
					
					// A non-empty text field is used as the media URL, with longitude and latitude
					// as width and height. Otherwise the image field is used, with distance and
					// rating as the size.
					if(!TextUtils.isEmpty(d.getText())){
						w=d.getLongitude().intValue();
						h=d.getLatitude().intValue();
						url=d.getText();
					}else if (!TextUtils.isEmpty(d.getImage())) {
						w=Double.valueOf(d.getDistance()).intValue();
						h= Double.valueOf(d.getRating()).intValue();
						url=d.getImage();
					}
				    // Keeps the source aspect ratio at imageWidth. For example, with imageWidth
				    // 500, w 800 and h 1200, the height is 1200 * 500 / 800 = 750, then capped at
				    // maxImageHeight.
				    int vHeight = w > 0 ? h*imageWidth/w : imageWidth;  //图片的重新缩放高度
				    if(vHeight > maxImageHeight){ 
				    	vHeight = maxImageHeight;
				    }
					RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(imageWidth,vHeight);
					holder.image.setLayoutParams(vParams);
					Uri uri=Uri.parse(AppUtils2.sanitizeUrl(url));
					// The image is decoded at half the displayed size on each side.
					controller = ImagePipelineManager.loadImage(holder.image, uri,imageWidth/2,vHeight/2);
					holder.image.setController(controller);
					break;
				case 1:	// 普通图片
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.videoImage.setVisibility(View.GONE);
					holder.themeImage.setVisibility(View.GONE);  //隐藏徒换幸福吧标签
					
					if(!TextUtils.isEmpty(d.getText())){
						w=d.getLongitude().intValue();
						h=d.getLatitude().intValue();
						url=d.getText();
					}else if (!TextUtils.isEmpty(d.getImage())) {
						w=Double.valueOf(d.getDistance()).intValue();
						h= Double.valueOf(d.getRating()).intValue();
						url=d.getImage();
					}
					// Same integer scaling as the video case; the operand order doesn't change the
					// result.
					int imageHeight = w > 0 ? imageWidth*h/w : imageWidth;
					if(imageHeight > maxImageHeight){ 
						imageHeight = maxImageHeight;
					}
					Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+w+StringDecoder.decode("")+h+StringDecoder.decode("")+imageHeight+StringDecoder.decode("")+imageWidth);
					RelativeLayout.LayoutParams vImageParams = new RelativeLayout.LayoutParams(imageWidth,imageHeight);
					holder.image.setLayoutParams(vImageParams);
					Uri uriImage=Uri.parse(AppUtils2.sanitizeUrl(url));
					controller = ImagePipelineManager.loadImage(holder.image, uriImage,imageWidth/2,imageHeight/2);
					holder.image.setController(controller);
					Logger.log(StringDecoder.decode(""), ""+url);
					// getLikeCount is shown here as the number of pictures in the post.
					if(d.getLikeCount()>1){
						holder.multiImageLayout.setVisibility(View.VISIBLE);  //多图布局
						holder.multiImageText.setText(""+d.getLikeCount());      //多图图片数量
					}
					break;
				case -2: 	// 徒换幸福吧
					indented=true;
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.videoImage.setVisibility(View.GONE);
					holder.themeImage.setVisibility(View.VISIBLE);  //显示徒换幸福吧标签
					if(!TextUtils.isEmpty(d.getText())){
						w=d.getLongitude().intValue();
						h=d.getLatitude().intValue();
						url=d.getText();
					}else if (!TextUtils.isEmpty(d.getImage())) {
						w=Double.valueOf(d.getDistance()).intValue();
						h= Double.valueOf(d.getRating()).intValue();
						url=d.getImage();
					}
					// vHeight was declared in case 0, and a switch body is one scope, so here it
					// is only reassigned.
					vHeight = w > 0 ? h*imageWidth/w : imageWidth;
					if(vHeight > maxImageHeight){ 
						vHeight = maxImageHeight;
					}
					RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(imageWidth,vHeight);
					holder.image.setLayoutParams(tParams);
					Uri tUri=Uri.parse(AppUtils2.sanitizeUrl(url));
					controller = ImagePipelineManager.loadImage(holder.image, tUri,imageWidth/2,vHeight/2);
					holder.image.setController(controller);
					break;
				case 2: 	// 只有文字		
					Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
					holder.imageLayout.setVisibility(View.GONE); //图片布局
					holder.themeImage.setVisibility(View.GONE); //徒换幸福吧
					break;
				default:
					break;
				}
			
		}
		
		String b = d.getContent();  // 动态内容
		if ((TextUtils.isEmpty(b))) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			// The content is searched with a decoded pattern. Only when it matches is every
			// occurrence of a decoded literal replaced by the location; String.replace matches
			// literally, not as a regex.
			if(d.getLocation() != null && !d.getLocation().equals("")){
				List<Integer> mList = new ArrayList<Integer>();
				Pattern pattern = Pattern.compile(StringDecoder.decode(""));
				Matcher matcher = pattern.matcher(b);
				while (matcher.find()) {
					mList.add(matcher.start());
				}
				if(mList.size()>0){
						b = b.replace(StringDecoder.decode(""), d.getLocation());
					// Rows of type -2, which show themeImage, get seven spaces in front of the
					// text.
					if(indented){
						holder.title.setText("       "+b);	
					}
					else{
						holder.title.setText(b);	
					}
					
				}
				else{
					if(indented){
						holder.title.setText("       "+b);	
					}	else{
						holder.title.setText(b);	
					}
				
				}
			}else{
				if(indented){
					holder.title.setText("       "+b);	
				}
				else{
					holder.title.setText(b);	
				}
			}
		}
	
		// getStatus is shown as the like count and getReplyCount as the comment count.
		holder.zanNum.setText(d.getStatus() + "");
		holder.commentNum.setText(d.getReplyCount() + "");
       
		// 头像
		holder.headImage.setImageURI(
				Uri.parse(AppUtils2.sanitizeUrl(u.getAvatar())));

		// 昵称
		holder.nameText.setText(u.getRealName());
		// vip等级判断
		Integer vipLevel=u.getVip();
		if(vipLevel!=null && vipLevel>0){
			holder.vipImage.setVisibility(View.VISIBLE);
			holder.vipImage.setBackgroundResource(R.drawable.vip_label_vip);
		}else{
			holder.vipImage.setVisibility(View.GONE);
		}
		String city=u.getSchool();
		String craft=u.getIndustry();
		// When both school and industry equal the decoded value, the saved avatar and saved
		// nickname from MyApplication are used in their place.
		if(TextUtils.equals(city, StringDecoder.decode(""))&&TextUtils.equals(craft, StringDecoder.decode(""))){
			city = MyApplication.getSavedAvatar();
			craft =MyApplication.getSavedNickname();
		}
		if (city != null&& craft!=null) {
			 holder.cityText.setText(AppUtils2.getFormattedString(craft, city));
		} else {
			holder.cityText.setText("");
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.obtainMessage(701, position).sendToTarget();
			}
		});
		return view;
	} 
	class ViewHolder {
		SimpleDraweeView image,headImage;
		TextView title, zanNum, commentNum, nameText, cityText,multiImageText;
		ImageView videoImage,vipImage,themeImage;
		RelativeLayout imageLayout,multiImageLayout;
		LinearLayout sayHelloButton;
		TextView sayHelloText;
		ImageView sayHelloImage;
	}
	/**
	 * Replaces the list reference itself rather than copying it. notifyDataSetChanged must run on
	 * the UI thread.
	 */
	public void updateData(List<Dynamic> dynamics) {
		this.dynamics = dynamics;
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		this.notifyDataSetChanged();
	}

}
