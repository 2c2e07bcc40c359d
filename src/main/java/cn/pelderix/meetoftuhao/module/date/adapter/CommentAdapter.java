/*
 * Binds each Comments element of a caller-supplied list to a reused comment row, caching the row's
 * views in a CommentHolder stored as the view tag. A row shows the author's nickname, a floor
 * label built from getStatus(), getContent() and getReplyTime(), with a two-colour quoted prefix
 * when the comment targets another. Tapping the avatar opens either the current user's own home
 * page or, after the author's id is stored in Prefs, another user's page. Tapping the row toggles
 * the comment's like state in place, reports it to the handler and rebinds; with no logged-in user
 * it starts login for clazz instead.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.cache.ImageLoader;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.List;

/**
 * 类描述：约会评论适配器
 *
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied here: the row tap changes its elements in place, so the owner
	 * of the list sees the new counts.
	 */
	public List<Comments> comments;
	private LayoutInflater inflater;
	/**
	 * Gets a what=100 message on every row tap by a logged-in user, so it must not be null by
	 * then.
	 */
	public Handler handler;
	private String replyPrefix = "";


	/**
	 * Passed to ActivityStarter.startLoginWithForceFlag when a row is tapped with no current user.
	 */
	public Class clazz;
	
	private String avatarUrl;

	public CommentAdapter(Context context, Class clazz, List<Comments> comments, Handler handler) {
		this.context = context;
		this.clazz = clazz;
		this.handler = handler;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public class CommentHolder {
		public RelativeLayout leftLayout;
		public RelativeLayout allLayout;
		public TextView nameText;
		public TextView timeText;
		public TextView contentText;
		public ImageView headImage;
		public TextView floorText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		CommentHolder holder = null;
		// A null convertView means there is no row to recycle: inflate one and attach a new holder
		// as its tag; otherwise the tag set here is read back.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.yh_detail_hotcomment_item, null);
			holder = new CommentHolder();
			holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.detail_hot_comment_left_rl);
			holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.detail_hot_comment_all_rl);
			holder.nameText = (TextView) convertView.findViewById(R.id.detail_hot_comment_item_name_tx);
			holder.timeText = (TextView) convertView.findViewById(R.id.detail_hot_comment_item_time_tx);
			holder.contentText = (TextView) convertView.findViewById(R.id.detail_hot_comment_item_content_tx);
			holder.headImage = (ImageView) convertView.findViewById(R.id.detail_hot_comment_item_head_img);
			holder.floorText = (TextView) convertView.findViewById(R.id.detail_hot_comment_item_floorNum_tx);
			
			convertView.setTag(holder);	
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		final Comments comment = comments.get(position);
			holder.nameText.setText(comment.getUser().getNickName());
			// getStatus() is turned into a string for the comment_floor format, e.g. status 3 is
			// passed as "3".
			String floor = String.format(context.getResources().getString(R.string.comment_floor), comment.getStatus() + "");
			holder.floorText.setText(floor);
			holder.timeText.setText(comment.getContent());
			String reply = comment.getReplyTime();
			// A targetId other than -1 marks a reply: the quote is wrapped in decoded markers and
			// placed before the reply text.
			if(comment.getTargetId() != -1){
				// A field, but rewritten on every reply row, so its value only holds during this
				// bind.
				replyPrefix = StringDecoder.decode("") + comment.getQuote() + StringDecoder.decode("");
				holder.contentText.setText("");
				reply = replyPrefix + reply;
				
				SpannableStringBuilder builder = new SpannableStringBuilder(reply);
				
				ForegroundColorSpan grayFontSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.meet_tag_font_narmal));
				// The first span colours the prefix up to and including the first marker match;
				// the second colours from that match to the end of the text.
				builder.setSpan(grayFontSpan, 0, replyPrefix.indexOf(StringDecoder.decode(""))+1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan rightFontSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.default_text));
				builder.setSpan(rightFontSpan, replyPrefix.indexOf(StringDecoder.decode(""))	, reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				holder.contentText.setText(builder);

			}else{
				holder.contentText.setText(reply);
			}
			
			avatarUrl = comment.getUser().getAvatarUrl();
			// The cache key joins content and position, so content "hi" at position 3 gives "hi3";
			// the same text at another position gets another key.
			ImageLoader asyncImageLoader = new ImageLoader(avatarUrl, comment.getContent() + position, 100);
			asyncImageLoader.display(holder.headImage, R.drawable.login_avatar_default, 100);
			
			
			holder.headImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					long userId = comment.getUser().getUserId();
					// A null currentUser skips the id check and always leads to the other user's
					// page.
					if (MyApplication.currentUser != null && userId == MyApplication.getCurrentUserId().longValue()) {
						Intent intent = new Intent(context, MeHomeActivity.class);
						context.startActivity(intent);
					} else {
						Prefs.put(StringDecoder.decode(""), userId);
						Intent intent = new Intent(context, OthersHomeActivity.class);
						context.startActivity(intent);
					}
					
				}
			});
	
			
			
			holder.leftLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
					
				}
			});
			
			holder.allLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
					if(MyApplication.currentUser != null){
						// Likes toggle between 0 and 1 and replyCount moves with them: likeCount 0
						// with replyCount 4 becomes 1 and 5, and a second tap returns to 0 and 4.
						// Any other likeCount leaves both unchanged, yet the message is still
						// sent.
						if (comment.getLikeCount() == 0){
							comment.setReplyCount(comment.getReplyCount() + 1);
							comment.setLikeCount(1);
						} else {
							if (comment.getLikeCount() == 1) {
								comment.setReplyCount(comment.getReplyCount() - 1);
								comment.setLikeCount(0);
							}
						}
						// arg1 carries the row position, obj the changed comment, arg2 its new
						// replyCount and the bundle its new likeCount.
						Message msg = handler.obtainMessage(100);
						msg.arg1 = position;
						msg.obj = comment;
						msg.arg2 = comment.getReplyCount();
						Bundle bundle = new Bundle();
						bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
						
						bundle.putInt(StringDecoder.decode(""), comment.getLikeCount());
						msg.setData(bundle);
						handler.sendMessage(msg);
						
						
						// The comment was changed in place, so the list is asked to rebind its
						// rows.
						notifyDataSetChanged();
						
					} else {
						ActivityStarter.startLoginWithForceFlag(context, clazz);
					}
					
					
					
				}
			});

		
		return convertView;
	}

}
