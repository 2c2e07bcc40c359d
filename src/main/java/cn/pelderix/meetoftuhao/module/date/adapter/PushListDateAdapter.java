/*
 * Binds AppointmentMessage items from a paged list, read through getPageItem, into date list rows
 * whose views are cached in a DateItemHolder kept as the row tag. Each bind sets the action button
 * from level and type, splits the theme text across up to three lines by measuring it with the
 * row's Paint, and fills the image, video badge, time, address, gold, distance, rating and count
 * fields. A row tap stores ids in Prefs and opens DetailTestActivitiy; the action button reports
 * its position to the optional handler, and a nonzero timestamp makes the message block open a
 * theme page. textWidth, itemHeight and fittedCharCount are rewritten on every bind.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.BaseListAdapter;
import frame.base.FrameActivity;
import frame.base.bean.PageList;
import frame.util.Logger;
import frame.util.Prefs;

import java.io.Serializable;

/**
 * 类描述：约会适配器
 */
public class PushListDateAdapter extends BaseListAdapter<AppointmentMessage> implements Serializable{

	// 缩略图宽度
	private int thumbWidth;
	// 屏幕宽度
	private int screenWidth;
	// 文本预留尺寸
	private int zeroOffset;

	// 项高度
	private int  itemHeight;
	// 当前已经适配的字符总数
	private int  fittedCharCount;

	// 标题宽度
	private float   textWidth;
	
	/**
	 * Set by casting the constructor's Activity, so callers must pass a FrameActivity or
	 * construction fails with ClassCastException.
	 */
	private FrameActivity activity;
	private String avatarUrl;
	/**
	 * Null when built with the three-argument constructor.
	 */
	private Handler handler;

	
	public PushListDateAdapter(Activity activity, PageList<AppointmentMessage> pageList, String tag) {
		super(activity, pageList, tag);
		this.activity = (FrameActivity)activity;
		 // 获取适当的界面尺寸
		screenWidth = MyApplication.deviceInfo.width;
		thumbWidth = MyApplication.deviceInfo.height * (MyApplication.deviceInfo.scale(90) / 288);
		// Always 0, so each width below that adds it equals twoWidth.
		zeroOffset = screenWidth * 0;
	}
	
	/**
	 * Same setup as the other constructor, plus the handler that receives action button taps.
	 */
	public PushListDateAdapter(Activity activity, PageList<AppointmentMessage> pageList, String tag, Handler handler) {
		super(activity, pageList, tag);
		this.activity = (FrameActivity)activity;
		 // 获取适当的界面尺寸
		screenWidth = MyApplication.deviceInfo.width;
		thumbWidth = MyApplication.deviceInfo.height * (MyApplication.deviceInfo.scale(90) / 288);
		zeroOffset = screenWidth * 0;
		this.handler = handler;
	}

	/**
	 * A field initializer runs right after super(...) returns and before the rest of either
	 * constructor body, so context here is whatever the superclass constructor has set.
	 */
	private LayoutInflater inflater = LayoutInflater.from(context);

	
	@Override
	public String getRequestTag() {
		// A fixed value, the same for every instance whatever tag was given to the constructor.
		return StringDecoder
				.decode("");
	}

	@Override
	public String getCacheName() {
		// Taken from the page list, so adapters sharing a PageList share the cache name.
		return getPageList().cacheName;
	}

	@Override
	public String getItemKey(AppointmentMessage item) {
		// The key is the poster's user id as text, e.g. 42 gives "42"; two items with the same
		// user id give the same key.
		return item.getUserId() + "";
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		DateItemHolder holder = null;
		// Inflate and look up the views only for a fresh row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yh_date_list_item, null);
			holder = new DateItemHolder();
			holder.msgLayout = (LinearLayout) convertView.findViewById(R.id.dateList_item_msg_ll);
			holder.tagText = (TextView) convertView.findViewById(R.id.dateList_item_tag);//左上角标签
			holder.outLayout = (LinearLayout) convertView.findViewById(R.id.dateList_item_out_ll);
			holder.headImage = (SimpleDraweeView) convertView.findViewById(R.id.dateList_item_head_img);
			holder.nickNameText = (TextView) convertView.findViewById(R.id.dateList_item_nickName_tx);
			holder.auditText = (TextView) convertView.findViewById(R.id.dateList_item_audit_tv);
			holder.themeOneText = (TextView) convertView.findViewById(R.id.dateList_item_theme_one_tx);
			holder.themeTwoText = (TextView) convertView.findViewById(R.id.dateList_item_theme_two_tx);
			holder.timeText = (TextView) convertView.findViewById(R.id.dateList_item_time_tx);
			holder.addressText = (TextView) convertView.findViewById(R.id.dateList_item_adress_tx);
			holder.doWhatText = (TextView) convertView.findViewById(R.id.dateList_item_doWhat_tx);
			holder.goldNumText = (TextView) convertView.findViewById(R.id.dateList_item_goldNum_tx);
			holder.replyNumText = (TextView) convertView.findViewById(R.id.dateList_item_replyNum_tx);
			holder.sexImage = (ImageView) convertView.findViewById(R.id.dateList_item_sex_img);
			holder.ageText = (TextView) convertView.findViewById(R.id.dateList_item_age_tx);
			holder.vipLevelImage = (ImageView) convertView.findViewById(R.id.dateList_item_vipLevel_img);
			holder.distanceText = (TextView) convertView.findViewById(R.id.dateList_item_distance_tx);
			holder.carImage = (ImageView) convertView.findViewById(R.id.dateList_item_car_img);
			holder.browseNumText = (TextView) convertView.findViewById(R.id.dateList_item_browseNum);
			holder.commentsNumText = (TextView) convertView.findViewById(R.id.dateList_item_commentsNum);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.dateList_item_rb);
			holder.lowRatingBar = (RatingBar) convertView.findViewById(R.id.dateList_item_low_rb);
			holder.sketchBgLayout = (LinearLayout) convertView.findViewById(R.id.dateList_item_sketch_bg_fbg);
			holder.goldNumBgLayout = (LinearLayout) convertView.findViewById(R.id.dateList_item_goldNum_bg_ll);
			holder.hasVideoLayout = (LinearLayout) convertView.findViewById(R.id.dateList_item_hasvideo_ly);
			holder.dateImgLayout = (RelativeLayout) convertView.findViewById(R.id.dateList_item_dateImg_rl);
			holder.dateImage = (SimpleDraweeView) convertView.findViewById(R.id.dateList_item_date_img);
			holder.contentText = (TextView) convertView.findViewById(R.id.dateList_item_content_tx);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.dateList_item_content_ll);
			holder.outRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.dateList_item_out_rl);
			holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.dateList_item_bottom_rl);
			//第三主题
			holder.themeThreeText = (TextView) convertView.findViewById(R.id.dateList_item_theme_three_tx);
			holder.carThreeImage = (ImageView) convertView.findViewById(R.id.dateList_item_car_three_img);
			
			holder.dateButton = (LinearLayout) convertView.findViewById(R.id.dateList_item_date_btn_new);
			holder.dateButtonText = (TextView) convertView.findViewById(R.id.dateList_item_date_text_new);
			holder.themeThreeLayout = (LinearLayout) convertView.findViewById(R.id.date_Theme_three_global_ll);
			
			RelativeLayout.LayoutParams vipImgParms = new RelativeLayout.LayoutParams(thumbWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			
			convertView.setTag(holder);
		} else {
			holder = (DateItemHolder) convertView.getTag();
		}
		
		final AppointmentMessage message = getPageItem(position);
		
		// Visibility is reset on every bind because a recycled row may have hidden the button. It
		// is hidden again for the current user's own date, a check that needs
		// MyApplication.currentUser to be set, and when level is not 1 and type is null.
		holder.dateButton.setVisibility(View.VISIBLE);
		//自己的约会看不到按钮
		if (message.getTarget().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()) {
			holder.dateButton.setVisibility(View.GONE);
		}
		// Level 1 wins over type. Type 0 gets the list button background and types 1 to 6 the
		// other shape; any other type changes neither text nor background.
		if (message.getLevel() != null && message.getLevel() == 1) {
			holder.dateButtonText.setText(StringDecoder.decode(""));
			holder.dateButton.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
		} else if (message.getType() != null) {
			switch (message.getType()) {
			case 0:
				holder.dateButtonText.setText(StringDecoder.decode(""));
				holder.dateButton.setBackgroundResource(R.drawable.x_yh_date_listitem_btn);
				break;
			case 1:
				holder.dateButtonText.setText(StringDecoder.decode(""));
				holder.dateButton.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
				break;
			case 2:
				holder.dateButtonText.setText(StringDecoder.decode(""));
				holder.dateButton.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
				break;
			case 3:
				holder.dateButtonText.setText(StringDecoder.decode(""));
				holder.dateButton.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
				break;
			case 4:
			case 5:
			case 6:
				holder.dateButtonText.setText(StringDecoder.decode(""));
				holder.dateButton.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
				break;
			default:
				break;
			}
		}else{
			holder.dateButton.setVisibility(View.GONE);
		}
		
		// without a handler the button takes no tap of its own: the row's tap opens the date
		if (handler != null)
		holder.dateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
				// obtainMessage(what, obj) boxes the position into obj, so the handler sees what
				// 36 with an Integer.
				handler.obtainMessage(36,position).sendToTarget();
			}
		});
		
		//item点击
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ids go through Prefs, not intent extras: the poster's id, then the target
				// user's id, then a fixed entry, all written before the activity starts. If the
				// activity is already on the stack, FLAG_ACTIVITY_CLEAR_TOP clears the activities
				// above it.
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, DetailTestActivitiy.class);
				Prefs.put(StringDecoder.decode(""), message.getUserId().longValue());
				Prefs.put(StringDecoder.decode(""), message.getTarget().getUserId().longValue());
				Prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
				context.startActivity(intent);
			}
		});
		
		//视频
		if (message.getState() == 1) {
			// State 1 shows the video badge; any other value hides it.
			holder.hasVideoLayout.setVisibility(View.VISIBLE);
		} else {
			holder.hasVideoLayout.setVisibility(View.GONE);
		}
		//图片
		String dateImgUrl = message.getNote();
		// The picture area shows only when the note is non-null, and the URL goes through
		// AppUtils2.sanitizeUrl before parsing.
		if (dateImgUrl != null) {
			holder.dateImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(dateImgUrl)));
			holder.dateImgLayout.setVisibility(View.VISIBLE);
		} else {
			holder.dateImgLayout.setVisibility(View.GONE);
		}
		
		message.getMinCount();
		holder.doWhatText.setText(message.getTitle());
		// The title's pixel width shortens the first theme line: with screenWidth 1080, a 300px
		// title and scale(174) of 522, oneWidth is 258. The later lines get screenWidth minus
		// scale(166).
		textWidth = measureTextWidth(holder.doWhatText,message.getTitle());
		int oneWidth = (int) (screenWidth - textWidth - MyApplication.deviceInfo.scale(174));
		int twoWidth = screenWidth - MyApplication.deviceInfo.scale(166);
		// 164dp converted to pixels; at density 3 that is 492.
		itemHeight = dpToPx(context, 164);
		
		// 设置当前指定项高度
        ViewGroup.LayoutParams params = holder.outRelativeLayout.getLayoutParams();
        // Writes the height onto the outer layout's existing params object.
        params.height = itemHeight;
        
        String phone = message.getLocation();
        // The theme text is getPhone(), plus a tab and getLocation() when the latter is non-empty.
        String theme = message.getPhone();
        
        if(!TextUtils.isEmpty(phone)){
        	theme = theme + "\t" + phone;
        }
        Paint paint = holder.themeOneText.getPaint();
		// breakText counts how many leading chars fit in oneWidth: for a 20-char theme with 8
		// fitting, themeOne is chars 0 to 7 and themeTwo the other 12.
		int pos = paint.breakText(theme, true,oneWidth, null );
		String themeOne = theme.substring(0,pos);
		String themeTwo = theme.substring(pos,theme.length());
		fittedCharCount = paint.breakText(themeTwo, true, zeroOffset+ twoWidth , null );

		// breakText never returns more than the length, so exactly one branch runs. If all of
		// themeTwo fits in twoWidth the third line is hidden. Otherwise the chars that fit stay on
		// line two and the rest go unmeasured to line three, e.g. 10 of 12 fitting leaves 2 for
		// line three.
		if(fittedCharCount == themeTwo.length()){
			holder.themeThreeLayout.setVisibility(View.GONE);
			themeTwo = themeTwo.substring(0, fittedCharCount);
			holder.themeTwoText.setMaxWidth(twoWidth);
			holder.themeOneText.setMaxWidth(oneWidth);
			holder.themeOneText.setText(themeOne);
			holder.themeTwoText.setText(themeTwo);
		}else if(fittedCharCount < themeTwo.length()){
			holder.themeThreeLayout.setVisibility(View.VISIBLE);
			fittedCharCount = paint.breakText(themeTwo, true, zeroOffset+ twoWidth , null );
			String theTwoReal = themeTwo.substring(0,fittedCharCount);
			String theThreeReal = themeTwo.substring(fittedCharCount,themeTwo.length());
			holder.themeTwoText.setMaxWidth(zeroOffset+twoWidth);
			holder.themeOneText.setMaxWidth(oneWidth);
			holder.themeThreeText.setMaxWidth(twoWidth + zeroOffset);
			holder.themeOneText.setText(themeOne);
			holder.themeTwoText.setText(theTwoReal);
			holder.themeThreeText.setText(theThreeReal);
		}
		holder.nickNameText.setText(message.getTarget().getNickName());
		
		// getVisible() of 1 shows the audit label; any other value hides it.
		holder.auditText.setVisibility(message.getVisible() == 1  ? View.VISIBLE : View.GONE);
		int age = message.getTarget().getAge();
		holder.ageText.setText(String.valueOf(age));
		
		// Sex 0 picks the woman background and icon; every other value picks the man ones.
		if (message.getTarget().getSex() == 0) {
			holder.sketchBgLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
			holder.sexImage.setImageResource(R.drawable.icon_sex_woman);
		} else {
			holder.sketchBgLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
			holder.sexImage.setImageResource(R.drawable.icon_sex_man);
		}
		
		if (message.getTarget().getVipLevel() > 0) {
			holder.vipLevelImage.setVisibility(View.VISIBLE);
			holder.vipLevelImage.setBackgroundResource(R.drawable.vip_label_vip);
		} else{
			holder.vipLevelImage.setVisibility(View.GONE);
		}
		
		String[] ageLabels = MyApplication.ageLabels;
		// The index goes straight into MyApplication.ageLabels, so it must be within that array; a
		// null index hides the tag.
		if(message.getTarget().getAgeLabelIndex() != null){
			String ageLabel = ageLabels[message.getTarget().getAgeLabelIndex()];
			holder.tagText.setText(ageLabel);
			holder.tagText.setVisibility(View.VISIBLE);
		}else{
			holder.tagText.setVisibility(View.GONE);
		}
		
		// Flags 1 to 5 add a suffix to the weekday date, and flag 0 formats the date again with a
		// second pattern. Any other flag leaves the time text as it was.
		String week = DateUtils.formatDateWithWeekday(message.getDate(), StringDecoder.decode(""), null);
		
		if (message.getFlag() == 1) {
			holder.timeText.setText(week + StringDecoder.decode(""));
		} else if (message.getFlag() == 2) {
			holder.timeText.setText(week + StringDecoder.decode(""));
		} else if (message.getFlag() == 3) {
			holder.timeText.setText(week + StringDecoder.decode(""));
		} else if (message.getFlag() == 4) {
			holder.timeText.setText(week + StringDecoder.decode(""));
		} else if (message.getFlag() == 5) {
			holder.timeText.setText(week + StringDecoder.decode(""));
		} else if (message.getFlag() == 0){
			holder.timeText.setText(DateUtils.formatDateWithWeekday(message.getDate(), StringDecoder.decode(""), StringDecoder.decode("")));
		}
		Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+message.getTimestamp());
		// A nonzero timestamp styles the address as a link and makes the message block open the
		// theme with that id. Zero clears the background and the listener, so a recycled row keeps
		// no earlier listener.
		if(message.getTimestamp() != 0){
			holder.addressText.setBackgroundResource(R.drawable.yh_datelist_item_adress_bg);
			holder.addressText.setTextColor(Color.parseColor(StringDecoder.decode("")));
			ThemeClickListener themeClickListener=new ThemeClickListener(message.getTimestamp());
			holder.msgLayout.setOnClickListener(themeClickListener);
		}else{
			holder.addressText.setBackgroundResource(0);
			holder.addressText.setTextColor(Color.parseColor(StringDecoder.decode("")));  
			holder.msgLayout.setOnClickListener(null);
		}
		holder.addressText.setText(message.getDistrict());//区域
		
		//新约会金币为0不显示
		if (message.getDistance() == 0d) {
			holder.goldNumBgLayout.setVisibility(View.GONE);
			holder.bottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.meet_tag_bg));
			holder.outLayout.setBackgroundResource(R.drawable.appointment_top_bg);
		} else {
			String goldNum = String.format(activity.getResources().getString(R.string.date_goldNum), "" + message.getDistance().longValue());
			holder.goldNumText.setText(goldNum);
			holder.goldNumBgLayout.setVisibility(View.VISIBLE);
			holder.bottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.vifrification));
			holder.outLayout.setBackgroundResource(R.drawable.appointment_top_gold_bg);
		}
		
		// Distance goes through formatDistance and then the sponor_distance format.
		String distance = formatDistance(message.getTarget().getDistance());
		distance = String.format(activity.getResources().getString(R.string.sponor_distance), distance);
		holder.distanceText.setText(distance);
		// A star level of 0 is shown as 1. A level of zero or more uses the five-star bar; a
		// negative level uses the low bar with that many stars, all filled, e.g. -2 shows 2 of 2.
		int starNum = message.getTarget().getStarLevel();
		if(starNum == 0){
			starNum = 1;
		}
		if(starNum>=0){
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.lowRatingBar.setVisibility(View.GONE);
			holder.ratingBar.setNumStars(5);
			holder.ratingBar.setRating(starNum);
		}else{
			holder.ratingBar.setVisibility(View.GONE);
			holder.lowRatingBar.setVisibility(View.VISIBLE);
			holder.lowRatingBar.setNumStars(Math.abs(starNum));
			holder.lowRatingBar.setRating(Math.abs(starNum));
		}
		
		holder.browseNumText.setText(message.getBrowseCount()+"");
		
		// Counts above 10 show a fixed text instead of the number.
		if(message.getMaxCount() > 10){
			holder.replyNumText.setText(StringDecoder.decode(""));
		}else{
			holder.replyNumText.setText(message.getMaxCount()+"");
		}
		holder.commentsNumText.setText(message.getJoinStatus() + "");

		avatarUrl = message.getTarget().getAvatarUrl();
		
		// The avatar URL is sanitized before Uri.parse, as the date image is.
		avatarUrl = AppUtils2.sanitizeUrl(avatarUrl);
		holder.headImage.setImageURI(Uri.parse(avatarUrl));
		return convertView;
	}
	
	/**
	 * method desc：将dip或dp值转换为px值，保证尺寸大小不变
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public int dpToPx(Context context, float dipValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 测量字符串长度
	 * @param tv
	 * @param str
	 * @return
	 */
	public float  measureTextWidth(TextView tv, String str)
	{
	    // Width in pixels of str drawn with the view's current Paint, so the view's text size and
	    // typeface count.
	    return tv.getPaint().measureText(str);
	}
	
	
	/**
	 * Holds the row's child views so recycled rows skip the lookups.
	 */
	public static class DateItemHolder {
		public TextView tagText;
		private LinearLayout msgLayout;
		private LinearLayout outLayout;
		public SimpleDraweeView headImage;
		public TextView nickNameText;
		private TextView auditText;
		public TextView themeOneText;
		public TextView themeTwoText;
		public TextView timeText;
		public TextView addressText;
		public TextView doWhatText;
		public TextView goldNumText;
		public TextView replyNumText;
		private ImageView sexImage;
		private TextView ageText;
		private ImageView vipLevelImage;
		private TextView distanceText;
		private ImageView carImage;
		private TextView browseNumText;
		private TextView commentsNumText;
		private RatingBar ratingBar;
		private RatingBar lowRatingBar;
		private LinearLayout sketchBgLayout;
		private LinearLayout goldNumBgLayout;
		private LinearLayout hasVideoLayout;
		private RelativeLayout dateImgLayout;
		private SimpleDraweeView dateImage;
		public TextView contentText;
		public LinearLayout contentLayout;
		public RelativeLayout outRelativeLayout;
		private RelativeLayout bottomLayout;
		public TextView themeThreeText;
		public ImageView carThreeImage;
		
		private LinearLayout dateButton;
		private TextView dateButtonText;
		public LinearLayout themeThreeLayout;
		
	}
	
	/**
	 * 除1000，并保留两位小数
	 * @param distance
	 * @return
	 */
	private String formatDistance(Double distance){
		// Divides by 1000 and rounds to two places through Math.round of the value times 100:
		// 12345 gives 12.345, 1234.5 rounds to 1235, and the result is "12.35"; 12000 gives
		// "12.0".
		Double docuDIouble =(double)distance/1000;
		return docuDIouble.valueOf(Math.round(docuDIouble  * 100) / 100d) + "";
	}

	/**
	 * Carries one theme id per bind, so a click opens the theme the row showed when it was bound.
	 */
	class ThemeClickListener implements View.OnClickListener{
		long themeId= 0;
		 
		public ThemeClickListener(long themeId) {
			this.themeId = themeId;
		}

		@Override
		public void onClick(View view) {
			// The id is passed as a String, e.g. 57 becomes "57".
			ActivityStarter.startActivityWithSerializable(context, DateThemeDetailActivity.class,StringDecoder.decode(""),""+themeId);
		}
	};

}
