/*
 * Lays out a flat list of Interest entries as rows of three square tiles, each showing a user's
 * avatar, an optional VIP badge and one of two buttons. Row position p maps to list indices 3p,
 * 3p+1 and 3p+2, and the centre and right tiles are hidden when their index runs past the end.
 * Avatar taps send message 11 with the User to the Handler, and the plain button sends message 12.
 * When the interest has a positive test id, the other button is shown instead; it writes the test
 * id, user id and a flag string to Prefs and opens DetailTestActivitiy.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Interest;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import frame.util.Prefs;
import frame.image.ImagePipelineManager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class InterestGridAdapter extends BaseAdapter {

	/**
	 * Non-null after construction, because a null constructor argument is replaced by an empty
	 * list.
	 */
	private List<Interest> interests = new ArrayList<Interest>();
	private Context context;
	private Handler handler;
	/**
	 * Width of each tile, and height of its avatar, in pixels, fixed at construction.
	 */
	private int itemWidth;

	public InterestGridAdapter(Context context, List<Interest> interests,
			Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		if (interests != null)
			this.interests = interests;
		else
			this.interests = new ArrayList<Interest>();
		ScreenScaler screen = MyApplication.deviceInfo;
		// Screen width minus the scaled margin, split three ways. For example, a width of 1080
		// where scale(36) yields 108 gives (1080 - 108) / 3 = 324.
		itemWidth = (screen.width - screen.scale(36)) / 3;
	}

	@Override
	public int getCount() {
		// Ceiling of size / 3 in integer arithmetic: 7 interests give (7 + 2) / 3 = 3 rows, 6 give
		// 2, and an empty list gives 0.
		return (interests.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		// Uses position directly as an index into the flat list, whereas getView maps a row to
		// index position * 3.
		return interests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterestHolder holder;
		if (convertView == null) {
			holder = new InterestHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yh_date_theme_interest_item, null);
			holder.leftLy = (LinearLayout) convertView
					.findViewById(R.id.yh_interest_gird_leftLy);
			holder.leftImg = (SimpleDraweeView) convertView
					.findViewById(R.id.yh_interest_gird_left_Img);
			holder.leftBtn1 = (Button) convertView
					.findViewById(R.id.yh_interest_gird_left_btn1);
			holder.leftBtn2 = (Button) convertView
					.findViewById(R.id.yh_interest_gird_left_btn2);
			holder.leftVipImg = (ImageView) convertView
					.findViewById(R.id.yh_interest_vip_left_Img);

			holder.centerLy = (LinearLayout) convertView
					.findViewById(R.id.yh_interest_gird_centerLy);
			holder.centerImg = (SimpleDraweeView) convertView
					.findViewById(R.id.yh_interest_gird_center_Img);
			holder.centerBtn1 = (Button) convertView
					.findViewById(R.id.yh_interest_gird_center_btn1);
			holder.centerBtn2 = (Button) convertView
					.findViewById(R.id.yh_interest_gird_center_btn2);
			holder.centerVipImg = (ImageView) convertView
					.findViewById(R.id.yh_interest_vip_center_Img);

			holder.rightLy = (LinearLayout) convertView
					.findViewById(R.id.yh_interest_gird_rightLy);
			holder.rightImg = (SimpleDraweeView) convertView
					.findViewById(R.id.yh_interest_gird_right_Img);
			holder.rightBtn1 = (Button) convertView
					.findViewById(R.id.yh_interest_gird_right_btn1);
			holder.rightBtn2 = (Button) convertView
					.findViewById(R.id.yh_interest_gird_right_btn2);
			holder.rightVipImg = (ImageView) convertView
					.findViewById(R.id.yh_interest_vip_right_Img);
			// Applied only when a row is first inflated, and recycled rows keep it; using
			// itemWidth for both container width and image height makes the tiles square.
			holder.leftLy.getLayoutParams().width = itemWidth;
			holder.centerLy.getLayoutParams().width = itemWidth;
			holder.rightLy.getLayoutParams().width = itemWidth;
			holder.leftImg.getLayoutParams().height = itemWidth;
			holder.centerImg.getLayoutParams().height = itemWidth;
			holder.rightImg.getLayoutParams().height = itemWidth;

			convertView.setTag(holder);
		} else {
			holder = (InterestHolder) convertView.getTag();
		}

		// The left tile needs no bounds check, because for any row below getCount, 3 * position is
		// less than the list size.
		int pos = position * 3;
		final User user1 = interests.get(pos).getUser();

		holder.leftImg.setController(ImagePipelineManager.loadImage(holder.leftImg,
				Uri.parse(AppUtils2.sanitizeUrl(user1.getAvatar())),
				itemWidth, itemWidth));
		// Listeners are reattached on every bind, so a recycled row reports the user it shows now,
		// not the one it held before.
		holder.leftImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				handler.obtainMessage(11, user1).sendToTarget();
			}
		});

		Integer vipLevel = user1.getVipLevel();
		// The badge shows only for a non-null, positive vip level; the else branch hides it again
		// on recycled rows.
		if (vipLevel != null && vipLevel > 0) {
			holder.leftVipImg.setVisibility(View.VISIBLE);
			holder.leftVipImg.setBackgroundResource(R.drawable.vip_label_vip);
		} else {
			holder.leftVipImg.setVisibility(View.GONE);
		}

		// Both buttons get an explicit visibility here because a recycled row may have been
		// showing the other one.
		if (interests.get(pos).getTestId() > 0) {
			holder.leftBtn1.setVisibility(View.GONE);
			holder.leftBtn2.setVisibility(View.VISIBLE);
			holder.leftBtn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent StartIntent = new Intent();
					StartIntent.setClass(context, DetailTestActivitiy.class);
					// The test id is read from the list at click time, so a list swapped in
					// through setInterests before the tap supplies it.
					Prefs.putLong(StringDecoder.decode(""), interests
							.get(pos).getTestId());
					Prefs.putLong(StringDecoder.decode(""),
							user1.getUserId());
					Prefs.putString(StringDecoder.decode(""),
							StringDecoder.decode(""));
					context.startActivity(StartIntent);
				}
			});
		} else {
			holder.leftBtn1.setVisibility(View.VISIBLE);
			holder.leftBtn2.setVisibility(View.GONE);
			holder.leftBtn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handler.obtainMessage(12, user1).sendToTarget();

				}
			});
		}

		// With 7 interests, row 2 has pos 6, and pos + 1 = 7 is not below the size, so the centre
		// tile is hidden; the right tile is hidden the same way.
		if ((pos + 1) >= interests.size()) {
			holder.centerLy.setVisibility(View.GONE);
		} else {
			holder.centerLy.setVisibility(View.VISIBLE);
			final User user2 = interests.get(pos + 1).getUser();

			holder.centerImg.setController(ImagePipelineManager.loadImage(holder.centerImg,
					Uri.parse(AppUtils2.sanitizeUrl(user2.getAvatar())),
					itemWidth, itemWidth));
			holder.centerImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					handler.obtainMessage(11, user2).sendToTarget();
				}
			});

			Integer vipLevel2 = user2.getVipLevel();
			if (vipLevel2 != null && vipLevel2 > 0) {
				holder.centerVipImg.setVisibility(View.VISIBLE);
				holder.centerVipImg.setBackgroundResource(R.drawable.vip_label_vip);
			} else {
				holder.centerVipImg.setVisibility(View.GONE);
			}

			// Same button rule as the left tile, applied to index pos + 1.
			if (interests.get(pos + 1).getTestId() > 0) {
				holder.centerBtn1.setVisibility(View.GONE);
				holder.centerBtn2.setVisibility(View.VISIBLE);
				holder.centerBtn2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent StartIntent = new Intent();
						StartIntent.setClass(context, DetailTestActivitiy.class);
						Prefs.putLong(StringDecoder.decode(""), interests
								.get(pos + 1).getTestId());
						Prefs.putLong(StringDecoder.decode(""),
								user2.getUserId());
						Prefs.putString(StringDecoder.decode(""),
								StringDecoder.decode(""));
						context.startActivity(StartIntent);
					}
				});
			} else {

				holder.centerBtn1.setVisibility(View.VISIBLE);
				holder.centerBtn2.setVisibility(View.GONE);

				holder.centerBtn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						handler.obtainMessage(12, user2).sendToTarget();

					}
				});
			}

		}
		// The right tile appears only when pos + 2 is a valid index, that is, for rows holding
		// three entries.
		if ((pos + 2) >= interests.size()) {
			holder.rightLy.setVisibility(View.GONE);
		} else {
			holder.rightLy.setVisibility(View.VISIBLE);
			final User user3 = interests.get(pos + 2).getUser();

			holder.rightImg.setController(ImagePipelineManager.loadImage(holder.rightImg,
					Uri.parse(AppUtils2.sanitizeUrl(user3.getAvatar())),
					itemWidth, itemWidth));
			holder.rightImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					handler.obtainMessage(11, user3).sendToTarget();
				}
			});


			Integer vipLevel3 = user3.getVipLevel();
			if (vipLevel3 != null && vipLevel3 > 0) {
				holder.rightVipImg.setVisibility(View.VISIBLE);
				holder.rightVipImg.setBackgroundResource(R.drawable.vip_label_vip);
			} else {
				holder.rightVipImg.setVisibility(View.GONE);
			}


			if (interests.get(pos + 2).getTestId() > 0) {
				holder.rightBtn1.setVisibility(View.GONE);
				holder.rightBtn2.setVisibility(View.VISIBLE);
				holder.rightBtn2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent StartIntent = new Intent();
						StartIntent.setClass(context, DetailTestActivitiy.class);
						Prefs.putLong(StringDecoder.decode(""), interests
								.get(pos + 2).getTestId());
						Prefs.putLong(StringDecoder.decode(""),
								user3.getUserId());
						Prefs.putString(StringDecoder.decode(""),
								StringDecoder.decode(""));
						context.startActivity(StartIntent);
					}
				});

			} else {
				holder.rightBtn1.setVisibility(View.VISIBLE);
				holder.rightBtn2.setVisibility(View.GONE);
				holder.rightBtn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						handler.obtainMessage(12, user3).sendToTarget();

					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Stores the list as given and redraws; unlike the constructor, it does not substitute an
	 * empty list for null.
	 */
	public void setInterests(List<Interest> interests) {
		this.interests = interests;
		notifyDataSetChanged();
	}

	/**
	 * Static view cache kept as the row's tag; each of the three slots holds a container, an
	 * avatar, two alternative buttons and a badge.
	 */
	public static class InterestHolder {

		public LinearLayout leftLy;

		public SimpleDraweeView leftImg;

		public LinearLayout centerLy;

		public SimpleDraweeView centerImg;

		public LinearLayout rightLy;

		public SimpleDraweeView rightImg;

		private Button leftBtn1;

		private Button leftBtn2;

		private ImageView leftVipImg;

		private Button centerBtn1;

		private Button centerBtn2;

		private ImageView centerVipImg;

		private Button rightBtn1;

		private Button rightBtn2;

		private ImageView rightVipImg;
	}

}
