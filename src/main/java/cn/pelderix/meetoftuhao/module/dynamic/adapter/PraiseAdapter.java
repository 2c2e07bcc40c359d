package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.util.Prefs;

/**
 * 点赞的人：头像和昵称，点开进入其主页。
 */
public class PraiseAdapter extends BaseListAdapter<User> {

	public PraiseAdapter(Context context, PageList<User> pageList) {
		super(context, pageList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_dynamic_praise_item, null);
		}
		SimpleDraweeView headImage = (SimpleDraweeView) convertView.findViewById(R.id.dynamic_praise_item_head_img);
		TextView nameText = (TextView) convertView.findViewById(R.id.dynamic_praise_item_name_tx);
		final User user = getPageItem(position);
		headImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
		nameText.setText(user.getNickname());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.currentUser == null || user.getUserId() == null) {
					return;
				}
				Intent intent = new Intent();
				if (user.getUserId().equals(MyApplication.getCurrentUserId())) {
					intent.setClass(context, MeHomeActivity.class);
				} else {
					Prefs.putLong(StringDecoder.decode(""), user.getUserId());
					intent.setClass(context, OthersHomeActivity.class);
				}
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public String getRequestTag() {
		return StringDecoder.decode("");
	}

	@Override
	public String getCacheName() {
		return getPageList().getPageKey();
	}

	@Override
	public String getItemKey(User user) {
		return user.getUserId() + "";
	}
}
