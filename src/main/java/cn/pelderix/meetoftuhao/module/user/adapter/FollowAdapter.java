/*
 * Renders each User as a follow-list row with avatar, name, level, personality text, sex icon, VIP
 * badge, label and one of three relationship buttons. getView reuses views through a FollowHolder
 * tag, then rebinds every field and listener for the current position. Tapping a row opens
 * MeHomeActivity for the signed-in user, or OthersHomeActivity after saving the target id to
 * Prefs. The buttons send message 226, 227 or 228 with the user to the handler given in the
 * constructor. Items are keyed by their user id.
 */
package cn.pelderix.meetoftuhao.module.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.util.Prefs;

public class FollowAdapter extends BaseListAdapter<User> {

	private Handler handler;
	private Context context;

	public FollowAdapter(Context context, PageList<User> pageList, Handler handler, String cacheName) {
		super(context, pageList, cacheName);
		this.handler = handler;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FollowHolder holder;
		// Inflates only when there is no recycled view; otherwise the holder is read back from the
		// tag.
		if (convertView == null) {
			holder = new FollowHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_user_follows_item, null);
			holder.ageText = (TextView) convertView.findViewById(R.id.accept_item_age_tx);
			holder.nameText = (TextView) convertView.findViewById(R.id.accept_item_name_tx);
			holder.signText = (TextView) convertView.findViewById(R.id.accept_item_sign_tx);
			holder.cancelButton = (Button) convertView.findViewById(R.id.follow_item_cancle_btn);
			holder.followButton = (Button) convertView.findViewById(R.id.follow_item_follow_btn);
			holder.friendButton = (Button) convertView.findViewById(R.id.follow_item_friend_btn);
			holder.headImage = (SimpleDraweeView) convertView.findViewById(R.id.accept_item_head_img);
			holder.vipImage = (ImageView) convertView.findViewById(R.id.accept_item_vip_img);
			holder.temperamentText = (TextView) convertView.findViewById(R.id.blacklist_item_temperament_tx);
			holder.sexSketchLayout = (LinearLayout) convertView.findViewById(R.id.accept_item_sex_sketch_bg_fbg);
			holder.sexImage = (ImageView) convertView.findViewById(R.id.accept_item_sex_img);
			convertView.setTag(holder);
		} else {
			holder = (FollowHolder) convertView.getTag();
		}
		final User user = getPageItem(position);

		// The avatar URL passes through AppUtils2.sanitizeUrl before it is parsed, and
		// SimpleDraweeView loads it from that Uri.
		holder.headImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
		// Appending an empty string turns each value into text, so the level is not taken as a
		// resource id, and a null name shows as "null".
		holder.nameText.setText(user.getRealName() + "");
		holder.ageText.setText(user.getLevel() + "");
		holder.signText.setText(user.getPersonality() + "");

		// A sex of 0 selects the woman background and icon, and 1 selects the man pair.
		if (user.getSex() == 0) {
			holder.sexSketchLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
			holder.sexImage.setImageResource(R.drawable.icon_sex_woman);
		} else {
			if (user.getSex() == 1) {
				holder.sexSketchLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
				holder.sexImage.setImageResource(R.drawable.icon_sex_man);
			}
		}
		// A null or nonpositive VIP value hides the badge; for example, 1 shows it.
		if ((user.getVip() == null) || (user.getVip() <= 0)) {
			holder.vipImage.setVisibility(View.GONE);
		} else {
			holder.vipImage.setVisibility(View.VISIBLE);
			holder.vipImage.setBackgroundResource(R.drawable.vip_label_vip);
		}
		// Only null hides the label; any other value, 0 included, is used as an index into
		// MyApplication.ageLabels.
		if (user.getHobbyList() == null) {
			holder.temperamentText.setVisibility(View.GONE);
		} else {
			holder.temperamentText.setVisibility(View.VISIBLE);
			holder.temperamentText.setText(MyApplication.ageLabels[user.getHobbyList()]);
		}

		//跳转到会员个人界面
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Tapping does nothing when no current user is set. This brace-less if governs the
				// whole inner if/else.
				if (MyApplication.currentUser != null)
					if (user.getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()) {
						intent.setClass(context, MeHomeActivity.class);
						context.startActivity(intent);
					} else {
						// The target id reaches OthersHomeActivity only through Prefs; the intent
						// itself carries no extras.
						Prefs.putLong(Strings.get(""), user.getUserId().longValue());
						intent.setClass(context, OthersHomeActivity.class);
						context.startActivity(intent);
					}
			}
		});

		//对不同的关注关系显示不同的按钮
		holder.followButton.setVisibility(View.GONE);
		// All three buttons are hidden first, so a recycled row ends up showing just one. A
		// marriage value of 2 shows the friend button, 0 shows cancel, and any other value, such
		// as 1, shows follow.
		holder.cancelButton.setVisibility(View.GONE);
		holder.friendButton.setVisibility(View.GONE);
		if (user.getMarriage() == 2) {
			holder.friendButton.setVisibility(View.VISIBLE);
		} else if (user.getMarriage() == 0) {
			holder.cancelButton.setVisibility(View.VISIBLE);
		} else {
			holder.followButton.setVisibility(View.VISIBLE);
		}

		//设置好友 取消关注 关注的点击
		holder.friendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = handler.obtainMessage(228);
				msg.obj = user;
				handler.sendMessage(msg);
			}
		});

		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = handler.obtainMessage(226);
				msg.obj = user;
				handler.sendMessage(msg);
			}
		});

		holder.followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = handler.obtainMessage(227);
				msg.obj = user;
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}

	@Override
	public String getCacheName() {
		return getPageList().cacheName;
	}

	@Override
	public String getRequestTag() {
		return Strings.get("");
	}

	@Override
	public String getItemKey(User data) {
		// The key is the user id as text; a null id becomes "null".
		return data.getUserId() + "";
	}

	class FollowHolder {
		private TextView nameText;
		private TextView ageText;
		private TextView signText;
		private Button followButton;
		private Button cancelButton;
		private Button friendButton;
		private SimpleDraweeView headImage;
		private ImageView vipImage;
		private TextView temperamentText;
		private LinearLayout sexSketchLayout;
		private ImageView sexImage;
	}
}
