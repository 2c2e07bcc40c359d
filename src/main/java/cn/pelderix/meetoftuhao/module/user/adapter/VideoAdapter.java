/*
 * Shows a list of Video objects, one per cell, as square covers with a play icon. When canAdd is
 * on and there are one to five videos, an extra add tile comes first. getCount and getView apply
 * the same condition, so cell p shows video p-1 when the tile is present and video p otherwise.
 * While editing with canAdd, taps toggle each Video's selected flag. Otherwise a tap posts message
 * 36 with the video to the Handler, and the add tile posts message 35.
 */
package cn.pelderix.meetoftuhao.module.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.Video;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Has no default and is unboxed in getView, so a null passed to the constructor throws on the
	 * first bind.
	 */
	private Boolean editing;
	private Boolean canAdd = false;
	private List<Video> videos = new ArrayList<Video>();
	private Handler handler;
	private int itemWidth;

	public VideoAdapter(Handler handler, Context context, List<Video> videos,
			Boolean editing, Boolean canAdd) {
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.editing = editing;
		this.canAdd = canAdd;
		if (videos != null) {
			this.videos = videos;
		}
		ScreenScaler s = MyApplication.deviceInfo;
		// Same cell width rule as the photo grid: a third of the screen width less s.scale(20).
		itemWidth = (s.width - s.scale(20)) / 3;
	}

	public void setVideos(List<Video> videos, boolean editing) {
		if (videos != null) {
			this.videos = videos;
		}
		this.editing = editing;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 3 videos with canAdd give 4 cells. 6 or more give exactly the video count with no tile,
		// and 0 gives no cells, so no tile either.
		return (canAdd && videos.size() > 0 && videos.size() < 6) ? videos
				.size() + 1 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yh_user_videoandphoto_video,
					null);
			holder = new VideoViewHolder();
			holder.videoLayout = (RelativeLayout) convertView
					.findViewById(R.id.user_videoandphoto_video_video_rl);
			holder.image = (SimpleDraweeView) convertView
					.findViewById(R.id.user_videoandphoto_video_video_img);
			holder.addImage = (ImageView) convertView
					.findViewById(R.id.user_videoandphoto_video_addvideo_img);
			holder.playImage = (ImageView) convertView
					.findViewById(R.id.user_videoandphoto_video_play_img);
			holder.shadow = (LinearLayout) convertView
					.findViewById(R.id.user_videoandphoto_video_shadow_ly);
			holder.auditText = (TextView) convertView
					.findViewById(R.id.user_videoandphoto_video_audit_tv);
			holder.videoLayout.getLayoutParams().width = itemWidth;
			holder.videoLayout.getLayoutParams().height = itemWidth;
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// Reset first because recycled cells may still show the previous video's selection, and
		// the add-tile branch never sets it.
		holder.shadow.setVisibility(View.GONE);

		// Must match the getCount condition exactly. With 3 videos and canAdd, position 0 maps to
		// -1 for the add tile and positions 1 to 3 map to videos 0 to 2.
		final int index = (canAdd && videos.size() > 0 && videos.size() < 6) ? position - 1
				: position;

		if (index < 0) {
			holder.image.setVisibility(View.GONE);
			holder.playImage.setVisibility(View.GONE);
			holder.addImage.setVisibility(View.VISIBLE);
			holder.addImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what = 35;
					handler.sendMessage(message);
				}
			});
		} else {
			holder.addImage.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			holder.playImage.setVisibility(View.VISIBLE);
			final LinearLayout shadow = holder.shadow;
			// The shadow is restored from the Video's stored selection, which persists across
			// recycling.
			shadow.setVisibility(videos.get(index).isSelected() ? View.VISIBLE : View.GONE);
			holder.image.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(videos.get(index).getCoverUrl())));
			holder.auditText.setVisibility(videos.get(index).getAuditState() == 1 ? View.VISIBLE
					: View.GONE);
			// While editing with canAdd, a tap on the cover selects the video and a tap on the
			// shadow deselects it; the flag is stored on the Video object.
			if (editing && canAdd) {// 可以多选
				holder.image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						videos.get(index).setSelected(true);
						shadow.setVisibility(View.VISIBLE);
					}
				});
				shadow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						videos.get(index).setSelected(false);
						shadow.setVisibility(View.GONE);
					}
				});
			} else {
				holder.image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// index is already shifted for the add tile and is sent as both arg1 and
						// arg2 with the Video in obj.
						handler.obtainMessage(36, index, index,
								videos.get(index)).sendToTarget();
					}
				});
			}
		}
		return convertView;
	}

	class VideoViewHolder {
		RelativeLayout videoLayout;
		SimpleDraweeView image;
		ImageView addImage;
		ImageView playImage;
		LinearLayout shadow;
		TextView auditText;
	}
}
