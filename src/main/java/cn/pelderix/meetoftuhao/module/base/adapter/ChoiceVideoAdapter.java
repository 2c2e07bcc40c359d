/*
 * A grid adapter for picking a video. Each cell is a square a third of the usable screen width
 * wide, showing a thumbnail and a formatted time label. The thumbnail comes through the image
 * pipeline when the item has a thumbnail path, and otherwise through ImageLoader from the video's
 * own path. Tapping a cell posts message 555 or message 444 to the handler, depending on the
 * video's id; message 444 carries the file path.
 */
package cn.pelderix.meetoftuhao.module.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.base.activity.ChoiceVideoActivity;
import cn.pelderix.meetoftuhao.utils.ImageLoader;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.image.ImagePipelineManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * 选择视频适配器
 *
 */
@SuppressWarnings("deprecation")
public class ChoiceVideoAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<ChoiceVideoActivity.VideoInfo> videos;
	/**
	 * Side length in pixels of each square cell. For example, a width of 1080 with scale(20)
	 * giving 60 yields (1080 - 60) / 3 = 340.
	 */
	private int itemSize;
	private Handler handler;
	public ChoiceVideoAdapter(Context context,ArrayList<ChoiceVideoActivity.VideoInfo>videos,Handler handler){
		super();
		this.context = context;
		this.videos = videos;
		this.handler = handler;
		itemSize = (MyApplication.deviceInfo.width - MyApplication.deviceInfo.scale(20)) / 3;
	}
	@Override
	public int getCount() {
		return videos.size();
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
		ViewHolder holder = null;
		// The size is set only when a cell is first inflated. Recycled cells keep the square size
		// they were given then.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_base_choice_video_item, null);
			holder = new ViewHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.video_rl);
			holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.video_img);
			holder.duration = (TextView) convertView.findViewById(R.id.video_duration);
			holder.container.getLayoutParams().width = itemSize;
			holder.container.getLayoutParams().height = itemSize;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final ChoiceVideoActivity.VideoInfo video = videos.get(position);
		// With a thumbnail path, a decoded prefix is joined to the path and loaded at itemSize on
		// each side. With no path, ImageLoader reads the video file itself, keyed by path plus
		// position, so the same file at two positions gets distinct keys.
		if(!TextUtils.isEmpty(video.getThumbnailPath())){
			com.facebook.drawee.interfaces.DraweeController controller = ImagePipelineManager.loadImage(holder.thumbnail, Uri.parse(StringDecoder.decode("")+video.getThumbnailPath()),itemSize,itemSize);
			holder.thumbnail.setController(controller);
		}else{
			new ImageLoader(video.getPath(), video.getPath() + position).display(holder.thumbnail,
					-1, itemSize, itemSize);
		}
		// The value from getVideoId is what formatDuration treats as milliseconds.
		holder.duration.setText(formatDuration(video.getVideoId()));
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ids of 21000 and above send 555 with no payload; lower ids send 444 with the
				// video path.
				if(video.getVideoId() >= 21000){
			    	handler.obtainMessage(555).sendToTarget();
				}else{
				   handler.obtainMessage(444, video.getPath()).sendToTarget();
				}
			}
		});
		return convertView;
	}
	class ViewHolder{
		RelativeLayout container;
		SimpleDraweeView thumbnail;
		TextView duration;
	}
	 /**
     * 格式化时间
     */
    private String formatDuration(long duration) {
    	String format=StringDecoder.decode("");
    	String time = "";
    	if (duration >= 60 * 60 * 1000) {
    		format = StringDecoder.decode(""); 
		}
    	try {
    		SimpleDateFormat sdf = new SimpleDateFormat(format);   
    		// The time zone is set explicitly, so the output doesn't depend on the device's
    		// default zone.
    		sdf.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
    		time = sdf.format(new Date(duration));
		} catch (Exception e) {
			time = StringDecoder.decode("");
		}
        return time;
    }

}
