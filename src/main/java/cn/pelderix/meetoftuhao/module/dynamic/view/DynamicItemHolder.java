/*
 * Holds the views of one community feed item, inflated from a layout, and fills them from a user,
 * a like state and a list of comments. Every tap becomes a message on the Handler passed to
 * setHandler, carrying the position from setPosition, so the list that owns the holder decides
 * what each tap does. When no user is logged in, taps open a login flow instead of sending a
 * message. The comment-button listener reads the Dynamic from setDynamic, so setDynamic must be
 * called before that button can be tapped. Comments are drawn as text rows in which each user name
 * is a clickable span.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserLinkSpan;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.util.Logger;

import java.util.ArrayList;

/** 社区Item显示holder */

public class DynamicItemHolder {

	public LinearLayout commentQubuLy;// 查看所有评论

	/**
	 * Read only by the commentBtnLy listener, which compares its author with the logged-in user.
	 */
	private Dynamic dynamic;

	public SimpleDraweeView headImg;

	/**
	 * Receives every click message this holder sends; most paths skip sending while it is null.
	 */
	private Handler handler;


	public ImageView vipImg;// 是否會員
	public TextView nameTx, timeTx, locCityTx, ageTx, temperamentTx, contentTx,
			contentEllipsisTx, zanNoTx, commentNoTx, commentTx;

	public TextView auditTv;

	public RelativeLayout sexRl, topRl, contentRl, videoRl;

	public ImageView sexImg, charmImg,contentVideoImg;

	public Button zanBtn, commentBtn,videoPlayBtn;

	public LinearLayout allLl,topicPushTipLl;

	public LinearLayout commentBtnLy;
	public LinearLayout zanLy;// 评论旁的容器
	public TextView topicPushContentTx, topicPushDescriptionTx, topicPushCoinTx;
	public SimpleDraweeView topicPushPic;
	public Button topicPushBtn;
	public RelativeLayout longTextRl,topicPushRl;
	public SimpleDraweeView longTextPic;
	public TextView longTextTitle, videoTx;
	public RelativeLayout contentPicRl;
	public SimpleDraweeView contentImg;

	/**
	 * Read when a click happens, not when a listener is set, so the latest setPosition value is
	 * always the one sent.
	 */
	private int position;// 操作的view的位置
	public RelativeLayout imgRl;
	public HVListView imgList;
	public SimpleDraweeView contentPicImg;

	public LinearLayout commentLy;// 放评论的容器

	public Context context;

	public View itemView;

	/**
	 * Stays null unless the SDK is ICE_CREAM_SANDWICH or later and the TextureVideoView class
	 * loads.
	 */
	public TextureVideoView textureVideoView = null;
	public ProgressBar videoProgressBar;

	/**
	 * Inflates with a null parent, so the item's root layout params are not applied until a
	 * container adds itemView.
	 */
	public DynamicItemHolder(Context context) {
		itemView = LayoutInflater.from(context).inflate(
				R.layout.yh_dynamic_item, null);
		this.context = context;
		initViews();
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private void initViews() {

		ageTx = (TextView) itemView.findViewById(R.id.dynamic_item_age_tx);
		temperamentTx = (TextView) itemView
				.findViewById(R.id.dynamic_item_temperament_tx);

		sexRl = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_sex_rl);
		sexImg = (ImageView) itemView.findViewById(R.id.dynamic_item_sex_img);
		contentTx = (TextView) itemView
				.findViewById(R.id.dynamic_item_content_tx);
		contentEllipsisTx = (TextView) itemView
				.findViewById(R.id.dynamic_item_content_ellipsis_tx);
		// Without a movement method, ClickableSpans in the text would draw but never receive taps.
		contentTx.setMovementMethod(LinkMovementMethod.getInstance());// 设置点击生效
		zanNoTx = (TextView) itemView.findViewById(R.id.dynamic_item_zan_no_tx);
		commentNoTx = (TextView) itemView
				.findViewById(R.id.dynamic_item_comment_no_tx);
		commentTx = (TextView) itemView
				.findViewById(R.id.dynamic_item_comment_tx);
		headImg = (SimpleDraweeView) itemView
				.findViewById(R.id.dynamic_item_head_img);
		auditTv = (TextView) itemView
				.findViewById(R.id.dynamic_item_audit_tv);
		zanBtn = (Button) itemView.findViewById(R.id.dynamic_item_zan_btn);
		commentBtn = (Button) itemView
				.findViewById(R.id.dynamic_item_comment_btn);
		zanLy = (LinearLayout) itemView.findViewById(R.id.dynamic_item_zan_ly);
		commentBtnLy = (LinearLayout) itemView
				.findViewById(R.id.dynamic_item_comment_btn_ly);
		longTextRl = (RelativeLayout) itemView
				.findViewById(R.id.dynamic_item_longtext_rl);
		longTextPic = (SimpleDraweeView) itemView
				.findViewById(R.id.dynamic_item_longtext_pic);
		longTextTitle = (TextView) itemView
				.findViewById(R.id.dynamic_item_longtext_title);
		allLl = (LinearLayout)itemView.findViewById(R.id.dynamic_item_all_ll);
		topicPushRl = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_topicpush_rl);
		topicPushTipLl = (LinearLayout) itemView.findViewById(R.id.dynamic_item_topicpush_tip_ll);
		topicPushPic = (SimpleDraweeView) itemView.findViewById(R.id.dynamic_item_topicpush_pic);
		topicPushContentTx = (TextView) itemView.findViewById(R.id.dynamic_item_topicpush_content);
		topicPushDescriptionTx = (TextView) itemView.findViewById(R.id.dynamic_item_topicpush_description);
		topicPushCoinTx = (TextView) itemView.findViewById(R.id.dynamic_item_topicpush_coin);
		topicPushBtn = (Button)itemView.findViewById(R.id.dynamic_item_topicpush_btn);

		contentPicRl = (RelativeLayout) itemView
				.findViewById(R.id.dynamic_item_content_pic_rl);
		contentImg = (SimpleDraweeView) itemView
				.findViewById(R.id.dynamic_item_img);
		imgRl = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_img_rl);
		imgList = (HVListView) itemView
				.findViewById(R.id.dynamic_item_img_hlistview);
		charmImg = (ImageView) itemView
				.findViewById(R.id.dynamic_item_charm_img);
		contentRl = (RelativeLayout) itemView
				.findViewById(R.id.dynamic_item_content_rl);
		topRl = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_top_rl);
		commentLy = (LinearLayout) itemView
				.findViewById(R.id.dynamic_item_comment_ly);
		commentQubuLy = (LinearLayout) itemView
				.findViewById(R.id.dynamic_item_comment_qubu_ly);
		vipImg = (ImageView) itemView.findViewById(R.id.dynamic_item_vip_img);
		contentPicImg = (SimpleDraweeView) itemView
				.findViewById(R.id.dynamic_item_content_pic_img);
		contentVideoImg = (ImageView) itemView.findViewById(R.id.dynamic_item_content_video_img);
		commentTx.setMovementMethod(LinkMovementMethod.getInstance());
		locCityTx = (TextView) itemView.findViewById(R.id.dynamic_item_locCity_tx);
		timeTx = (TextView) itemView.findViewById(R.id.dynamic_item_time_tx);
		nameTx = (TextView) itemView.findViewById(R.id.dynamic_item_name_tx);
		videoPlayBtn = (Button) itemView.findViewById(R.id.dynamic_detail_videoplay_btn);
		videoTx = (TextView) itemView.findViewById(R.id.dynamic_detail_video_tx);
		videoProgressBar = (ProgressBar) itemView.findViewById(R.id.dynamic_detail_video_pb);
		videoRl = (RelativeLayout) itemView.findViewById(R.id.dynamic_detail_video_sv_rl);
		// Hidden by default, and shown again only on the branch that builds a video view.
		videoRl.setVisibility(View.GONE);
		//如果是4.xx以上版本，使用TextureVideoView进行播放
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// A NoClassDefFoundError from TextureVideoView is swallowed here, leaving
			// textureVideoView null.
			try {
				videoRl.setVisibility(View.VISIBLE);
				textureVideoView = new TextureVideoView(context);
				videoRl.addView(textureVideoView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				textureVideoView.setListener(new TextureVideoView.Listener() {
					@Override
					public void onPrepared() {
					}

					// Shows the play button again and rewinds to 0, so the next play starts from
					// the beginning.
					@Override
					public void onCompletion() {
						videoPlayBtn.setVisibility(View.VISIBLE);
                        textureVideoView.seekTo(0);
					}
				});
				textureVideoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
			} catch (NoClassDefFoundError e) {
				//ignore
			}
		}
	}

	/**
	 * Sends 510 with position + 1 and the item's measured height when the viewer is the author or
	 * a VIP; any other logged-in user gets 513 with no arguments.
	 */
	public void setCommentBtnClickListener() {
		commentBtnLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.currentUser == null) {
					ActivityStarter.startLoginWithFlag(context, DynamicTopicActivity.class, StringDecoder.decode(""), true);
				} else if (handler != null) {
					// Compares longValue() results because comparing the two Long objects with ==
					// would check identity, not numbers.
					if (dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()) {
						handler.obtainMessage(510, position + 1,
								itemView.getMeasuredHeight()).sendToTarget();
					} else {
						if (MyApplication.isVipUser()){
							handler.obtainMessage(510, position + 1,
									itemView.getMeasuredHeight()).sendToTarget();
						} else {
							handler.obtainMessage(513).sendToTarget();
						}
					}
				}
			}
		});
	}

	/**
	 * 绑定用户信息
	 * 
	 * @param user
	 */
	public void bindUser(User user) {
		// Sex 0 picks the woman drawables; any other value, including values other than 1, picks
		// the man drawables.
		if (user.getSex() == 0) { // 女
			vipImg.setVisibility(View.GONE);
			sexRl.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
			sexImg.setImageResource(R.drawable.icon_sex_woman);
		} else { // 男
			vipImg.setVisibility(View.GONE);
			sexRl.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
			sexImg.setImageResource(R.drawable.icon_sex_man);
		}

		// A null VIP value counts as not VIP, which avoids unboxing null.
		if (user.getVip() != null && user.getVip() > 0) {
			vipImg.setVisibility(View.VISIBLE);
			vipImg.setBackgroundResource(R.drawable.vip_label_vip);
		} else {
			vipImg.setVisibility(View.GONE);
		}

		String locLatCityName = user.getHobby();
		String locLatProvinceName = user.getSignature();

		// Only when both values equal the decoded string are both replaced by the MyApplication
		// saved values; if just one matches, neither is replaced.
		if (TextUtils.equals(locLatCityName, StringDecoder.decode(""))
				&& TextUtils.equals(locLatProvinceName, StringDecoder.decode(""))) {
			locLatCityName = MyApplication.getSavedAvatar();
			locLatProvinceName = MyApplication.getSavedNickname();
		}

		// Text is shown only when both parts are non-null; otherwise the view is cleared, so a
		// recycled row keeps no old text.
		if (locLatCityName != null && locLatProvinceName != null) {
			String statesAndCity = AppUtils2.normalizePrefix(
					locLatProvinceName, locLatCityName);
			locCityTx.setText(statesAndCity);
		} else {
			locCityTx.setText("");
		}

		ageTx.setText(user.getLevel() + ""); // 等级
		// Used as an index into MyApplication.ageLabels; null and 0 both mean there is no label.
		if (user.getHobbyList() != null && user.getHobbyList() != 0) {
			temperamentTx.setText(MyApplication.ageLabels[user.getHobbyList()]);
		} else {
			temperamentTx.setText("");
		}
	}

	/**
	 * 是否已赞
	 * 
	 * @param clickedState
	 */
	public void setZanState(Boolean clickedState) {

		// The Boolean is unboxed here, so passing null throws NullPointerException.
		if (clickedState) {
			zanBtn.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan2);
		} else {
			zanBtn.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan1);
		}
		// The listener is replaced on every call, and message 600 carries the position as arg1.
		zanLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.currentUser == null) {
					ActivityStarter.startLoginWithFlag(context, DynamicTopicActivity.class, StringDecoder.decode(""), true);
				} else if (handler != null) {
					handler.obtainMessage(600, position)
							.sendToTarget();
				}
			}
		});
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setDynamic(Dynamic dynamic) {
		this.dynamic = dynamic;
	}

	/**
	 * Sets the clickable header line and then rebuilds the comment rows; dynamicCommentCounts is
	 * not read.
	 */
	public void bindCommentCount(final ArrayList<DynamicComment> comments,
			int dynamicCommentCounts, Long ownerId) {
		/* 设置查看全部评论 */
		String commentCount = StringDecoder.decode("");
		int len = commentCount.length();
		// A null owner id becomes 0, so the owner check below matches no logged-in user.
		long user_id = ownerId == null ? 0 : ownerId;
		SpannableStringBuilder span = new SpannableStringBuilder(commentCount);
		// The span covers the whole decoded text, from 0 to len, so a tap anywhere on it sends 411
		// with the position.
		span.setSpan(new ClickableSpan() {

					@Override
					public void onClick(View v) {
						if (MyApplication.currentUser == null) {
							ActivityStarter
									.startLoginWithFlag(context,
											DynamicTopicActivity.class,
											StringDecoder.decode(""), true);
						} else {
							handler.obtainMessage(411,
									position).sendToTarget();
						}
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setColor(Color.parseColor(StringDecoder.decode("")));
						ds.setUnderlineText(false);
					}

				}, 0, len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// BufferType.SPANNABLE keeps the span attached so that it can be clicked.
		commentTx.setText(span, TextView.BufferType.SPANNABLE);
		renderComments(comments, user_id);
	}

	private void renderComments(final ArrayList<DynamicComment> comments,
			long user_id) {
		// The holder is reused, so rows from the previous binding must be removed before new ones
		// are added.
		commentLy.removeAllViewsInLayout();

		if ((comments != null) && (comments.size() > 0)) {
			commentLy.setVisibility(View.VISIBLE);
			for (int i = 0; i < comments.size(); i++) {
				final DynamicComment comment = comments.get(i);
				final View itemLayout = LayoutInflater.from(context).inflate(
						R.layout.yh_dynamic_item_commently, null);
				final TextView contentTx = (TextView) itemLayout
						.findViewById(R.id.circle_item_commentContentTx);
				contentTx.setMovementMethod(LinkMovementMethod.getInstance());// 设置点击生效

				// Starts as the comment's image URL, or an empty string when that URL is null.
				String automaticReply = "";// 回复内容
				if (comment.getImageUrl() != null) {
					automaticReply = comment.getImageUrl();
				}

				// The reply text stays visible only if the viewer owns the item or is the
				// comment's author or target, where those users are matched as user-id strings in
				// getContent and getSuffix; anyone else sees the decoded replacement.
				if (MyApplication.currentUser != null
						&& (MyApplication.currentUser.getUserId() == user_id
						|| TextUtils.equals(
								MyApplication.currentUser.getUserId() + "",
								comment.getContent())
						|| TextUtils.equals(
								MyApplication.currentUser.getUserId() + "",
								comment.getSuffix()))) {// 如果是自己的社区
												// 显示所有人的自动回复
				} else {
					automaticReply = StringDecoder.decode("");
				}

				// If the suffix equals the decoded constant, the row shows one name followed by
				// the reply; otherwise it shows two linked names.
				if (StringDecoder.decode("")
						.equals(comment.getSuffix())) {

					String temp1 = comment.getAvatar() + StringDecoder.decode("")
							+ automaticReply;
					// The first span covers just the first name; for example, the name "Ann" gives
					// the range 0 to 3.
					int len1 = 0 + comment.getAvatar().length();

					final SpannableString text = new SpannableString(temp1);
					text.setSpan(new UserLinkSpan(context, comment
							.getContent(), comment.getAvatar()), 0, len1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					contentTx.setText(text);
					commentLy.addView(itemLayout);

				} else {

					String temp2 = comment.getAvatar() + StringDecoder.decode("")
							+ comment.getTag() + StringDecoder.decode("") + automaticReply;
					int len1 = 0 + comment.getAvatar().length();
					// The second name starts two characters after the first one ends; with names
					// "Ann" and "Bob", the spans are 0 to 3 and 5 to 8.
					int len2 = len1 + 2;
					int len3 = len2 + comment.getTag().length();

					final SpannableString text = new SpannableString(temp2);
					text.setSpan(new UserLinkSpan(context, comment
							.getContent(), comment.getAvatar()), 0, len1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					text.setSpan(new UserLinkSpan(context, comment
							.getSuffix(), comment.getTag()), len2, len3,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentTx.setText(text);
					commentLy.addView(itemLayout);
				}

				// A tap on the row itself, as opposed to a name span inside it, is handled here.
				contentTx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MyApplication.currentUser != null) {
							long nowClickTime = System.currentTimeMillis();
							// The row tap is handled only when at least 500 ms separate it from
							// UserLinkSpan.lastClickTime; Math.abs makes the gap positive
							// whichever time is later.
							long clickInterval = Math.abs(UserLinkSpan.lastClickTime - nowClickTime);
							if(clickInterval >= 500l){
								Logger.log(StringDecoder.decode(""), StringDecoder
										.decode(""));
								// Screen positions of the item and the tapped row give the row's
								// vertical offset inside the item.
								int[] frameLocatoin = new int[2];
								itemView.getLocationOnScreen(frameLocatoin);
								int[] contentLocation = new int[2];
								v.getLocationOnScreen(contentLocation);
								Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + frameLocatoin[0] + "  " + frameLocatoin[1] + " ");
								Logger.log(StringDecoder.decode(""), StringDecoder
										.decode("")
										+ contentLocation[0]
										+ "  "
										+ contentLocation[1]
										+ "  "
										+ v.getMeasuredHeight());

								if (handler != null) {
									// A comment whose getContent equals the current user's id
									// sends 512 with the comment, and only when its id is
									// non-null; any other comment sends 511.
									if (comment.getContent().equals(MyApplication.getCurrentUserId() + "")) {
										if (comment.getCommentId() != null) {
											handler.obtainMessage(512, position, itemView.getMeasuredHeight(), comment).sendToTarget();
										}
									} else {
										// arg2 is the bottom of the row relative to the item, plus
										// 10; for example, item top 300, row top 520 and row
										// height 40 give 270.
										handler.obtainMessage(
												511,
												position + 1,
												contentLocation[1]
														- frameLocatoin[1]
														+ v.getMeasuredHeight()
														+ 10, comment)
												.sendToTarget();
									}
								}
							}
						}
					}
				});
			}
		} else {
			// An empty or null list hides the container, and the rows were already removed above.
			commentLy.setVisibility(View.GONE);
		}

	}

}
