/*
 * Renders each nearby user as a list row and sends a tap on a row to a profile screen. getView
 * reuses rows through a ViewHolder kept as the row's tag, then fills the avatar, name, VIP badge,
 * one of two level badges chosen by sex, a label, the signature, the distance in kilometres and a
 * text chosen by the smoking value. A click stores the user id in Prefs and then opens
 * HomeActivity when nobody is logged in, MeHomeActivity for the current user's own row, or
 * OthersHomeActivity otherwise. getItemKey keys items by user id.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.nearby;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.util.Prefs;

import java.text.DecimalFormat;

public class NearbyAdapter extends BaseListAdapter<User>{
	private LayoutInflater inflater;
	
	public NearbyAdapter(Context context, PageList<User> list) {
		super(context, list);
		this.inflater = LayoutInflater.from(context);
		// Sets the inherited context field, which the click listener later uses to start
		// activities.
		this.context=context;
	}

	@Override
	public String getCacheName() {
		return getPageList().cacheName;
	}

	@Override
	public String getRequestTag() {
		return StringDecoder.decode("");
	}

	@Override
	public String getItemKey(User item) {
		// Appending "" turns the user id into its key string, so a null id becomes "null".
		return item.getUserId() + "";
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// children are cached once; a recycled row returns them from its tag without further
		// findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yh_nearby_list_item, null);
			holder=new ViewHolder();
			holder.listItemLayout=(LinearLayout)convertView.findViewById(R.id.nearby_list_item_ll);
			holder.avatar=(SimpleDraweeView)convertView.findViewById(R.id.nearby_listitem_userhead_img);
			holder.nameText=(TextView)convertView.findViewById(R.id.nearby_listitem_name_text);
			holder.vipIcon=(ImageView)convertView.findViewById(R.id.nearby_listitem_vip_img);
			holder.womanAgeLayout=(RelativeLayout)convertView.findViewById(R.id.nearby_listitem_womanage_rl);
			holder.womanAgeText=(TextView)convertView.findViewById(R.id.nearby_listitem_womanage_text);
			holder.manageLayout=(RelativeLayout)convertView.findViewById(R.id.nearby_listitem_manage_rl);
			holder.manageText=(TextView)convertView.findViewById(R.id.nearby_listitem_manage_text);
			holder.pointText=(TextView)convertView.findViewById(R.id.nearby_listitem_piont_text);
			holder.signatureText=(TextView)convertView.findViewById(R.id.nearby_listitem_signature_text);
			holder.distanceText=(TextView)convertView.findViewById(R.id.nearby_listitem_distance_text);
			holder.timeText=(TextView)convertView.findViewById(R.id.nearby_listitem_time_text);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new listener is set on every bind and looks up the item by position at click time, so
		// a recycled row never keeps its earlier item's target.
		holder.listItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The id is written before the login check, so it is stored even when the login
				// screen is opened instead.
				Prefs.putString(StringDecoder.decode(""), getPageItem(position).getUserId() + "");
				if (MyApplication.currentUser==null) {
					ActivityStarter.startActivityIfLoggedIn(context, HomeActivity.class);
				} else {
					// Compares primitive longs, because == on two Long objects would compare
					// identity rather than value.
					if(getPageItem(position).getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()){
						intent.setClass(context, MeHomeActivity.class);
						context.startActivity(intent);	
					}else{
						Prefs.putLong(StringDecoder.decode(""),
								getPageItem(position).getUserId().longValue());
						intent.setClass(context, OthersHomeActivity.class);
						context.startActivity(intent);
					}		
				}
			}
		});
		holder.avatar.setImageURI(Uri.parse(AppUtils2.getImageUrl(getPageItem(position).getAvatar())));
		holder.nameText.setText(getPageItem(position).getRealName());
		// The null check must come first; && skips the > 0 comparison, which would unbox a null
		// vip.
		if (getPageItem(position).getVip()!=null&&getPageItem(position).getVip()>0) {
			holder.vipIcon.setVisibility(View.VISIBLE);
			holder.vipIcon.setBackgroundResource(R.drawable.vip_label_vip);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
		// Sex 0 shows the womanAge badge and every other value shows the manage badge; both
		// branches set both visibilities, because a recycled row may arrive in either state.
		if (getPageItem(position).getSex()==0) {
			holder.manageLayout.setVisibility(View.GONE);
			holder.womanAgeLayout.setVisibility(View.VISIBLE);
			if (getPageItem(position).getLevel()!=null) {
				holder.womanAgeText.setText(getPageItem(position).getLevel()+"");
			} else {
				holder.womanAgeText.setText("");
			}
			
		} else { 
			holder.womanAgeLayout.setVisibility(View.GONE);
			holder.manageLayout.setVisibility(View.VISIBLE);
			if (getPageItem(position).getLevel()!=null) {
				holder.manageText.setText(getPageItem(position).getLevel()+"");
			} else {
				holder.manageText.setText("");
			}
			
		}
		// A null or 0 value hides the label; any other value indexes MyApplication.ageLabels
		// directly, so it must lie within that array.
		if (getPageItem(position).getHobbyList()==null||getPageItem(position).getHobbyList()==0) {
			holder.pointText.setVisibility(View.GONE);
		} else {
			holder.pointText.setVisibility(View.VISIBLE);
			holder.pointText.setText(MyApplication.ageLabels[getPageItem(position).getHobbyList()]);
		}
		holder.signatureText.setText(getPageItem(position).getPersonality());
		DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""));
		// distance is given in metres, shown in kilometres
		double doublePrice=getPageItem(position).getDistance()/1000.0;
		// Dividing by 1000.0 keeps the fraction, so a distance of 2350 gives 2.35 before the
		// pattern formats it and the suffix is appended.
		holder.distanceText.setText(decimalFormat.format(doublePrice)+StringDecoder.decode(""));
		// Value 1 and value 2 each pick their own text, and every other value takes the last
		// branch; equals is called on the result directly, so getSmoking must not return null.
		if (getPageItem(position).getSmoking().equals(1)) {
			holder.timeText.setText(StringDecoder.decode(""));
		} else if (getPageItem(position).getSmoking().equals(2)) {
			holder.timeText.setText(StringDecoder.decode(""));
		} else {
			holder.timeText.setText(StringDecoder.decode(""));
		}
		return convertView;
	}
	/**
	 * Caches the child views of one inflated row; getView creates one per new row and stores it as
	 * that row's tag.
	 */
	public static class ViewHolder
	{
		public LinearLayout listItemLayout;
		public SimpleDraweeView avatar;
		public TextView nameText;
		public ImageView vipIcon;
		public RelativeLayout womanAgeLayout;
		public TextView womanAgeText;
		public RelativeLayout manageLayout;
		public TextView manageText;
		public TextView pointText;
		public TextView signatureText;
		public TextView distanceText;
		public TextView timeText;
	}
}
