package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情里的评论列表。
 * 点自己的评论发 512（删除），点别人的评论发 511（回复，arg1 为列表位置、arg2 为条目高度）；
 * 非会员且不是动态主人时发 513。
 */
public class DynamicCommentAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private Long ownerId;
	private List<DynamicComment> comments;

	public DynamicCommentAdapter(Context context, Dynamic dynamic, Handler handler, Long ownerId) {
		this.context = context;
		this.handler = handler;
		this.ownerId = ownerId;
		this.comments = dynamic.getComments() != null ? dynamic.getComments() : new ArrayList<DynamicComment>();
	}

	public void setComments(List<DynamicComment> comments) {
		this.comments = comments != null ? comments : new ArrayList<DynamicComment>();
		notifyDataSetChanged();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_dynamic_comment_item, null);
			holder = new ViewHolder();
			holder.avatarImage = (SimpleDraweeView) convertView.findViewById(R.id.dynamic_comment_item_head_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.dynamic_comment_item_name_tx);
			holder.timeText = (TextView) convertView.findViewById(R.id.dynamic_comment_item_time_tx);
			holder.contentText = (TextView) convertView.findViewById(R.id.dynamic_comment_item_content_tx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DynamicComment comment = comments.get(position);
		LongContentSection section = comment.getSection();
		if (section != null) {
			// 长文动态的正文段落
			holder.avatarImage.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			holder.contentText.setText(section.getText());
			convertView.setOnClickListener(null);
			return convertView;
		}

		holder.avatarImage.setVisibility(View.VISIBLE);
		holder.nameText.setVisibility(View.VISIBLE);
		holder.timeText.setVisibility(View.VISIBLE);
		holder.avatarImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(comment.getImage())));
		String name = comment.getRealName() != null ? comment.getRealName() : comment.getNickname();
		if (!TextUtils.isEmpty(comment.getReplyUserName())) {
			name = name + " @" + comment.getReplyUserName();
		}
		holder.nameText.setText(name);
		holder.timeText.setText(comment.getCommentTime() != null ? comment.getCommentTime() : comment.getTime());
		holder.contentText.setText(comment.getContent());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Long myId = MyApplication.getCurrentUserId();
				if (myId == null || handler == null) {
					return;
				}
				if (TextUtils.equals(comment.getUserId(), "" + myId)) {
					if (comment.getCommentId() != null) {
						handler.obtainMessage(512, position, v.getMeasuredHeight(), comment).sendToTarget();
					}
				} else if (MyApplication.isVipUser() || myId.equals(ownerId)) {
					handler.obtainMessage(511, position + 1, v.getMeasuredHeight(), comment).sendToTarget();
				} else {
					handler.obtainMessage(513).sendToTarget();
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView avatarImage;
		TextView nameText;
		TextView timeText;
		TextView contentText;
	}
}
