package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicPraiseActivity;
import cn.pelderix.meetoftuhao.utils.FileDownloader;
import cn.pelderix.meetoftuhao.utils.ProgressDownloader;
import cn.pelderix.meetoftuhao.utils.VideoPreloader;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 动态详情列表的头部：发布者、正文、图片/视频、分享、话题、点赞与评论数。
 */
public class DynamicHeaderView {
	public View rootView;
	public LinearLayout topLayout, infoLayout, tagLayout;
	public SimpleDraweeView avatarImage;
	public TextView nameText, levelText, timeText;
	public ImageView markView;
	public TextView titleText, contentText;
	public LinearLayout contentLayout;
	public RelativeLayout mediaLayout;
	public SimpleDraweeView mainImage;
	public TextureVideoView player;
	public ImageView playView;
	public TextView noticeText;
	public HVListView pictureListView;
	public LinearLayout shareLayout, districtLayout;
	public SimpleDraweeView shareImage;
	public LinearLayout topicLayout, topicBodyLayout, topicSummaryLayout;
	public SimpleDraweeView topicImage;
	public TextView topicContentText;
	public LinearLayout zanLayout;
	public TextView zanCountText, commentCountText;
	/** 视频的下载，页面停止时取消 */
	public ProgressDownloader loadTask;

	private Context context;

	/** 下载进度：空文本表示下载结束 */
	private Handler progressHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			noticeText.setText(String.valueOf(msg.obj));
			noticeText.setVisibility(TextUtils.isEmpty(String.valueOf(msg.obj)) ? View.GONE : View.VISIBLE);
		}
	};

	public DynamicHeaderView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.yh_dynamic_detail_header, null);
		topLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_top_ll);
		infoLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_info_ll);
		tagLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_tag_ll);
		avatarImage = (SimpleDraweeView) rootView.findViewById(R.id.dynamic_header_head_img);
		nameText = (TextView) rootView.findViewById(R.id.dynamic_header_name_tx);
		levelText = (TextView) rootView.findViewById(R.id.dynamic_header_level_tx);
		timeText = (TextView) rootView.findViewById(R.id.dynamic_header_time_tx);
		markView = (ImageView) rootView.findViewById(R.id.dynamic_header_mark_img);
		titleText = (TextView) rootView.findViewById(R.id.dynamic_header_title_tx);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_content_ll);
		contentText = (TextView) rootView.findViewById(R.id.dynamic_header_content_tx);
		mediaLayout = (RelativeLayout) rootView.findViewById(R.id.dynamic_header_media_rl);
		mainImage = (SimpleDraweeView) rootView.findViewById(R.id.dynamic_header_main_img);
		player = (TextureVideoView) rootView.findViewById(R.id.dynamic_header_video_view);
		playView = (ImageView) rootView.findViewById(R.id.dynamic_header_play_img);
		noticeText = (TextView) rootView.findViewById(R.id.dynamic_header_notice_tx);
		pictureListView = (HVListView) rootView.findViewById(R.id.dynamic_header_picture_hlv);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_share_ll);
		shareImage = (SimpleDraweeView) rootView.findViewById(R.id.dynamic_header_share_img);
		districtLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_district_ll);
		topicLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_topic_ll);
		topicBodyLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_topic_body_ll);
		topicSummaryLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_topic_summary_ll);
		topicImage = (SimpleDraweeView) rootView.findViewById(R.id.dynamic_header_topic_img);
		topicContentText = (TextView) rootView.findViewById(R.id.dynamic_header_topic_content_tx);
		zanLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_header_zan_ll);
		zanCountText = (TextView) rootView.findViewById(R.id.dynamic_header_zan_tx);
		commentCountText = (TextView) rootView.findViewById(R.id.dynamic_header_comment_tx);
		player.setVisibility(View.GONE);
		playView.setVisibility(View.GONE);
		noticeText.setVisibility(View.GONE);
	}

	/** 发布者 */
	public void bindUser(User user) {
		nameText.setText(user.getNickname());
		levelText.setText(user.getLevel() == null ? "" : "" + user.getLevel());
	}

	public void setCommentCount(int count) {
		commentCountText.setText("" + count);
	}

	/** 点赞数；点开看点赞的人 */
	public void setLikeUsers(List<User> users, int count, final Long dynamicId) {
		zanCountText.setText("" + count);
		zanLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DynamicPraiseActivity.class);
				intent.putExtra(StringDecoder.decode(""), dynamicId.longValue());
				context.startActivity(intent);
			}
		});
	}

	/** 视频动态：点播放按钮下载（显示进度）后播放 */
	public void bindDistrict(final String videoUrl, int position) {
		if (TextUtils.isEmpty(videoUrl)) {
			return;
		}
		playView.setVisibility(View.VISIBLE);
		playView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (VideoPreloader.currentVideoView != null && VideoPreloader.currentVideoView != player) {
					VideoPreloader.currentVideoView.stop();
				}
				VideoPreloader.currentVideoView = player;
				playView.setVisibility(View.GONE);
				loadTask = new ProgressDownloader(progressHandler);
				loadTask.getOrDownload(videoUrl, new FileDownloader.Callback() {
					@Override
					public void onDownloaded(String path) {
						if (TextUtils.isEmpty(path)) {
							playView.setVisibility(View.VISIBLE);
							return;
						}
						player.setVisibility(View.VISIBLE);
						player.setDataSource(path);
						player.play();
					}
				});
			}
		});
	}
}
