/*
 * Lays out a list of users as a three-column grid in which each list row shows up to three
 * consecutive users. getCount turns the page list size into a row count, and getView maps a row
 * index to three item indices. For each cell it binds the avatar, VIP badge, online marker, sex
 * icon, level and distance, then picks a button style and action code from the user's fields,
 * CallHelper.isRtcPluginReady() and MyApplication.isVipUser(). Clicks are not handled here: each
 * cell and button posts a Message to the Handler passed to the constructor, carrying the action
 * code, the item index and the User. The views of each row are cached in a ViewHolder stored as
 * the row view's tag.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.nearby;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.bean.PageList;
import frame.base.BaseListAdapter;

import java.text.DecimalFormat;

/**
 * Relies on BaseListAdapter for pageList, context and getPageItem; unlike the usual adapter, its
 * count and positions are in grid rows, not users.
 */
public class NearbyGridAdapter extends BaseListAdapter<User>{
	/**
	 * Target of every click Message: what is the action code, arg1 the item index in pageList,
	 * arg2 always 0, obj the User.
	 */
	private Handler handler;
    /**
     * Side length in pixels of each square cell, computed once here and applied to all three cells
     * of every newly inflated row.
     */
    private int itemSize;



	public NearbyGridAdapter(Context context, PageList<User> pageList, String name, Handler handler) {
        super(context, pageList, name);
		this.context = context;
        this.handler = handler;
        // Device metrics are read once, so every row uses the same cell size; e.g. a 1080 px wide
        // screen where dipToPx(20) gives 60 yields (1080 - 60) / 3 = 340 px per cell.
        ScreenScaler screenScaler = MyApplication.deviceInfo;
        // 三列等宽，扣除 20dp 的边距
        this.itemSize = (screenScaler.screenWidth - screenScaler.dipToPx(20) ) / 3;
	}

	/**
	 * Row count, rounded up so a partial last row still appears: 0 users give 0 rows, 7 give (7 +
	 * 2) / 3 = 3, and 9 give 3.
	 */
	@Override
	public int getCount() {
		return (pageList.size()+2)/3;
	}

	/**
	 * Returns the row index itself rather than a User; getView reaches the users through
	 * getPageItem with its own index mapping.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * The row index doubles as the id, so ids follow row order rather than user identity.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
    /**
     * Action code chosen for the last bound left-cell button; it is overwritten on every getView
     * call and copied into a new listener straight away, so only its value at that moment matters.
     * The centre and right fields work the same way.
     */
    private int leftActionType = 0;
    private int centerActionType = 0;
    private int rightActionType = 0;

	/**
	 * Builds or reuses one grid row: the left cell is always filled, while the centre and right
	 * cells are hidden when their index runs past the end of pageList. Each field of every shown
	 * cell is set on each call, so a recycled row keeps nothing from the user it showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation, view lookups and cell sizing happen only for a new row; recycled rows skip
        // straight to binding.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yh_nearby_girdview_item, null);
            //左边
            viewHolder.leftRl = (RelativeLayout) convertView.findViewById(R.id.nearby_gird_leftRl);
            viewHolder.centerRl = (RelativeLayout) convertView.findViewById(R.id.nearby_gird_centerRl);
            viewHolder.rightRl = (RelativeLayout) convertView.findViewById(R.id.nearby_gird_rightRl);

            viewHolder.leftImg = (SimpleDraweeView) convertView.findViewById(R.id.nearby_gird_left_Img);
            viewHolder.centerImg = (SimpleDraweeView) convertView.findViewById(R.id.nearby_gird_center_Img);
            viewHolder.rightImg = (SimpleDraweeView) convertView.findViewById(R.id.nearby_gird_right_Img);

            // Each cell gets its own LayoutParams instance because a view keeps a reference to the
            // params it is given, so one shared object would tie the three cells together.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(itemSize,itemSize);
            viewHolder.leftRl.setLayoutParams(linearLayoutParams);
            linearLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            viewHolder.centerRl.setLayoutParams(linearLayoutParams);
            linearLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            viewHolder.rightRl.setLayoutParams(linearLayoutParams);

            viewHolder.leftLl = (LinearLayout) convertView.findViewById(R.id.nearby_gird_leftLl);
            viewHolder.centerLl = (LinearLayout) convertView.findViewById(R.id.nearby_gird_centerLl);
            viewHolder.rightLl = (LinearLayout) convertView.findViewById(R.id.nearby_gird_rightLl);

            viewHolder.leftVipImg = (ImageView) convertView.findViewById(R.id.nearby_gird_vip_left_Img);
            viewHolder.leftOnlineImg = (ImageView) convertView.findViewById(R.id.nearby_gird_online_left_Img);

            viewHolder.leftSexImg = (ImageView) convertView.findViewById(R.id.nearby_gird_sex_left_Img);
            viewHolder.leftAgeTx = (TextView) convertView.findViewById(R.id.nearby_gird_age_left_tx);
            viewHolder.leftDistanceTx = (TextView) convertView.findViewById(R.id.nearby_gird_distance_left_tx);

            viewHolder.centerVipImg = (ImageView) convertView.findViewById(R.id.nearby_gird_vip_center_Img);
            viewHolder.centerOnlineImg = (ImageView) convertView.findViewById(R.id.nearby_gird_online_center_Img);
            viewHolder.centerSexImg = (ImageView) convertView.findViewById(R.id.nearby_gird_sex_center_Img);
            viewHolder.centerAgeTx = (TextView) convertView.findViewById(R.id.nearby_gird_age_center_tx);
            viewHolder.centerDistanceTx = (TextView) convertView.findViewById(R.id.nearby_gird_distance_center_tx);

            viewHolder.rightVipImg = (ImageView) convertView.findViewById(R.id.nearby_gird_vip_right_Img);
            viewHolder.rightOnlineImg = (ImageView) convertView.findViewById(R.id.nearby_gird_online_right_Img);
            viewHolder.rightSexImg = (ImageView) convertView.findViewById(R.id.nearby_gird_sex_right_Img);
            viewHolder.rightAgeTx = (TextView) convertView.findViewById(R.id.nearby_gird_age_right_tx);
            viewHolder.rightDistanceTx = (TextView) convertView.findViewById(R.id.nearby_gird_distance_right_tx);

            viewHolder.leftBtnLl = (LinearLayout) convertView.findViewById(R.id.nearby_gird_left_btn_ll);
            viewHolder.rightBtnLl = (LinearLayout) convertView.findViewById(R.id.nearby_gird_right_btn_ll);
            viewHolder.centerBtnLl = (LinearLayout) convertView.findViewById(R.id.nearby_gird_center_btn_ll);

            viewHolder.leftBtnIv = (ImageView) convertView.findViewById(R.id.yh_nearby_gird_left_btn_iv);
            viewHolder.rightBtnIv = (ImageView) convertView.findViewById(R.id.yh_nearby_gird_right_btn_iv);
            viewHolder.centerBtnIv = (ImageView) convertView.findViewById(R.id.yh_nearby_gird_center_btn_iv);


            viewHolder.leftBtnTv = (TextView) convertView.findViewById(R.id.yh_nearby_gird_left_btn_tv);
            viewHolder.rightBtnTv = (TextView) convertView.findViewById(R.id.yh_nearby_gird_right_btn_tv);
            viewHolder.centerBtnTv = (TextView) convertView.findViewById(R.id.yh_nearby_gird_center_btn_tv);

            // Storing the holder as the tag is what lets the else branch recover it when the row
            // view is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        User user;
        // Row r covers items 3r, 3r + 1 and 3r + 2; e.g. row 2 covers items 6, 7 and 8.
        int position1 = position * 3;
        int position2 = position1 + 1;
        int position3 = position1 + 2;

        // Needs no bounds check: a row index below getCount means 3r < size, so position1 always
        // names an existing item.
        user = getPageItem(position1);
		// The avatar string is passed through AppUtils2.sanitizeUrl before Uri.parse, and the
		// drawee view loads the image from the resulting URI.
		viewHolder.leftImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
        Integer vip = user.getVip();
		// A null or non-positive VIP value hides the badge with GONE, so it takes no space in the
		// cell.
		if (vip != null && vip > 0) {
            viewHolder.leftVipImg.setVisibility(View.VISIBLE);
            viewHolder.leftVipImg.setBackgroundResource(R.drawable.vip_label_vip);
			// 是vip成员
		} else {
            // 非vip成员
            viewHolder.leftVipImg.setVisibility(View.GONE);
		}
        // 在线状态：1 在线，2 离线
        if (user.getSmoking().equals(1)) {
            // 在线
            viewHolder.leftOnlineImg.setVisibility(View.VISIBLE);
            viewHolder.leftOnlineImg.setImageResource(R.drawable.icon_online);
        } else if (user.getSmoking().equals(2)) {
            // 离线
            viewHolder.leftOnlineImg.setVisibility(View.VISIBLE);
            viewHolder.leftOnlineImg.setImageResource(R.drawable.icon_offline);
        } else {
            // 其他状态不显示
            viewHolder.leftOnlineImg.setVisibility(View.GONE);
        }
        // Only a sex value of 0 gets the woman icon; any other value, including unexpected ones,
        // gets the man icon.
        if (user.getSex() == 0) {
            viewHolder.leftSexImg.setImageResource(R.drawable.icon_sex_woman);
        } else {
            viewHolder.leftSexImg.setImageResource(R.drawable.icon_sex_man);
        }
		// Appending "" turns the int into a String, so setText(CharSequence) is called;
		// setText(int) would treat the number as a string resource id.
		viewHolder.leftAgeTx.setText(user.getLevel() + "");
        // One DecimalFormat per getView call, reused for the distance text of all three cells.
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""));
        // The distance is divided by 1000.0 before formatting, e.g. 2500 becomes 2.5 before the
        // pattern is applied, and a decoded suffix is appended.
        viewHolder.leftDistanceTx.setText(decimalFormat.format(user.getDistance() / 1000.0)+ StringDecoder.decode(""));

        // Tapping the picture area always sends action code 35 with this cell's index and user,
        // whatever the button shows.
        viewHolder.leftRl.setOnClickListener(new ActionClickListener(35,position1,0,user));

        // Button style follows a fixed priority: a positive birth time first, then a positive
        // weight, then weight 0 with height 1, then everything else. Within each case, RTC
        // readiness together with isVipUser() overrides the style with the voice-call look and
        // action 41.
        if(user.getBirthTime() != null && user.getBirthTime() > 0){
            // Both conditions are checked again on every bind, so a change in RTC readiness or VIP
            // status shows up the next time the row is bound.
            if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                viewHolder.leftBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                viewHolder.leftBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                viewHolder.leftBtnIv.setVisibility(View.VISIBLE);
                viewHolder.leftBtnTv.setText(StringDecoder.decode(""));
                viewHolder.leftBtnIv.setImageResource(R.drawable.icon_voice_commun);
                leftActionType = 41;
            }else{
                // Without the RTC/VIP override, a positive birth time gives the light red
                // background with the small data icon and action 32.
                viewHolder.leftBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_light_red_bg);
                viewHolder.leftBtnTv.setText(StringDecoder.decode(""));
                viewHolder.leftBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                viewHolder.leftBtnIv.setImageResource(R.drawable.icon_data_small);
                viewHolder.leftBtnIv.setVisibility(View.VISIBLE);
                leftActionType = 32;
            }
        }else if(user.getWeight() > 0){
            if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                viewHolder.leftBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                viewHolder.leftBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                viewHolder.leftBtnIv.setVisibility(View.VISIBLE);
                viewHolder.leftBtnIv.setImageResource(R.drawable.icon_voice_commun);
                viewHolder.leftBtnTv.setText(StringDecoder.decode(""));
                leftActionType = 41;
            }else{
                viewHolder.leftBtnLl.setBackgroundResource(R.drawable.nearby_btn_talk);
                viewHolder.leftBtnTv.setText(StringDecoder.decode(""));
                viewHolder.leftBtnTv.setTextColor(context.getResources().getColor(R.color.subject_color));
                viewHolder.leftBtnIv.setVisibility(View.GONE);
                leftActionType = 33;
            }
        }else if(user.getWeight() == 0 && user.getHeight() == 1){
            if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                viewHolder.leftBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                viewHolder.leftBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                viewHolder.leftBtnIv.setVisibility(View.VISIBLE);
                viewHolder.leftBtnTv.setText(StringDecoder.decode(""));
                viewHolder.leftBtnIv.setImageResource(R.drawable.icon_voice_commun);
                leftActionType = 41;
            }else{
                // This is the only branch that sets a background colour instead of a drawable, and
                // the only one that gives action 0.
                viewHolder.leftBtnLl.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                viewHolder.leftBtnTv.setText(StringDecoder.decode(""));
                viewHolder.leftBtnTv.setTextColor(context.getResources().getColor(R.color.font_gray));
                viewHolder.leftBtnIv.setVisibility(View.GONE);
                leftActionType = 0;
            }
        }else{
            viewHolder.leftBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
            viewHolder.leftBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
            viewHolder.leftBtnIv.setVisibility(View.VISIBLE);
            // Here the RTC/VIP check only changes the label, icon and code: voice call with 41,
            // otherwise the yellow greet icon with 34.
            if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                viewHolder.leftBtnTv.setText(StringDecoder.decode(""));
                viewHolder.leftBtnIv.setImageResource(R.drawable.icon_voice_commun);
                leftActionType = 41;
            }else{
                viewHolder.leftBtnTv.setText(StringDecoder.decode(""));
                viewHolder.leftBtnIv.setImageResource(R.drawable.icon_greet_yellow);
                leftActionType = 34;
            }
        }
        // The listener must be created after the branch above, because it copies leftActionType
        // when it is built.
        viewHolder.leftBtnLl.setOnClickListener(new ActionClickListener(leftActionType,position1, 0, user));

        // INVISIBLE rather than GONE keeps the empty cell's space, so a short last row keeps its
        // cells at column width instead of letting the layout reflow. E.g. with 7 users, row 2 has
        // position2 = 7 >= 7, so only the left cell shows.
        if(position2 >= pageList.size()){
            viewHolder.centerLl.setVisibility(View.INVISIBLE);
        }else{
            // Visibility is reset explicitly because a recycled row may have hidden this cell
            // while showing a shorter last row.
            viewHolder.centerLl.setVisibility(View.VISIBLE);
            user = getPageItem(position2);
            viewHolder.centerImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
            Integer vip1 = user.getVip();
            if (vip1 != null && vip1 > 0) {
                viewHolder.centerVipImg.setVisibility(View.VISIBLE);
                viewHolder.centerVipImg.setBackgroundResource(R.drawable.vip_label_vip);
                // 是vip成员
            } else {
                // 非vip成员
                viewHolder.centerVipImg.setVisibility(View.GONE);
            }
            // 在线状态：1 在线，2 离线
            if (user.getSmoking().equals(1)) {
                // 在线
                viewHolder.centerOnlineImg.setVisibility(View.VISIBLE);
                viewHolder.centerOnlineImg.setImageResource(R.drawable.icon_online);
            } else if (user.getSmoking().equals(2)) {
                // 离线
                viewHolder.centerOnlineImg.setVisibility(View.VISIBLE);
                viewHolder.centerOnlineImg.setImageResource(R.drawable.icon_offline);
            } else {
                // 其他状态不显示
                viewHolder.centerOnlineImg.setVisibility(View.GONE);
            }
            if (user.getSex() == 0) {
                viewHolder.centerSexImg.setImageResource(R.drawable.icon_sex_woman);
            } else {
                viewHolder.centerSexImg.setImageResource(R.drawable.icon_sex_man);
            }
            viewHolder.centerAgeTx.setText(user.getLevel() + "");
            viewHolder.centerDistanceTx.setText(decimalFormat.format(user.getDistance() / 1000.0)+ StringDecoder.decode(""));

            //中间
            viewHolder.centerRl.setOnClickListener(new ActionClickListener(35,position2,0,user));

            // The centre cell follows the same priority as the left one; e.g. a user with null
            // birth time and weight 3 gets action 33 when RTC or isVipUser() is not satisfied, and
            // 41 when both are.
            if(user.getBirthTime() != null && user.getBirthTime() > 0){
                if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                    viewHolder.centerBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                    viewHolder.centerBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.centerBtnIv.setVisibility(View.VISIBLE);
                    viewHolder.centerBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.centerBtnIv.setImageResource(R.drawable.icon_voice_commun);
                    centerActionType = 41;
                }else{
                    viewHolder.centerBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_light_red_bg);
                    viewHolder.centerBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.centerBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.centerBtnIv.setImageResource(R.drawable.icon_data_small);
                    viewHolder.centerBtnIv.setVisibility(View.VISIBLE);
                    centerActionType = 32;
                }
            }else if(user.getWeight() > 0){
                if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                    viewHolder.centerBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                    viewHolder.centerBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.centerBtnIv.setVisibility(View.VISIBLE);
                    viewHolder.centerBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.centerBtnIv.setImageResource(R.drawable.icon_voice_commun);
                    centerActionType = 41;
                }else{
                    viewHolder.centerBtnLl.setBackgroundResource(R.drawable.nearby_btn_talk);
                    viewHolder.centerBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.centerBtnTv.setTextColor(context.getResources().getColor(R.color.subject_color));
                    viewHolder.centerBtnIv.setVisibility(View.GONE);
                    centerActionType = 33;
                }
            }else if(user.getWeight() == 0 && user.getHeight() == 1){
                if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                    viewHolder.centerBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                    viewHolder.centerBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.centerBtnIv.setVisibility(View.VISIBLE);
                    viewHolder.centerBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.centerBtnIv.setImageResource(R.drawable.icon_voice_commun);
                    centerActionType = 41;
                }else{
                    viewHolder.centerBtnLl.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.centerBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.centerBtnTv.setTextColor(context.getResources().getColor(R.color.font_gray));
                    viewHolder.centerBtnIv.setVisibility(View.GONE);
                    // Action code 0 still gets a listener, so a tap on this button posts a Message
                    // with what = 0.
                    centerActionType = 0;
                }
            }else{
                viewHolder.centerBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                viewHolder.centerBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                viewHolder.centerBtnIv.setVisibility(View.VISIBLE);
                if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                    viewHolder.centerBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.centerBtnIv.setImageResource(R.drawable.icon_voice_commun);
                    centerActionType = 41;
                }else{
                    viewHolder.centerBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.centerBtnIv.setImageResource(R.drawable.icon_greet_yellow);
                    centerActionType = 34;
                }
            }
            // Built after centerActionType is chosen, with position2 so the handler receives this
            // cell's own item index.
            viewHolder.centerBtnLl.setOnClickListener(new ActionClickListener(centerActionType,position2, 0, user));
        }


        // With 8 users, row 2 has position3 = 8 >= 8, so the right cell is hidden while the centre
        // cell (item 7) still shows.
        if(position3 >= pageList.size()){
            viewHolder.rightLl.setVisibility(View.INVISIBLE);
        }else{
            // Made visible again for the same recycling reason as the centre cell.
            viewHolder.rightLl.setVisibility(View.VISIBLE);
            //右边
            user = getPageItem(position3);
            // From here on user refers to item position3, and every listener below captures this
            // user, not the left or centre one.
            viewHolder.rightImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
            Integer vip2 = user.getVip();
            if (vip2 != null && vip2 > 0) {
                viewHolder.rightVipImg.setVisibility(View.VISIBLE);
                viewHolder.rightVipImg.setBackgroundResource(R.drawable.vip_label_vip);
                // 是vip成员
            } else {
                // 非vip成员
                viewHolder.rightVipImg.setVisibility(View.GONE);
            }
            // 在线状态：1 在线，2 离线
            if (user.getSmoking().equals(1)) {
                // 在线
                viewHolder.rightOnlineImg.setVisibility(View.VISIBLE);
                viewHolder.rightOnlineImg.setImageResource(R.drawable.icon_online);
            } else if (user.getSmoking().equals(2)) {
                // 离线
                viewHolder.rightOnlineImg.setVisibility(View.VISIBLE);
                viewHolder.rightOnlineImg.setImageResource(R.drawable.icon_offline);
            } else {
                // 其他状态不显示
                viewHolder.rightOnlineImg.setVisibility(View.GONE);
            }
            if (user.getSex() == 0) {
                viewHolder.rightSexImg.setImageResource(R.drawable.icon_sex_woman);
            } else {
                viewHolder.rightSexImg.setImageResource(R.drawable.icon_sex_man);
            }
            viewHolder.rightAgeTx.setText(user.getLevel() + "");

            // Uses the same formatter created for the left cell, so all three distances in a row
            // share one pattern.
            viewHolder.rightDistanceTx.setText(decimalFormat.format(user.getDistance() / 1000.0)+ StringDecoder.decode(""));

            // Cell tap for the right user, again with the fixed code 35.
            viewHolder.rightRl.setOnClickListener(new ActionClickListener(35,position3,0,user));
            //右边
            if(user.getBirthTime() != null && user.getBirthTime() > 0){
                // Same priority and RTC/VIP override as the other two cells; e.g. a user with
                // birth time 1 gets action 41 when both checks pass, and 32 otherwise.
                if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                    viewHolder.rightBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                    viewHolder.rightBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.rightBtnIv.setVisibility(View.VISIBLE);
                    viewHolder.rightBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.rightBtnIv.setImageResource(R.drawable.icon_voice_commun);
                    rightActionType = 41;
                }else{
                    viewHolder.rightBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_light_red_bg);
                    viewHolder.rightBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.rightBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.rightBtnIv.setImageResource(R.drawable.icon_data_small);
                    viewHolder.rightBtnIv.setVisibility(View.VISIBLE);
                    rightActionType = 32;
                }
            }else if(user.getWeight() > 0){
                if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                    viewHolder.rightBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                    viewHolder.rightBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.rightBtnIv.setVisibility(View.VISIBLE);
                    viewHolder.rightBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.rightBtnIv.setImageResource(R.drawable.icon_voice_commun);
                    rightActionType = 41;
                }else{
                    viewHolder.rightBtnLl.setBackgroundResource(R.drawable.nearby_btn_talk);
                    viewHolder.rightBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.rightBtnTv.setTextColor(context.getResources().getColor(R.color.subject_color));
                    viewHolder.rightBtnIv.setVisibility(View.GONE);
                    rightActionType = 33;
                }
            }else if(user.getWeight() == 0 && user.getHeight() == 1){
                if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                    viewHolder.rightBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                    viewHolder.rightBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.rightBtnIv.setVisibility(View.VISIBLE);
                    viewHolder.rightBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.rightBtnIv.setImageResource(R.drawable.icon_voice_commun);
                    rightActionType = 41;
                }else{
                    viewHolder.rightBtnLl.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    viewHolder.rightBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.rightBtnTv.setTextColor(context.getResources().getColor(R.color.font_gray));
                    viewHolder.rightBtnIv.setVisibility(View.GONE);
                    rightActionType = 0;
                }
            }else{
                viewHolder.rightBtnLl.setBackgroundResource(R.drawable.yh_date_theme_interest_yellow_bg);
                viewHolder.rightBtnTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                viewHolder.rightBtnIv.setVisibility(View.VISIBLE);
                if (CallHelper.isRtcPluginReady() && MyApplication.isVipUser()) {
                    viewHolder.rightBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.rightBtnIv.setImageResource(R.drawable.icon_voice_commun);
                    rightActionType = 41;
                }else{
                    viewHolder.rightBtnTv.setText(StringDecoder.decode(""));
                    viewHolder.rightBtnIv.setImageResource(R.drawable.icon_greet_yellow);
                    // Action 34 is only reached through the fallback branch when the RTC/VIP check
                    // fails.
                    rightActionType = 34;
                }
            }
            // Created last so it captures the rightActionType value just chosen for this user.
            viewHolder.rightBtnLl.setOnClickListener(new ActionClickListener(rightActionType,position3, 0, user));
        }
		// The same view object is returned whether it was inflated or recycled; the holder in its
		// tag now matches the row's current users.
		return convertView;
	}




	/**
	 * The key is the user id turned into text, so two entries with the same id give equal keys.
	 */
	@Override
	public String getItemKey(User item) {
		return item.getUserId() + "";
	}

    @Override
    public String getRequestTag() {
        return StringDecoder.decode("");
    };

    /**
     * Delegates to the page list's cacheName, so the adapter and its list always report the same
     * cache.
     */
    @Override
    public String getCacheName() {
        return getPageList().cacheName;
    }

    /**
     * Carries one click's data: the action code, item index and User are fixed when the listener
     * is built, so later changes to the adapter's action fields do not affect listeners that
     * already exist.
     */
    class ActionClickListener implements View.OnClickListener {
        User user ;
        int actionType = 0;
        int position;

        /**
         * The childPosition argument is accepted alongside the others, while arg2 of the Message
         * is always 0 in onClick.
         */
        public ActionClickListener(int actionType, int position, int childPosition, User user){
            this.actionType = actionType;
            this.user = user;
            this.position = position;
        }

        /**
         * obtainMessage fills what, arg1, arg2 and obj from the listener's fields, and
         * sendToTarget queues the message on the adapter's handler instead of running any action
         * here.
         */
        @Override
        public void onClick(View v) {
            handler.obtainMessage(actionType, position, 0, user).sendToTarget();
        }
    }

    /**
     * Caches the views of one three-cell row so recycled rows skip findViewById; it is stored as
     * the row view's tag and read back in getView.
     */
    public static class ViewHolder {
        
        /**
         * The outer containers are what getView hides and shows for the centre and right cells;
         * the RelativeLayouts receive the square size and the tap listener.
         */
        public LinearLayout leftLl, centerLl, rightLl ;
        public RelativeLayout leftRl, centerRl, rightRl;
        
		/**
		 * The button containers hold the per-cell listener that sends the chosen action code.
		 */
		private LinearLayout leftBtnLl;
        private LinearLayout centerBtnLl;
        private LinearLayout rightBtnLl;
        public ImageView leftVipImg, centerVipImg, rightVipImg, leftOnlineImg, centerOnlineImg, rightOnlineImg, leftSexImg, centerSexImg, rightSexImg;
        public TextView leftAgeTx, centerAgeTx, rightAgeTx, leftDistanceTx, centerDistanceTx, rightDistanceTx;
        public SimpleDraweeView leftImg, centerImg, rightImg;

        private ImageView leftBtnIv, centerBtnIv, rightBtnIv;
        private TextView leftBtnTv, centerBtnTv, rightBtnTv;
    }
}
