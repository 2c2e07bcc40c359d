/*
 * Binds a list of AppointmentMessage items to ListView rows of three kinds: a paged strip of date
 * themes, an ad row, and a regular appointment row, chosen per position by comparing the item's
 * title with two decoded marker strings. getView inflates a layout and a view holder for a kind on
 * first use, stores the holder in the view's tag, and on recycled views only reads it back before
 * filling it from the item. Row clicks, status-button taps, long presses and ad taps are not
 * handled here but posted as Messages to the Handler supplied at construction, while avatar and
 * address taps start activities directly. setAppointments and refreshIfPresent let callers swap
 * the data or trigger a redraw.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.util.Logger;
import frame.util.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会适配器
 */

public class DateListAdapter extends BaseAdapter{

    /**
     * Backing data for every row; the constructor swaps a null argument for an empty list, and
     * setAppointments ignores null, so this reference is not null once construction finishes.
     */
    private List<AppointmentMessage> appointments;
    private Context context;
    /**
     * Receives row actions as Messages with what codes 35 (row tap, item as obj), 36 (status
     * button, position as obj), 37 (ad tap, Ad as obj), 10 (long press, position in arg1) and 1
     * (first-row check); it is also handed to each ThemePushPagerAdapter.
     */
    private Handler handler;
    private LayoutInflater inflater;
    /**设备屏幕宽**/
    private int  screenWidth;
    /**主题宽**/
    private int themeWidth;
    /**额外的宽度**/
    private int extraWidth;
    /**记录临界点**/
    private int breakIndex ;
    /**头像url**/
    private String imageUrl;
    /**item高度**/
    private int itemHeight;
    /**
     * Scratch value written on every item-row bind: the measured pixel width of the title text,
     * used to shrink the first line of the phone and address text.
     */
    private float textWidth;
    
    /**
     * View type ids; ListView needs each value returned by getItemViewType to lie in the range 0
     * to getViewTypeCount() minus one, which holds for the three ids returned here.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_THEME = 1;
    private final int TYPE_AD = 2;
    private final int TYPE_DEFAULT = 3;

    /**
     * A null list becomes an empty ArrayList, so getCount returns 0 rather than throwing; sizes
     * come from the shared MyApplication.deviceInfo scaler.
     */
    public DateListAdapter(Context context, List<AppointmentMessage> appointments, Handler handler){
        this.handler = handler;
        this.appointments = appointments != null ? appointments : new ArrayList<AppointmentMessage>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        ScreenScaler scaler = MyApplication.deviceInfo;
        // screenWidth is the base for both per-row line-width budgets computed in getView.
        screenWidth = scaler.width;
        themeWidth = scaler.height * (MyApplication.deviceInfo.scale(90) / 288);
    }

    /**
     * A title equal to the first decoded string makes a theme row, one equal to the second makes
     * an ad row, and any other title, including null, makes a regular item row, because equals is
     * called on the decoded string rather than on the title.
     */
    @Override
    public int getItemViewType(int position) {
        String str = Strings.decode("");
        if (str.equals(appointments.get(position).getTitle())) {
        	return TYPE_THEME;
        }
        String str1 = Strings.decode("");
        if (str1.equals(appointments.get(position).getTitle())) {
            return TYPE_AD;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every id getItemViewType can return, or ListView's recycler may hand a view
        // of one kind to a row of another.
        return 3;
    }

    @Override
    public int getCount() {
        return appointments.size();
    }

    @Override
    public Object getItem(int position) {
        return appointments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list is replaced or reordered.
        return position;
    }

    /**
     * Holder variables are reset to null in every path, so only the holder matching this row's
     * type is ever dereferenced in the binding switch below.
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        DateItemHolder dateItemHolder;
        ThemeViewHolder themeViewHolder;
        AdViewHolder adViewHolder;
        int type = getItemViewType(position);
        // First use of a view: inflate the layout for this type, look up its children once and
        // keep them in the tag so recycled views skip findViewById.
        if(view == null){
            themeViewHolder = null;
            dateItemHolder = null;
            adViewHolder = null;
            switch (type) {
			case TYPE_THEME:
				// Inflated without a parent, so layout attributes on the root are not applied; the
				// pager container's height is instead set explicitly during binding.
				view = inflater.inflate(R.layout.yh_date_list_theme_push_viewpager, null);
				final ThemeViewHolder tViewHolder = new ThemeViewHolder();
				tViewHolder.themeLayout = (RelativeLayout)view.findViewById(R.id.dateList_item_theme_rl);
				tViewHolder.themePager = (ViewPager)view.findViewById(R.id.dateList_item_theme_viewpager);
				tViewHolder.dotLayout = (LinearLayout)view.findViewById(R.id.dateList_item_themes_dot_ly);
				view.setTag(tViewHolder);
				themeViewHolder = tViewHolder;
				break;
			case TYPE_AD:
		        // Inflated against the parent without attaching, so the root's layout attributes
		        // from XML take effect and ListView adds the view itself.
		        view = inflater.inflate(R.layout.yh_date_list_ad_push_item, parent, false);
		        final AdViewHolder adHolder=new AdViewHolder();
		        adHolder.headImage=(SimpleDraweeView)view.findViewById(R.id.yh_date_ads_head_img);
		        adHolder.nameText=(TextView)view.findViewById(R.id.yh_date_ads_name_tv);
		        adHolder.descriptionText = (TextView)view.findViewById(R.id.yh_date_ads_description_tv);
		        view.setTag(adHolder);
		        adViewHolder = adHolder;
				break;
			case TYPE_ITEM:
				view = inflater.inflate(R.layout.yh_date_list_item, null);
					final DateItemHolder dItemHolder = new DateItemHolder();
					dItemHolder.msgLayout = (LinearLayout) view.findViewById(R.id.dateList_item_msg_ll);
					dItemHolder.tagText = (TextView)view.findViewById(R.id.dateList_item_tag);
					dItemHolder.outLayout = (LinearLayout) view.findViewById(R.id.dateList_item_out_ll);
					dItemHolder.headImage = (SimpleDraweeView)view.findViewById(R.id.dateList_item_head_img);
					dItemHolder.nickNameText = (TextView) view.findViewById(R.id.dateList_item_nickName_tx);
					dItemHolder.auditText = (TextView) view.findViewById(R.id.dateList_item_audit_tv);
					dItemHolder.themeOneText = (TextView) view.findViewById(R.id.dateList_item_theme_one_tx);
					dItemHolder.themeTwoText = (TextView) view.findViewById(R.id.dateList_item_theme_two_tx);
					dItemHolder.timeText = (TextView) view.findViewById(R.id.dateList_item_time_tx);
					dItemHolder.addressText = (TextView) view.findViewById(R.id.dateList_item_adress_tx);
					dItemHolder.doWhatText = (TextView) view.findViewById(R.id.dateList_item_doWhat_tx);
					dItemHolder.goldNumText = (TextView) view.findViewById(R.id.dateList_item_goldNum_tx);
					dItemHolder.replyNumText = (TextView) view.findViewById(R.id.dateList_item_replyNum_tx);
					dItemHolder.sexImage = (ImageView) view.findViewById(R.id.dateList_item_sex_img);
					dItemHolder.ageText = (TextView) view.findViewById(R.id.dateList_item_age_tx);
					dItemHolder.vipLevelImage = (ImageView) view.findViewById(R.id.dateList_item_vipLevel_img);
					dItemHolder.distanceText = (TextView) view.findViewById(R.id.dateList_item_distance_tx);
					dItemHolder.carImage = (ImageView) view.findViewById(R.id.dateList_item_car_img);
					dItemHolder.browseNumText = (TextView)view.findViewById(R.id.dateList_item_browseNum);
					dItemHolder.commentsNumText = (TextView)view.findViewById(R.id.dateList_item_commentsNum);
					dItemHolder.ratingBar = (RatingBar) view.findViewById(R.id.dateList_item_rb);
					dItemHolder.lowRatingBar = (RatingBar) view.findViewById(R.id.dateList_item_low_rb);
					dItemHolder.sketchBgLayout = (LinearLayout) view.findViewById(R.id.dateList_item_sketch_bg_fbg);
					dItemHolder.goldNumBgLayout = (LinearLayout) view.findViewById(R.id.dateList_item_goldNum_bg_ll);
					dItemHolder.hasVideoLayout = (LinearLayout) view.findViewById(R.id.dateList_item_hasvideo_ly);
					//大头图和大头图文字信息
					dItemHolder.dateImageLayout = (RelativeLayout) view.findViewById(R.id.dateList_item_dateImg_rl);
					dItemHolder.dateImage = (SimpleDraweeView) view.findViewById(R.id.dateList_item_date_img);
					dItemHolder.contentText = (TextView) view.findViewById(R.id.dateList_item_content_tx);
					dItemHolder.contentLayout = (LinearLayout) view.findViewById(R.id.dateList_item_content_ll);
					dItemHolder.outRelativeLayout = (RelativeLayout) view.findViewById(R.id.dateList_item_out_rl);
					dItemHolder.bottomLayout = (RelativeLayout) view.findViewById(R.id.dateList_item_bottom_rl);
					//第三行
					dItemHolder.themeThreeText = (TextView) view.findViewById(R.id.dateList_item_theme_three_tx);
					dItemHolder.carThreeImage = (ImageView) view.findViewById(R.id.dateList_item_car_three_img);
					dItemHolder.globalLayout = (LinearLayout) view.findViewById(R.id.date_Theme_three_global_ll);
					dItemHolder.dateButtonLayout = (LinearLayout)view.findViewById(R.id.dateList_item_date_btn_new);
					dItemHolder.dateButtonText = (TextView)view.findViewById(R.id.dateList_item_date_text_new);
					dItemHolder.flagImage = (ImageView)view.findViewById(R.id.dateList_item_iv);
					new RelativeLayout.LayoutParams(themeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			        view.setTag(dItemHolder);
			        dateItemHolder = dItemHolder;
				break;

			default:
				break;
			}
		}else {
			 // Recycled view: ListView only passes back a view created for the same type, which is
			 // what makes the casts from getTag below match.
			 switch (type) {
			case TYPE_THEME:
				themeViewHolder = (ThemeViewHolder) view.getTag();
				dateItemHolder = null;
				adViewHolder = null;
				break;
			case TYPE_ITEM:
				dateItemHolder = (DateItemHolder) view.getTag();
				themeViewHolder = null;
				adViewHolder = null;
				break;
			case TYPE_AD:
				 adViewHolder = (AdViewHolder) view.getTag();
				 dateItemHolder = null;
				 themeViewHolder = null;
				break;
			default:
				themeViewHolder = null;
				dateItemHolder = null;
				adViewHolder = null;
				break;
			}
			
		}
		// Binding runs for both fresh and recycled views, so each branch sets every visibility
		// explicitly to undo state left from the row the view last showed.
		final AppointmentMessage appointment = appointments.get(position);
		switch (type) {
		case TYPE_THEME:
			// An empty or null theme list hides the whole row instead of showing an empty pager.
			List<DateTheme> themes = appointment.getDateThemes();
			// 设置主题浏览dot点
			if (themes != null && themes.size() > 0) {
				view.setVisibility(View.VISIBLE);
				// Height keeps a 312:672 ratio to the width minus side padding; with a width of
				// 1080 and scale(20) returning 40, it is (1040 * 312) / 672 = 482 after integer
				// division, and multiplying first keeps the precision.
				themeViewHolder.themeLayout.getLayoutParams().height = (MyApplication.deviceInfo.width -
						MyApplication.deviceInfo.scale(20)) * 312 / 672;
				// 设置themePager的PagerAdapter以及index
				final ThemePushPagerAdapter adapter = new ThemePushPagerAdapter(context, handler, themes);
				themeViewHolder.themePager.setAdapter(adapter);
				themeViewHolder.themePager.setCurrentItem(0);
				// 设置themeViewPager的PageChangeListener
				int size = themes.size();
				// Dots are only shown for two or more themes; createDotViews rebuilds them, and
				// the listener is given the same size so its loop covers exactly the created dots.
				if (size > 1) {
					themeViewHolder.dotLayout.setVisibility(View.VISIBLE);
					themeViewHolder.themePager
							.setOnPageChangeListener(new DotPageChangeListener(size, createDotViews(size,
									themeViewHolder.dotLayout)));
				} else {
					themeViewHolder.dotLayout.setVisibility(View.GONE);
				}
			} else {
				view.setVisibility(View.GONE);
			}
			break;
		case TYPE_AD:
			 final Ad ad = appointment.getAd();
		     // A null Ad hides the row; empty title, begin time or end time strings leave the
		     // previous content of that child in place.
		     if (ad != null) {
		            view.setVisibility(View.VISIBLE);
		            if (!TextUtils.isEmpty(ad.getTitle())) {
		            	// The ad's title field is used as the image address here, with begin and
		            	// end times feeding the name and description texts.
		            	adViewHolder.headImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(ad.getTitle())));
		            }
		            if (!TextUtils.isEmpty(ad.getBeginTime())) {
		                adViewHolder.nameText.setText(ad.getBeginTime());
		            }
		                if (!TextUtils.isEmpty(ad.getEndTime())) {
		                    adViewHolder.descriptionText.setText(ad.getEndTime());
		                }

		            view.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    handler.obtainMessage(37, ad).sendToTarget();
		                }
		            });
		        }else{
		            view.setVisibility(View.GONE);
		        }
			break;
		case TYPE_ITEM:
			
			// 设置监听事件
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Row taps are not handled locally; the item itself travels to the Handler.
					handler.obtainMessage(35, appointment).sendToTarget();

				}
			});
			// 设置状态文字
			if (appointment.getLevel() != null && appointment.getLevel() == 1) {
					dateItemHolder.dateButtonLayout.setVisibility(View.VISIBLE);
					dateItemHolder.dateButtonText.setText(Strings.decode(""));
					dateItemHolder.dateButtonLayout.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
			} else if (appointment.getType() != null) {
				dateItemHolder.dateButtonLayout.setVisibility(View.VISIBLE);
				switch (appointment.getType()) {
					case 0:
						dateItemHolder.dateButtonText.setText(Strings.decode(""));
						dateItemHolder.dateButtonLayout.setBackgroundResource(R.drawable.x_yh_date_listitem_btn);
						break;
					case 1:
						dateItemHolder.dateButtonText.setText(Strings.decode(""));
						dateItemHolder.dateButtonLayout.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
						break;
					case 2:
						dateItemHolder.dateButtonText.setText(Strings.decode(""));
						dateItemHolder.dateButtonLayout.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
						break;
					case 3:
						dateItemHolder.dateButtonText.setText(Strings.decode(""));
						dateItemHolder.dateButtonLayout.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
						break;
					case 4:
					case 5:
					case 6:
						dateItemHolder.dateButtonText.setText(Strings.decode(""));
						dateItemHolder.dateButtonLayout.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
						break;
					default:
						break;
				}
			}else{
				dateItemHolder.dateButtonLayout.setVisibility(View.GONE);
			}

			// The button listener is installed even while the button is hidden, so it is always
			// replaced when a view is rebound.
			dateItemHolder.dateButtonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.log(Strings.decode(""), Strings.decode(""));
					// Only the position is sent, so the receiver must read the item from the same
					// list this adapter shows.
					handler.obtainMessage(36, Integer.valueOf(position)).sendToTarget();
				}
			});
			// 设置长按
			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// The position goes in arg1 and the item in obj; returning true consumes the
					// long press so the ordinary click does not also fire.
					Message msg = handler.obtainMessage(10, position, 0, appointment);
					msg.sendToTarget();
					return true;
				}
			});


			// 1:显示,否则不显示
			if (appointment.getState() == 1) {
				// A state of exactly 1 shows the video marker; every other state hides it.
				dateItemHolder.hasVideoLayout.setVisibility(View.VISIBLE);
			} else {
				dateItemHolder.hasVideoLayout.setVisibility(View.GONE);
			}

			// 设置约会主题大头图
			String uri = appointment.getNote();
			// A null note hides the large image area; an empty string still reaches the image
			// view.
			if (uri != null) {
				dateItemHolder.dateImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(uri)));
				dateItemHolder.dateImageLayout.setVisibility(View.VISIBLE);
			} else {
				dateItemHolder.dateImageLayout.setVisibility(View.GONE);
			}

			// 设置约会主题文字
			dateItemHolder.doWhatText.setText(appointment.getTitle());

			// Measured with the title view's own Paint so the width matches how the title will be
			// drawn.
			textWidth = measureTextWidth(dateItemHolder.doWhatText, dateItemHolder.doWhatText.getText().toString());

			// First-line budget: screen width minus the title's width and a scaled margin; for
			// example 1080 - 300 - 348 gives 432 px if scale(174) returns 348.
			int firstMixWidth = (int) (screenWidth - textWidth - MyApplication.deviceInfo.scale(174));
			// Budget for the lines after the first, which no longer share the row with the title.
			int otherMixWidth = screenWidth - MyApplication.deviceInfo.scale(166);
			itemHeight =  MyApplication.deviceInfo.scale(164);
			dateItemHolder.outRelativeLayout.getLayoutParams().height = itemHeight;
			String address = appointment.getLocation();
			String phone = appointment.getPhone();
			// Phone and location are joined with a tab into one string that is then split across
			// up to three TextViews.
			String theme = phone;
			if (!TextUtils.isEmpty(address)) {
				theme += "\t" + address;
			}
			final Paint paint = dateItemHolder.themeOneText.getPaint();
			//首行临界点、剩余部分临界点
			int widthCharCount = paint.breakText(theme, true, firstMixWidth, null);
			// breakText counts how many leading characters fit into firstMixWidth; for a
			// 30-character string where 12 fit, first is characters 0 to 11 and remain holds the
			// other 18.
			String first = theme.substring(0,widthCharCount);
			String remain = theme.substring(widthCharCount,theme.length());
		
			//几行剩余在一起计算
			breakIndex = paint.breakText(remain,true, otherMixWidth, null);
				// If all of the remainder fits on the second line (breakIndex equals its length,
				// e.g. 18 of 18), the third-row container is hidden and two lines are used.
				if (breakIndex == remain.length()) {
					dateItemHolder.globalLayout.setVisibility(View.GONE);
					String second = remain.substring(0,breakIndex);
					dateItemHolder.themeTwoText.setMaxWidth(otherMixWidth);
					dateItemHolder.themeOneText.setMaxWidth(firstMixWidth);
					dateItemHolder.themeOneText.setText(first);
					dateItemHolder.themeTwoText.setText(second+ "");
				} else if (breakIndex < remain.length()) {
					// Otherwise the third row is shown and the remainder is broken again with the
					// widened second-line budget; whatever still does not fit goes to the third
					// line.
					dateItemHolder.globalLayout.setVisibility(View.VISIBLE);
					breakIndex = paint.breakText(remain, true, otherMixWidth + extraWidth, null);
					String second = remain.substring(0,breakIndex);
					String third = remain.substring(breakIndex,remain.length());
						dateItemHolder.themeTwoText.setMaxWidth(otherMixWidth + extraWidth);
						dateItemHolder.themeOneText.setMaxWidth(firstMixWidth);
						dateItemHolder.themeThreeText.setMaxWidth(otherMixWidth + extraWidth);
						dateItemHolder.themeOneText.setText(first);
						dateItemHolder.themeTwoText.setText(second + "");
						dateItemHolder.themeThreeText.setText(third + "");
				}

			// 设置发起者姓名
			dateItemHolder.nickNameText.setText(appointment.getTarget().getNickName());
			// A visibility value of 1 shows the audit label; any other value hides it.
			dateItemHolder.auditText.setVisibility(appointment.getVisible() == 1 ? View.VISIBLE : View.GONE);
			// 设置发起者年龄
			int age = appointment.getTarget().getAge();
			dateItemHolder.ageText.setText(String.valueOf(age));

			// 设置发起者性别和背景
			if(appointment.getTarget().getSex() == 0){
				dateItemHolder.sketchBgLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
				dateItemHolder.sexImage.setImageResource(R.drawable.icon_sex_woman);
			}else{
				dateItemHolder.sketchBgLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
				dateItemHolder.sexImage.setImageResource(R.drawable.icon_sex_man);
			}

			// 设置vip等级
			if (appointment.getTarget().getVipLevel() > 0) {
				dateItemHolder.vipLevelImage.setVisibility(View.VISIBLE);
				dateItemHolder.vipLevelImage.setBackgroundResource(R.drawable.vip_label_vip);
			} else {
				dateItemHolder.vipLevelImage.setVisibility(View.GONE);
			}
			//设置标签
	        if(appointment.getTarget().getTagIndex() != null){
	            // tagIndex is used directly as an index into the shared ageLabels array, so it
	            // must be within that array's bounds.
	            String changes = MyApplication.ageLabels[appointment.getTarget().getTagIndex()];
	            dateItemHolder.tagText.setText(changes);
	            dateItemHolder.tagText.setVisibility(View.VISIBLE);
	        }else{
	            dateItemHolder.tagText.setVisibility(View.GONE);
	        }


			// 处理约会时间
			String timestamp = appointment.getContactName();
			// contactName holds the timestamp string that is formatted here; the flag then chooses
			// which decoded suffix is appended.
			String dateStr = DateUtils.formatDateWithWeekday(timestamp, Strings.decode(""), null);

			// Flags 1 to 5 append a suffix to the formatted date, flag 0 formats the date with a
			// second pattern, and other flag values leave timeText unset.
			if (appointment.getFlag() == 1) {
				dateItemHolder.timeText.setText(dateStr + Strings.decode(""));
			} else if (appointment.getFlag() == 2) {
				dateItemHolder.timeText.setText(dateStr + Strings.decode(""));
			} else if (appointment.getFlag() == 3) {
				dateItemHolder.timeText.setText(dateStr + Strings.decode(""));
			} else if (appointment.getFlag() == 4) {
				dateItemHolder.timeText.setText(dateStr + Strings.decode(""));
			} else if (appointment.getFlag() == 5) {
				dateItemHolder.timeText.setText(dateStr + Strings.decode(""));
			} else if (appointment.getFlag() == 0) {
				dateItemHolder.timeText.setText(DateUtils.formatDateWithWeekday(timestamp, Strings.decode(""), Strings.decode("")));
			}

			// 点击地址链接到详情
			if (appointment.getTimestamp() != 0) {
				// A non-zero timestamp marks the address as linkable: it gets a background and
				// colour, and taps on the message block open the detail screen.
				dateItemHolder.addressText.setBackgroundResource(R.drawable.yh_datelist_item_adress_bg);
				dateItemHolder.addressText.setTextColor(Color.parseColor(Strings.decode("")));
				// A new listener per bind captures this row's id, so recycled views never open
				// another row's detail.
				AddressClickListener addressListener = new AddressClickListener(appointment.getTimestamp());
				dateItemHolder.msgLayout.setOnClickListener(addressListener);
			} else {
				dateItemHolder.addressText.setBackgroundResource(0);
				dateItemHolder.addressText.setTextColor(Color.parseColor(Strings.decode("")));
				dateItemHolder.msgLayout.setOnClickListener(null);
			}
			dateItemHolder.addressText.setText(appointment.getDistrict());

			// 设置约会内容
			dateItemHolder.doWhatText.setText(appointment.getTitle());

			// 如果是免费约会，则不显示能量
			if (appointment.getDistance().doubleValue() == 0) {
				// A distance of exactly 0 hides the gold badge and uses the plain backgrounds; any
				// other value shows the badge.
				dateItemHolder.goldNumBgLayout.setVisibility(View.GONE);
				dateItemHolder.bottomLayout.setBackgroundColor(context.getResources().getColor(R.color.meet_tag_bg));
				dateItemHolder.outLayout.setBackgroundResource(R.drawable.appointment_top_bg);
			} else {
				// longValue truncates, so 12.7 becomes "12" before being formatted into the
				// date_goldNum string.
				String c = appointment.getDistance().longValue() + "";
				String goldNum = String.format(context.getResources().getString(R.string.date_goldNum), c);
				dateItemHolder.goldNumText.setText(goldNum);
				dateItemHolder.goldNumBgLayout.setVisibility(View.VISIBLE);
				dateItemHolder.bottomLayout.setBackgroundColor(context.getResources().getColor(R.color.vifrification));
				dateItemHolder.outLayout.setBackgroundResource(R.drawable.appointment_top_gold_bg);
			}
			// 设置距离
			Double distance = appointment.getTarget().getDistance();
			// The target's distance is divided by 1000 before formatting, e.g. 2500 gives 2.5; a
			// null or NaN distance formats a literal 0.0 instead.
			String dis = String.format(context.getResources().getString(R.string.sponor_distance),
					distance != null && !Double.isNaN(distance)
							? AppUtils2.formatNumber(distance / 1000.0) : Double.valueOf(0.0));
			dateItemHolder.distanceText.setText(dis);
			if(appointment.getTarget().getFlagType() == 5){
				dateItemHolder.flagImage.setVisibility(View.VISIBLE);
			}else{
				dateItemHolder.flagImage.setVisibility(View.GONE);
			}
			// payStatus, maxCount and joinStatus are shown as the browse, reply and comment counts
			// respectively.
			String browseNum = appointment.getPayStatus() + "";
			dateItemHolder.browseNumText.setText(browseNum);

			// Counts above 10 are replaced by a fixed decoded label instead of the number.
			if (appointment.getMaxCount() > 10) {
				dateItemHolder.replyNumText.setText(Strings.decode(""));
			} else {
				String replyNum = appointment.getMaxCount() + "";
				dateItemHolder.replyNumText.setText(replyNum);
			}

			String commentNum = appointment.getJoinStatus() + "";
			dateItemHolder.commentsNumText.setText(commentNum);

			// 设置头像
			imageUrl = AppUtils2.sanitizeUrl(appointment.getTarget().getHeadUrl());
			// The sanitized head URL is kept in the imageUrl field, overwritten on each item bind.
			dateItemHolder.headImage.setImageURI(Uri.parse(imageUrl));
			// 设置头像点击事件
			dateItemHolder.headImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped user's id is stored in Prefs before the activity starts; the
					// Intent itself carries no extras.
					Prefs.putLong(Strings.decode(""), appointment.getTarget().getUserId().longValue());
					Intent intent = new Intent(context, OthersHomeActivity.class);
					context.startActivity(intent);
				}
			});
			// Only the row at position 0 checks this preference, which defaults to true, and posts
			// message 1 when it is set; this happens on every bind of that row.
			if(Prefs.getBoolean(Strings.decode(""), true) && position == 0){
				handler.obtainMessage(1).sendToTarget();
			}

			break;
		default:
			break;
		}
		
		
		
		
        return view;
    }

    /**
     * Holds the ad row's three child views between binds.
     */
    class AdViewHolder {
        private SimpleDraweeView headImage;
        private TextView nameText;
        private TextView descriptionText;
    }

    /**
     * Holds every child view of a regular appointment row, filled once at inflation and reused on
     * each bind.
     */
    public static class DateItemHolder {
        /**约会主题消息**/
        public LinearLayout outLayout;
        private LinearLayout msgLayout;
        /**硬币数**/
        public TextView goldNumText;
        private LinearLayout goldNumBgLayout;
        /**是否含有视频**/
        private LinearLayout hasVideoLayout;
        /**约会发起者信息**/
        private LinearLayout sketchBgLayout;
        public TextView tagText;
        public SimpleDraweeView headImage;
        public TextView nickNameText;
        private TextView auditText;
        /**约会地址**/
        public TextView addressText;
        /**约会时间**/
        public TextView timeText;
        public TextView doWhatText;
        /**回复数**/
        public TextView replyNumText;
        public TextView contentText;
        private ImageView sexImage;
        private TextView ageText;
        private ImageView vipLevelImage;
        /**距离**/
        private TextView distanceText;
        private ImageView carImage;
        /**浏览数**/
        private TextView browseNumText;
        /**评论数**/
        private TextView commentsNumText;
        private RatingBar ratingBar;
        private RatingBar lowRatingBar;
        public LinearLayout contentLayout;
        /**约会主题**/
        public TextView themeOneText;
        public TextView themeTwoText;
        /**如果约会主题较长显示第三行**/
        public TextView themeThreeText;
        public ImageView carThreeImage;
        private SimpleDraweeView dateImage;
        private RelativeLayout dateImageLayout;
        public RelativeLayout outRelativeLayout;
        public RelativeLayout bottomLayout;
        public LinearLayout globalLayout;
        private LinearLayout dateButtonLayout;
        private TextView dateButtonText;

        private ImageView flagImage;
    }

    /**
     * Holds the theme row's container, pager and dot strip.
     */
    class ThemeViewHolder{
        private RelativeLayout themeLayout;
        private ViewPager themePager;
        private LinearLayout dotLayout;
    }

    /**
     * Captures one row's timestamp value and opens DateThemeDetailActivity with it, passed as a
     * string.
     */
    class AddressClickListener implements View.OnClickListener{
        long themeId = 0;

        public AddressClickListener(long id){
            themeId = id;
        }

        @Override
        public void onClick(View v) {
            // The id is converted to a decimal string, e.g. 42 becomes "42", before being handed
            // to the activity.
            ActivityStarter.startActivityWithSerializable(context, DateThemeDetailActivity.class, Strings.decode(""),"" + themeId);
        }
    }

    /**创建dot点**/
    private List<ImageView> createDotViews(int count, LinearLayout dotLayout){
        ImageView dotView;
        List<ImageView> imgViews = new ArrayList<ImageView>();
        // Existing dots are removed first so rebinding a recycled theme row does not stack new
        // dots after old ones.
        dotLayout.removeAllViews();
        int dsize = MyApplication.deviceInfo.scale(6);
        for(int i = 0;i < count;i++){
            dotView = new ImageView(context);
            if(i == 0){
                dotView.setImageResource(R.drawable.home_dot_focused);
            }else{
                dotView.setImageResource(R.drawable.home_dot_normal);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels while the dot size is scaled, so spacing does not follow the
            // device scale.
            params.setMargins(8, 0, 8, 0);
            params.width = dsize;
            params.height = dsize;
            dotView.setLayoutParams(params);
            dotLayout.addView(dotView);
            imgViews.add(dotView);
        }
        return imgViews;
    }

    class DotPageChangeListener implements ViewPager.OnPageChangeListener {
        int pageCount;
        List<ImageView> dotViews;

        public DotPageChangeListener(int pageCount,List<ImageView> dotViews){
            this.pageCount = pageCount;
            this.dotViews = dotViews;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // index must be below dotViews' size; the list was built with pageCount entries, so
            // valid pager indices satisfy this.
            dotViews.get(index).setImageResource(R.drawable.home_dot_focused);
            for(int i = 0;i < pageCount;i++){
                if(i != index){
                    dotViews.get(i).setImageResource(R.drawable.home_dot_normal);
                }
            }
        }
    }
    
    /**
     * Returns the width in pixels that text would take when drawn with the view's current Paint.
     */
    public float measureTextWidth(TextView textView, String text) {
		return textView.getPaint().measureText(text);
	}

    /**
     * A null argument keeps the current list, but a redraw is still requested.
     */
    public void setAppointments(List<AppointmentMessage> appoints){
        if(appoints != null){
            this.appointments = appoints;
        }
        notifyDataSetChanged();
    }

    public void refreshIfPresent(int position){
        // Redraws only when position names an existing row: with 3 items, position 3 needs size 4
        // and returns early, while position 2 triggers a full notifyDataSetChanged.
        if(appointments == null || appointments.size() < (position + 1)){
            return;
        }
        notifyDataSetChanged();
    }

}
