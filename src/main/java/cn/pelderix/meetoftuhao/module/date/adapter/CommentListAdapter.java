/*
 * Binds each Comments entry to a recycled row showing the author's name, floor label, avatar and
 * body text. The body is masked for viewers outside the conversation, and it gets a colored quoted
 * prefix when the comment is a reply. The row area sends message 125 and the like area sends
 * message 100 to the supplied Handler, then the adapter redraws; logged-out users are sent to
 * login with targetClass instead. An avatar tap opens the viewer's own home, or first stores the
 * author's id in Prefs and opens another user's home.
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
import android.widget.LinearLayout;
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

public class CommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public List<Comments> comments;

	private Context context;

	private String avatarUrl;

	/**
	 * Compared with the current user when deciding whether the body is shown; a null value counts
	 * as 0 there.
	 */
	private Long userId;

	/**
	 * Shared across getView calls and rewritten only for reply rows, so between binds it holds the
	 * last reply's prefix.
	 */
	private String replyPrefix = ""; // 回复的前缀

	/**
	 * Receives message 125 from row taps and message 100 from like taps.
	 */
	public Handler handler;

	public Class targetClass;

	public CommentListAdapter(Context context, Class targetClass,
			List<Comments> comments, Handler handler, Long userId) {
		super();
		this.targetClass = targetClass;
		this.handler = handler;

		this.context = context;
		this.comments = comments;
		this.userId = userId;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CommentHolder h;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yh_detail_comment_item,
					null);
			h = new CommentHolder();
			h.leftRl = (RelativeLayout) convertView
					.findViewById(R.id.detail_comment_left_rl);
			h.allRl = (RelativeLayout) convertView
					.findViewById(R.id.detail_comment_all_rl);
			h.entityLl = (LinearLayout) convertView
					.findViewById(R.id.detail_comment_entity_ll);
			h.nameTx = (TextView) convertView
					.findViewById(R.id.detail_comment_name_tx);
			h.timeTx = (TextView) convertView
					.findViewById(R.id.detail_comment_time_tx);
			h.contentTx = (TextView) convertView
					.findViewById(R.id.detail_comment_content_tx);
			h.headImg = (ImageView) convertView
					.findViewById(R.id.detail_comment_head_img);
			h.floorTx = (TextView) convertView
					.findViewById(R.id.detail_comment_whichFloor_tx);

			convertView.setTag(h);
		} else {
			h = (CommentHolder) convertView.getTag();
		}

		final Comments comment = comments.get(position);

		h.nameTx.setText(comment.getUser().getRealName());

		String format = context.getResources().getString(
				R.string.comment_floor);

		// The floor number comes from getStatus, turned into a String before it is passed to the
		// comment_floor format.
		String floor = String.format(format, comment.getStatus() + "");

		h.floorTx.setText(floor);

		h.timeTx.setText(comment.getContent());

		String ContentDecode = comment.getReplyTime();

		// Because && binds tighter than ||, the body is replaced when nobody is logged in. It is
		// also replaced when the current user is at once not userId, not the comment's author and
		// not its target. A null currentUser short-circuits before any getUserId call.
		if (MyApplication.currentUser == null || MyApplication.currentUser.getUserId().longValue() != (userId == null ? 0
				: userId.longValue())
				&& MyApplication.currentUser.getUserId().longValue() != comment
						.getUser().getUserId().longValue()
				&& comment.getTargetId().longValue() != MyApplication.currentUser
						.getUserId().longValue()) {
			ContentDecode = StringDecoder.decode("");
		}
		// A targetId of -1 marks a plain comment; any other value wraps getQuote into a prefix
		// that is prepended to the body.
		if (comment.getTargetId().longValue() != -1) {
			replyPrefix = StringDecoder.decode("") + comment.getQuote()
					+ StringDecoder.decode("");

			h.contentTx.setText("");

			String content = replyPrefix + ContentDecode;

			SpannableStringBuilder style = new SpannableStringBuilder(content);

			// The first span colors from the start up to and including the first occurrence of the
			// decoded marker in the prefix. The second span colors from that same index to the end
			// of the full text.
			style.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.meet_tag_font_narmal)), 0,
					replyPrefix.indexOf(StringDecoder.decode("")) + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.default_text)),
					replyPrefix.indexOf(StringDecoder.decode("")), content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			h.contentTx.setText(style);
		} else {
			h.contentTx.setText(ContentDecode);
		}

		String avatar = comment.getUser().getAvatar();
		this.avatarUrl = avatar;
		new ImageLoader(avatarUrl, comment.getContent() + position, 100)
				.display(h.headImg, R.drawable.login_avatar_default, 100);

		h.leftRl.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
				if (MyApplication.currentUser != null) {
					int height = v.getHeight();
					handler.obtainMessage(125, position, height).sendToTarget();
					notifyDataSetChanged();
				}else {
					ActivityStarter.startLoginWithForceFlag(context, targetClass);
				}

			}

		});

		// 单击头像，进入用户主页
		h.headImg.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Long userId1 = comment.getUser().getUserId();
				// The == test also matches two null ids or the same Long instance; equals covers
				// distinct Long objects that hold the same value.
				if (userId1 == MyApplication.getCurrentUserId()
						|| (userId1 != null && userId1.equals(MyApplication.getCurrentUserId()))) {
					Intent intent = new Intent(context, MeHomeActivity.class);
					context.startActivity(intent);
				} else {
					// The author's id is passed on through Prefs, not Intent extras.
					Prefs.putLong(StringDecoder.decode(""), userId1);
					Intent intent = new Intent(context,
							OthersHomeActivity.class);
					context.startActivity(intent);
				}

			}
		});

		// 点赞
		h.allRl.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.currentUser != null) {
					// Toggles likeCount between 0 and 1 and moves replyCount by one in step. For
					// example, likeCount 0 and replyCount 4 become 1 and 5, and arg2 then carries
					// 5. Any other likeCount changes neither value, but the message is still sent.
					if (comment.getLikeCount() == 0) {
						comment.setReplyCount(comment.getReplyCount() + 1);
						comment.setLikeCount(1);
					} else if (comment.getLikeCount() == 1) {
						comment.setReplyCount(comment.getReplyCount() - 1);
						comment.setLikeCount(0);
					}

					// Message 100 carries the position in arg1, the comment in obj, the updated
					// count in arg2 and the new likeCount in its Bundle.
					Message msg = handler.obtainMessage(100);

					msg.arg1 = position;
					msg.obj = comment;
					msg.arg2 = comment.getReplyCount();
					Bundle data = new Bundle();
					data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
					data.putInt(StringDecoder.decode(""), comment.getLikeCount());
					msg.setData(data);
					handler.sendMessage(msg);
					notifyDataSetChanged();
				} else
					ActivityStarter.startLoginWithForceFlag(context, targetClass);
			}
		});

		return convertView;
	}

	public class CommentHolder {

		public ImageView headImg;

		public TextView floorTx;

		public TextView nameTx;

		public TextView timeTx;

		public TextView contentTx;

		private LinearLayout entityLl;

		private RelativeLayout allRl;

		private RelativeLayout leftRl;

	}

	/**
	 * Stores the list reference as given and redraws; getCount reads its size directly.
	 */
	public void setComments(List<Comments> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

}
