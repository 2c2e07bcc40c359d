/*
 * Binds paged HotPlace entries to list rows showing the poster's avatar, name, sex, age and city,
 * a title image with title and description, and up to three avatars of users who want to go. Item
 * lookup and caching go through BaseListAdapter via getPageItem, getItemKey, getCacheName and
 * getRequestTag. Clicks are reported to the Handler: message 11 for the whole row with the place
 * id as a String, 13 for the avatar strip with the place, and 14 for the want-to-go toggle with
 * the position and place. The click handlers shown here change no place state themselves.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import frame.base.BaseListAdapter;
import frame.util.Logger;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.bean.PageList;

public class ThemeHotPlaceAdapter extends BaseListAdapter<HotPlace> {

	/**
	 * The same PageList handed to the superclass, kept here as well.
	 */
	private PageList<HotPlace> pages;
	private Handler handler;
	private ScreenScaler screen;
	/**
	 * Pixel height of the title image container, computed once from the screen width.
	 */
	private int itemWidth; // 标题图片高度
	/**
	 * Used for color resource lookups when styling the want-to-go count.
	 */
	private Context context4;

	public ThemeHotPlaceAdapter(Context context, PageList<HotPlace> pages,
			Handler handler, String cacheKey) {
		super(context, pages, cacheKey);
		this.context4 = context;
		this.pages = pages;
		this.handler = handler;
		screen = MyApplication.deviceInfo;
		// Scales the width minus margins by 312/672, multiplying first so integer division drops
		// less. For example, a width of 1080 with scale(24) of 72 gives 1008 * 312 / 672 = 468.
		itemWidth = (screen.width - screen.scale(24)) * 312 / 672;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		HotPlaceHolder h = null;
		if (v == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.yh_date_single_theme_item, null);
			h = new HotPlaceHolder();
			h.headImg = (SimpleDraweeView) v
					.findViewById(R.id.yh_single_theme_item_head_img);
			h.nameTx = (TextView) v.findViewById(R.id.yh_single_theme_item_name_tx);
			h.sexRl = (RelativeLayout) v
					.findViewById(R.id.yh_single_theme_item_sex_rl);
			h.sexImg = (ImageView) v.findViewById(R.id.yh_single_theme_item_sex_img);
			h.ageTx = (TextView) v.findViewById(R.id.yh_single_theme_item_age_tx);
			h.cityTx = (TextView) v.findViewById(R.id.yh_single_theme_item_city_tx);
			h.titleImgRl = (RelativeLayout) v
					.findViewById(R.id.yh_single_theme_item_title_img_rl);
			h.titleImg = (SimpleDraweeView) v
					.findViewById(R.id.yh_single_theme_item_title_img);
			h.titleTx = (TextView) v
					.findViewById(R.id.yh_single_theme_item_title_tx);
			h.titleDescTx = (TextView) v
					.findViewById(R.id.yh_single_theme_item_title_desc_tx);
			h.bottomRl = (RelativeLayout) v
					.findViewById(R.id.yh_single_theme_item_bottom_rl);
			h.togoMainLy = (LinearLayout) v
					.findViewById(R.id.yh_single_theme_item_togo_main_ly);
			h.togoFirstImg = (SimpleDraweeView) v
					.findViewById(R.id.yh_single_theme_item_togo_first_img);
			h.togoSecondImg = (SimpleDraweeView) v
					.findViewById(R.id.yh_single_theme_item_togo_second_img);
			h.togoThreeImg = (SimpleDraweeView) v
					.findViewById(R.id.yh_single_theme_item_togo_three_img);
			h.togoNumTx = (TextView) v
					.findViewById(R.id.yh_single_theme_item_togo_num_tx);
			h.togoLy = (LinearLayout) v
					.findViewById(R.id.yh_single_theme_item_togo_ly);
			h.togoImg = (ImageView) v
					.findViewById(R.id.yh_single_theme_item_togo_img);

			v.setTag(h);
		} else {
			h = (HotPlaceHolder) v.getTag();
		}
		final HotPlace place = getPageItem(position);
		User user = place.getUser();
		// Reapplied on every bind, so recycled rows also get the computed height.
		h.titleImgRl.getLayoutParams().height = itemWidth;
		h.headImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
		h.titleImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place.getTitleImage())));
		h.nameTx.setText(user.getRealName());
		// A sex of 0 selects the woman drawables; any other value selects the man drawables.
		if (user.getSex() == 0) {
			h.sexRl.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
			h.sexImg.setImageResource(R.drawable.icon_sex_woman);
		} else {
			h.sexRl.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
			h.sexImg.setImageResource(R.drawable.icon_sex_man);
		}
		h.ageTx.setText(user.getAge() + "");
		h.cityTx.setText(place.getCity());
		h.titleTx.setText(place.getTitle());
		h.titleDescTx.setText(place.getDescription());
		// How many avatars to show comes from the size of the togoUsers list, while the count text
		// below uses getTogoCount.
		int num = place.getTogoUsers().size();

		if (num > 0) {
			// One or two users show that many avatars and hide the rest; three or more show only
			// the first three.
			if (3 > num) {
				if (1 == num) {
					h.togoFirstImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place
							.getTogoUsers().get(0).getAvatar())));
					h.togoFirstImg.setVisibility(View.VISIBLE);
					h.togoSecondImg.setVisibility(View.GONE);
					h.togoThreeImg.setVisibility(View.GONE);
				} else if (2 == num) {
					h.togoFirstImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place
							.getTogoUsers().get(0).getAvatar())));
					h.togoSecondImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place
							.getTogoUsers().get(1).getAvatar())));
					h.togoFirstImg.setVisibility(View.VISIBLE);
					h.togoSecondImg.setVisibility(View.VISIBLE);
					h.togoThreeImg.setVisibility(View.GONE);
				}
			} else {
				h.togoFirstImg.setVisibility(View.VISIBLE);
				h.togoSecondImg.setVisibility(View.VISIBLE);
				h.togoThreeImg.setVisibility(View.VISIBLE);
				h.togoFirstImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place
						.getTogoUsers().get(0).getAvatar())));
				h.togoSecondImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place
						.getTogoUsers().get(1).getAvatar())));
				h.togoThreeImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place
						.getTogoUsers().get(2).getAvatar())));
			}
			String content = StringDecoder.decode("") + place.getTogoCount() + StringDecoder.decode("");
			
			SpannableString styledText = new SpannableString(content);
			
			// Three color ranges: the character at index 0, indices 1 up to length - 3 in
			// subject_color, and the final three characters.
			styledText.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")))
			,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			styledText.setSpan(new ForegroundColorSpan(context4.getResources().getColor(R.color.subject_color))
					, 1, styledText.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			styledText.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")))
			,styledText.length()-3, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			

			h.togoNumTx.setText(styledText);
			// Set on each bind because a recycled row may have been hidden for an empty list.
			h.togoMainLy.setVisibility(View.VISIBLE);
			h.togoMainLy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handler.obtainMessage(13, place).sendToTarget();

				}
			});
		} else {
			// The avatars are not cleared; the whole strip is only hidden.
			h.togoMainLy.setVisibility(View.GONE);
		}
		// The icon only reflects isWantGo; tapping sends message 14 and does not flip the flag
		// here.
		if (place.isWantGo()) {
			h.togoImg.setImageResource(R.drawable.icon_want_go_selct);
		} else {
			h.togoImg.setImageResource(R.drawable.icon_want_go_unselct);
		}
		h.togoLy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
				handler.obtainMessage(14, position, 0, place).sendToTarget();

			}
		});
		// 整条item条目
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.logEvent(StringDecoder.decode(""), "" + place.getId());
				// arg1 is the row position and obj is the place id converted to a String.
				handler.obtainMessage(11, position, 0, place.getId() + "")
						.sendToTarget();
			}
		});
		return v;
	}

	@Override
	public String getItemKey(HotPlace item) {
		// Row identity for the base adapter is the place id as a String.
		return item.getId() + "";
	}

	@Override
	public String getCacheName() {
		// Round-trips cacheName through Integer.parseInt, so "007" comes back as "7" and a
		// non-numeric name throws NumberFormatException.
		return Integer.parseInt(this.getPageList().cacheName) + "";
	}

	@Override
	public String getRequestTag() {
		// A constant tag from StringDecoder, the same on every call.
		return StringDecoder.decode("");
	}

	/**
	 * 自定义item模型
	 */
	class HotPlaceHolder {
		SimpleDraweeView headImg; // 头像
		TextView nameTx; // 名称
		ImageView sexImg; // 性别标签
		TextView ageTx; // 年龄
		RelativeLayout sexRl; // 性别背景
		TextView cityTx; // 所位城市
		RelativeLayout titleImgRl; // 标题图片
		SimpleDraweeView titleImg;

		TextView titleTx;

		TextView titleDescTx;

		// 去的人们布局
		LinearLayout togoMainLy;

		TextView togoNumTx;

		SimpleDraweeView togoFirstImg;

		SimpleDraweeView togoSecondImg;

		SimpleDraweeView togoThreeImg;

		RelativeLayout bottomRl;
		// 我想去布局
		LinearLayout togoLy;

		ImageView togoImg;
	}
}
