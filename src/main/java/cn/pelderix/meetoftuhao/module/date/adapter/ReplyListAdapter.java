/*
 * Binds a list of ReplyMessage items to rows. Each row shows the replier's avatar, name, VIP
 * badge, sex and age, credit stars and online icon. It also shows either a tappable voice bubble
 * or a collapsible text message, plus a block chosen by the reply's status. Taps and long presses
 * are not handled here: each becomes a Message with a numeric code, sent to the Handler given at
 * construction, usually with the reply as obj and often its position in arg1. Voice replies are
 * fetched through FileDownloader and played by playVoice, which keeps one MediaPlayer, animation
 * and playing view in static fields shared by every instance, so starting a clip releases the
 * previous one and stopVoice can end playback from outside.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.FileDownloader;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.util.Prefs;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ReplyListAdapter extends BaseAdapter{
	
	/**
	 * Receives every user action from the rows as a Message; the codes sent are 33, 34, 35, 41, 42
	 * and 43.
	 */
	private Handler handler;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Backing list read by getCount, getItemId and getView, held by reference and replaced only
	 * through updateData.
	 */
	private ArrayList<ReplyMessage> replies;
	/**
	 * Static, so one player is shared by all adapters; playVoice replaces it and stopVoice
	 * releases it and sets it to null.
	 */
	public  static MediaPlayer player = null;
	/**
	 * One shared animation, shown only on the bubble in playingView; each constructor call
	 * reassigns it from R.drawable.voice_play_animation.
	 */
	private static AnimationDrawable voiceAnimation;
	/**
	 * Bubble icon of the clip currently or last played, reset to the normal icon when that clip
	 * ends or another one starts.
	 */
	private static ImageView playingView;
	
	@SuppressWarnings("deprecation")
	public ReplyListAdapter(Handler handler,Context context,ArrayList<ReplyMessage> repliesList){
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.replies = repliesList;
		voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.voice_play_animation);
	}
	
	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int sosition) {
		// Ids come from ReplyMessage.getId() as strings and must parse as a long, otherwise
		// Long.parseLong throws NumberFormatException.
		return Long.parseLong(replies.get(sosition).getId());
	}
	
	private ReplyActionListener listener = null;
	public interface ReplyActionListener{
		
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup group) {
		ReplyViewHolder holder = null;
		
		// Child views are looked up only when a row is inflated; recycled rows reuse the holder
		// stored in the tag, so every binding below has to overwrite what the previous reply left
		// in that row.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.yh_date_replylist_item, null);
			holder = new ReplyViewHolder();
			holder.chatText = (TextView) convertView.findViewById(R.id.replylist_item_chat_tx);
			holder.giftLayout = (LinearLayout) convertView.findViewById(R.id.replylist_item_hasgift_ll);
			holder.giftDescText = (TextView) convertView.findViewById(R.id.replylist_item_hasgift_desc_tx);
			holder.noExistText = (TextView) convertView.findViewById(R.id.replylist_item_status_noexist_tx);
			holder.agreeLayout = (LinearLayout) convertView.findViewById(R.id.replylist_item_status_agree_ll);
			holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.replylist_item_status_ll);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.replylist_item_item_rl);
		
			holder.headImage = (SimpleDraweeView) convertView.findViewById(R.id.replylist_item_head_img);
			holder.message0Text = (TextView) convertView.findViewById(R.id.replylist_item_message0_tx);
			holder.messageText = (TextView) convertView.findViewById(R.id.replylist_item_message_tx);
			holder.moreText = (TextView) convertView.findViewById(R.id.replylist_item_more_tx);
			holder.nameText = (TextView) convertView.findViewById(R.id.replylist_item_name_tx);
			holder.chatImage = (ImageView) convertView.findViewById(R.id.replylist_item_chat_img);
			holder.chatBgImage = (ImageView) convertView.findViewById(R.id.replylist_item_chatbg_img);
			holder.audioLengthText = (TextView) convertView.findViewById(R.id.replylist_item_audioLongth_tx);
			holder.audioProgress = (ProgressBar) convertView.findViewById(R.id.replylist_item_audio_pb);
			holder.chatLayout = (RelativeLayout) convertView.findViewById(R.id.replylist_item_chat_rl);
			
			holder.temperamentText = (TextView) convertView.findViewById(R.id.replylist_item_temperament_tx);
			holder.vipImage = (ImageView) convertView.findViewById(R.id.replylist_item_vip_img);
			holder.worthImage = (ImageView) convertView.findViewById(R.id.replylist_item_worth_img);
			holder.manLayout = (LinearLayout) convertView.findViewById(R.id.replylist_item_man_ly);
			holder.womanLayout = (LinearLayout) convertView.findViewById(R.id.replylist_item_woman_ly);
			holder.manageText = (TextView) convertView.findViewById(R.id.replylist_item_manage_tx);
			holder.womanageText = (TextView) convertView.findViewById(R.id.replylist_item_womanage_tx);
			holder.creditRating = (RatingBar) convertView.findViewById(R.id.replylist_item_credit_ratingbar);
			holder.creditLowRating = (RatingBar) convertView.findViewById(R.id.replylist_item_credit_lowratingbar);
			holder.onlineImage = (ImageView) convertView.findViewById(R.id.replylist_item_online);
			holder.statusText = (TextView) convertView.findViewById(R.id.replylist_item_status_tx);
			convertView.setTag(holder);
		}else{
			holder = (ReplyViewHolder) convertView.getTag();
		}
		
		// The reply and position are final so the listeners created below capture this row's data;
		// the listeners are set again on every bind, so a recycled row reports its new reply, not
		// its old one.
		final ReplyMessage reply = replies.get(position);
		
		holder.headImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(reply.getUser().getHeadUrl())));
		holder.headImage.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent toUserHomeActivity = new Intent();
				// The target user's id travels through Prefs under othersHome_userId rather than
				// as an Intent extra, and is written before the activity starts.
				Prefs.putLong("othersHome_userId",reply.getUser().getUserId().longValue());
				toUserHomeActivity.setClass(context,OthersHomeActivity.class);
				context.startActivity(toUserHomeActivity);
			}
		});
		holder.nameText.setText(reply.getUser().getName());
		
		// Any vip value above zero shows the badge; zero or a negative value hides it.
		if (reply.getUser().getVip().intValue() > 0) {
			holder.vipImage.setVisibility(View.VISIBLE);
			holder.vipImage.setBackgroundResource(R.drawable.vip_label_vip);
		}else {
			holder.vipImage.setVisibility(View.GONE);
		}
		
		// sex: 0 = woman, 1 = man
		if(reply.getUser().getSex().intValue() == 0){
			holder.manLayout.setVisibility(View.GONE);
			holder.womanLayout.setVisibility(View.VISIBLE);
			holder.womanageText.setText(""+reply.getUser().getAge());
		}else if(reply.getUser().getSex().intValue() == 1){
			holder.womanLayout.setVisibility(View.GONE);
			holder.manLayout.setVisibility(View.VISIBLE);
			holder.manageText.setText(""+reply.getUser().getAge());
		}else{
			// Any sex value other than 0 or 1 hides both age badges and the worth icon.
			holder.manLayout.setVisibility(View.GONE);
			holder.womanLayout.setVisibility(View.GONE);
			holder.worthImage.setVisibility(View.GONE);
		}
		// Temperament is used directly as an index into MyApplication.ageLabels, so it must lie
		// within that array's bounds.
		holder.temperamentText.setText(MyApplication.ageLabels[reply.getUser().getTemperament().intValue()]);
		// This rating is overwritten by the block below whenever credit is non-null; when credit
		// is null, both bars end up hidden.
		if (reply.getUser().getCredit() != null) {
			holder.creditRating.setRating(reply.getUser().getCredit());
		}else {
			holder.creditRating.setRating(5f);
		}
		
		// Positive credit shows the normal five-star bar with that rating. Negative credit shows
		// the low bar with as many stars as its magnitude, e.g. -2 gives two stars rated 2. Zero
		// shows the normal bar rated 1, and null hides both bars.
		if (reply.getUser().getCredit() != null){
			if (reply.getUser().getCredit() > 0) {
				holder.creditRating.setVisibility(View.VISIBLE);
				holder.creditLowRating.setVisibility(View.GONE);
				holder.creditRating.setNumStars(5);
				holder.creditRating.setRating(reply.getUser().getCredit());
			}else if (reply.getUser().getCredit() < 0) {
				holder.creditRating.setVisibility(View.GONE);
				holder.creditLowRating.setVisibility(View.VISIBLE);
				holder.creditLowRating.setNumStars(-reply.getUser().getCredit());
				holder.creditLowRating.setRating(-reply.getUser().getCredit());
			}else {
				holder.creditRating.setVisibility(View.VISIBLE);
				holder.creditLowRating.setVisibility(View.GONE);
				holder.creditRating.setNumStars(5);
				holder.creditRating.setRating(1);
			}
		}else {
			holder.creditRating.setVisibility(View.GONE);
			holder.creditLowRating.setVisibility(View.GONE);
		}
		
		// Status 1 and 2 pick the online and offline icons; 3 or a null status clears the
		// background.
		if (reply.getUser().getOnlineStatus() != null) {
			switch (reply.getUser().getOnlineStatus()) {
			case 1:
				holder.onlineImage.setBackgroundResource(R.drawable.icon_online);
				break;
			case 2:
				holder.onlineImage.setBackgroundResource(R.drawable.icon_offline);
				break;
			case 3:
				holder.onlineImage.setBackgroundDrawable(null);
				break;
			}
		}else {
			holder.onlineImage.setBackgroundDrawable(null);
		}
		
		
		// A non-empty voice URL turns the row into a voice bubble and hides the text preview;
		// otherwise the text branch below runs.
		if (reply.getVoiceUrl() != null && !TextUtils.isEmpty(reply.getVoiceUrl())) {
			holder.chatBgImage.setVisibility(View.VISIBLE);
			holder.chatImage.setVisibility(View.VISIBLE);
			holder.message0Text.setVisibility(View.GONE);
			holder.message0Text.setVisibility(View.GONE);
			holder.audioProgress.setVisibility(View.GONE);
			holder.audioLengthText.setVisibility(View.VISIBLE);
			// Length is shown with a trailing apostrophe, e.g. 12 becomes 12'.
			holder.audioLengthText.setText(reply.getVoiceLength() + "'");
			if(reply.getVoiceLength()!=null){
				// Bubble width grows with the clip length: a length of 10 asks deviceInfo.scale
				// for 70. The width is written into the view's existing LayoutParams.
				holder.chatBgImage.getLayoutParams().width = MyApplication.deviceInfo.scale(reply.getVoiceLength() + 60);
			}
			final TextView audioLengthText = holder.audioLengthText;
			final ProgressBar audioProgress = holder.audioProgress;
			final ImageView chatImage = holder.chatImage;
			final ImageView chatBgImage = holder.chatBgImage;
			// A new downloader is made on each bind; each bubble tap asks it for a local path to
			// this reply's voice URL.
			final FileDownloader downloader = new FileDownloader();
			chatImage.setBackgroundResource(R.drawable.btn_chat_speak_normal);
			chatBgImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The bubble becomes unclickable and shows a progress bar until the callback
					// arrives, which blocks repeat taps during the fetch.
					chatBgImage.setClickable(false);
					audioLengthText.setVisibility(View.GONE);
					audioProgress.setVisibility(View.VISIBLE);

					downloader.getOrDownload(reply.getVoiceUrl(), new FileDownloader.Callback() {						
						@Override
						public void onDownloaded(String voicePath) {
							// Controls are restored before playback, so the bubble is tappable
							// again even when playback is skipped.
							chatBgImage.setClickable(true);
							audioLengthText.setVisibility(View.VISIBLE);
							audioProgress.setVisibility(View.GONE);
							if (!"".equals(voicePath)) {
								// Runs on the thread that delivers this callback, and playVoice
								// prepares the player synchronously there.
								playVoice(voicePath, chatImage);
							}
						}
					});
					
				}
			});
		}else {
			// The voice controls are hidden explicitly because a recycled row may have been a
			// voice row.
			holder.chatBgImage.setVisibility(View.GONE);
			holder.chatImage.setVisibility(View.GONE);
			holder.audioLengthText.setVisibility(View.GONE);
			holder.audioProgress.setVisibility(View.GONE);
			if (TextUtils.isEmpty(reply.getContent())) {
				holder.message0Text.setText("");
				holder.messageText.setText("");
			}else{
				// Both views get the full content: message0Text is the collapsed preview and
				// messageText is the copy the toggle expands.
				holder.message0Text.setText(reply.getContent());
				holder.messageText.setText(reply.getContent());
				final TextView message0Text = holder.message0Text;
				final TextView messageText = holder.messageText;
				final TextView moreText = holder.moreText;
				message0Text.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.VISIBLE);
				messageText.setLines(2);			
				// count lines after layout; messages of three or more lines get an expand toggle
				messageText.post(new Runnable() {	
					// Kept as a field so the toggle listener can later expand messageText to
					// exactly the counted number of lines.
					private int lineCount = 0;
					@Override
					public void run() {
						lineCount = messageText.getLineCount();
						if(lineCount >= 3){
							messageText.setLines(2);
							messageText.setVisibility(View.GONE);
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("");
							// One branch expands messageText to lineCount lines and hides the
							// preview. The other shrinks it back to two lines, shows the preview
							// and calls notifyDataSetChanged so the list re-lays out its rows.
							// Which branch runs depends on moreText's current text.
							moreText.setOnClickListener(new OnClickListener() {			
								@Override
								public void onClick(View v) {
									if(moreText.getText().equals("")){
										messageText.setLines(lineCount);
										messageText.setVisibility(View.VISIBLE);
										message0Text.setVisibility(View.GONE);
										moreText.setText("");
									}else{
										messageText.setLines(2);
										message0Text.setVisibility(View.VISIBLE);
										messageText.setVisibility(View.GONE);
										moreText.setText("");
										notifyDataSetChanged();
									}
								}
							});
						}else{
							// Short messages keep only the preview; the expandable copy and the
							// toggle stay hidden.
							messageText.setVisibility(View.GONE);
							moreText.setVisibility(View.GONE);
						}
					}
				});	
			}
		}
		

		holder.itemLayout.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {
				// A plain tap sends code 33 with the reply as obj.
				handler.obtainMessage(33,reply).sendToTarget();				
			}
		});
		
		holder.itemLayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press sends code 34 with the reply and its position in arg1. It returns
				// true to consume the event, so the tap listener does not also fire.
				Message msg = new Message();
				msg.obj = reply;
				msg.what = 34;
				msg.arg1 = position;
				handler.sendMessage(msg);
				return true;
			}
		});
		
		// Status picks the block to show. 0 shows only the agree layout. 1, 3, 8 and 9 show the
		// status button with their own style, background and tag. 4 and 5 show the no-exist and
		// gift texts instead, and any other value changes nothing here.
		switch (reply.getStatus()) {
		case 0:
			holder.statusLayout.setVisibility(View.GONE);
			holder.agreeLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.agreeLayout.setVisibility(View.GONE);
			holder.noExistText.setVisibility(View.GONE);
			holder.giftDescText.setVisibility(View.VISIBLE);
			holder.giftDescText.setText("");
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.statusText.setTextAppearance(context, R.style.date_reply_list_status_btn_style_one);
			holder.statusText.setBackgroundResource(R.drawable.date_btn_bg_yellow);
			holder.statusText.setText("");
			// The tag is what the statusText listener reads; only tag 1 makes the button send a
			// message.
			holder.statusText.setTag(1);
			break;
		case 3:
			holder.agreeLayout.setVisibility(View.GONE);
			holder.noExistText.setVisibility(View.GONE);
			holder.giftDescText.setVisibility(View.GONE);
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.statusText.setTextAppearance(context, R.style.date_reply_list_status_btn_style_three);
			holder.statusText.setBackgroundResource(R.drawable.date_btn_bg_gray);
			holder.statusText.setText("");
			holder.statusText.setTag(3);
			break;
		case 4:
			holder.agreeLayout.setVisibility(View.GONE);
			holder.statusLayout.setVisibility(View.GONE);
			holder.noExistText.setText("");
			holder.giftDescText.setText("");
			holder.noExistText.setVisibility(View.VISIBLE);
			holder.giftDescText.setVisibility(View.VISIBLE);
			break;
		case 5:
			holder.agreeLayout.setVisibility(View.GONE);
			holder.statusLayout.setVisibility(View.GONE);
			holder.noExistText.setText("约会已被取消");
			holder.giftDescText.setText("");
			holder.noExistText.setVisibility(View.VISIBLE);
			holder.giftDescText.setVisibility(View.VISIBLE);
			break;
		case 8:
			holder.agreeLayout.setVisibility(View.GONE);
			holder.noExistText.setVisibility(View.GONE);
			holder.giftDescText.setVisibility(View.VISIBLE);
			holder.giftDescText.setText("");		
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.statusText.setTextAppearance(context, R.style.date_reply_list_status_btn_style_four);
			holder.statusText.setBackgroundResource(R.drawable.date_btn_bg_gray);
			holder.statusText.setText("等待对方确认");
			holder.statusText.setTag(8);
			break;
		case 9:
			holder.agreeLayout.setVisibility(View.GONE);
			holder.noExistText.setVisibility(View.GONE);
			holder.giftDescText.setVisibility(View.GONE);
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.statusText.setTextAppearance(context, R.style.date_reply_list_status_btn_style_three);
			holder.statusText.setBackgroundResource(R.drawable.date_btn_bg_gray);
			holder.statusText.setText("");	
			holder.statusText.setTag(9);
			break;
		default:
			break;
		}
		
		// Visibility follows whether a gift exists; the click listener checks again, so a tap
		// sends code 43 only for a reply that has a gift.
		if(reply.getGift() == null){
			holder.giftLayout.setVisibility(View.GONE);
		}else{
			holder.giftLayout.setVisibility(View.VISIBLE);
		}
		holder.giftLayout.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(reply.getGift() != null){
					handler.obtainMessage(43, reply).sendToTarget();	
				}
			}
		});
		
		// Reads the tag set in the status switch; only tag 1 sends code 42 with the position in
		// arg1 and the reply as obj.
		holder.statusText.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Object object = v.getTag();
				if(((Integer)object).intValue() == 1){
					handler.obtainMessage(42, position,0,reply).sendToTarget();	
				}
			}
		});
		
		holder.agreeLayout.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// An agree tap sends code 41 with the position in arg1 and the reply as obj.
				handler.obtainMessage(41, position,0,reply).sendToTarget();				
			}
		});
		
		holder.chatText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the chat text sends code 35 with the position in arg1 and the reply as
				// obj.
				handler.obtainMessage(35, position,0,reply).sendToTarget();
			}
		});
		return convertView;
	}
	
	/**
	 * Any earlier clip is stopped first: the old player is released and its bubble is set back to
	 * the normal icon, then this bubble becomes playingView. prepare() blocks until the file is
	 * ready, then playback starts and the shared animation is attached. When playback ends, the
	 * completion listener resets whatever view playingView holds at that moment. On an exception
	 * the player is released and the stack trace printed.
	 */
	private void playVoice(String voicePath, final ImageView voiceView) {
		try {
			if(voicePath != null) {
				if(player != null) {
					player.release();
					if(playingView != null) {
						voiceAnimation.stop();
						playingView.setBackgroundResource(R.drawable.btn_chat_speak_normal);
					}
				}
				playingView = voiceView;
				player = new MediaPlayer();
				player.setDataSource(voicePath);
				player.prepare();
				player.start();
				voiceView.setBackgroundDrawable(voiceAnimation);
				voiceAnimation.start();
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						voiceAnimation.stop();
						playingView.setBackgroundResource(R.drawable.btn_chat_speak_normal);
					}
				});
			}
		} catch(Exception e) {
			player.release();
			e.printStackTrace();
		}
	}
	
	/**
	 * Static, so callers can end playback without an adapter instance. It releases and nulls the
	 * player, stops the animation and shows the disabled icon on the last bubble. It does nothing
	 * when no player exists and swallows any exception.
	 */
	public static void stopVoice() {
		try {
			if(player != null) {
				player.release();
				player = null;
				voiceAnimation.stop();
				playingView.setBackgroundResource(R.drawable.btn_chat_speak_disabled);
			}
		} catch(Exception e) {}
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	public static class ReplyViewHolder{
		public RelativeLayout itemLayout;
		public ImageView onlineImage;
		public SimpleDraweeView headImage;
		public TextView messageText;
		public TextView message0Text;
		public TextView moreText;
		public TextView nameText;
		public TextView chatText;
		public LinearLayout giftLayout;
		public TextView statusText;
		public TextView giftDescText;
		public TextView noExistText;
		public ImageView chatImage;
		public ImageView chatBgImage;
		public TextView audioLengthText;
		public ProgressBar audioProgress;
		public RelativeLayout chatLayout;
		
		public TextView temperamentText;
		public ImageView vipImage;
		public ImageView worthImage;
		public LinearLayout manLayout;
		public LinearLayout womanLayout;
		public TextView manageText;
		public TextView womanageText;
		public RatingBar creditRating;
		public RatingBar creditLowRating;
		
		public LinearLayout agreeLayout;
		public LinearLayout statusLayout;
	}

	//更新数据
	public void updateData(ArrayList<ReplyMessage> repliesList){
		// A null list keeps the current data but still triggers a redraw.
		if (repliesList != null) {
			replies = repliesList;
		}
		notifyDataSetChanged();
	}
	
}
