/*
 * Shows the detail screen for one dynamic post: a media header, a like and comment bar, and a
 * paged comment list. The Dynamic passed in is drawn at once. The full detail is then requested
 * (code 211), and onResult swaps in the parsed object and calls refreshDynamic to rebuild the
 * header and the comment adapter. Clicks, popups and the comment adapter drive the screen by
 * posting numbered messages to the fragment's Handler. Network replies come back through onResult
 * keyed by request code. The keyboardShown flag, shared by showKeyboard, hideCommentInput, the
 * layout listener and scrollRunnable, decides when the comment cover and bottom scroll view react.
 */
package cn.pelderix.meetoftuhao.module.dynamic.detail;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.DynamicTopicSpan;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.ActionDialog;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicVideoPicDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.DynamicCommentAdapter;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.DynamicPictureAdapter;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.view.DynamicHeaderView;
import cn.pelderix.meetoftuhao.module.dynamic.view.PhotoDetailDialog;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;
import cn.pelderix.meetoftuhao.view.DetailButtomScrollView;
import cn.pelderix.meetoftuhao.view.DetailListView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.analytics.AnalyticsEvents;
import frame.base.BaseFragment;
import frame.cache.BitmapUtils;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Fragment for one post inside DynamicVideoPicDetailActivity. For type 1 posts, every like or
 * comment-count change is pushed back to that activity at the stored position.
 */
@SuppressLint("ValidFragment")
public class DynamicDetailFragment2 extends BaseFragment {
	/**
	 * The post being shown. Result 211 replaces it with the parsed detail, and message 601 with
	 * the message object. Listeners read the field at click time, so they always act on the
	 * current object.
	 */
	private Dynamic dynamic;
	/**
	 * Index of this post in the host activity's list. replaceDynamic uses it, and it is restored
	 * from the "position" argument when the fragment is recreated.
	 */
	private int position;
	/**
	 * Set from outside. A successful delete of a type 0 post returns it as an extra in the result
	 * intent.
	 */
	private String resultData;
	private DynamicPictureAdapter picAdapter;
	private DynamicHeaderView headerView;
	private View rootView;
	LinearLayout backLayout;
	private DetailListView commentListView;
	private DynamicVideoPicDetailActivity detailActivity;
	private Button zanButton;
	private Button commentButton;
	private LinearLayout commentButtonLayout;
	private LinearLayout zanLayout;
	private EditText commentInput;
	private Button sendButton;
	private RelativeLayout coverLayout;
	private DynamicCommentAdapter commentAdapter;
	/**
	 * Thumbnail size for the picture strip: a quarter of what is left after a scaled 78 margin,
	 * plus a scaled 2. Example: width 1080, with scale(78)=234 and scale(2)=6, gives 846/4 = 211
	 * (integer division) + 6 = 217.
	 */
	public DynamicDetailFragment2() {
		screenInfo = MyApplication.deviceInfo;
		itemSize = (screenInfo.width - screenInfo.scale(78)) / 4
				+ screenInfo.scale(2);
	}

	private ScreenScaler screenInfo;
	private int itemSize;

	/**
	 * this() runs first, so screenInfo and itemSize are ready before the post is stored and copied
	 * into the arguments.
	 */
	public DynamicDetailFragment2(Dynamic dynamic2) {
		this();
		this.dynamic = dynamic2;
		// the system recreates a fragment with the empty constructor and gives it back only its arguments
		Bundle args = new Bundle();
		args.putSerializable("dynamic", dynamic2);
		setArguments(args);
	}

	LinearLayout back11Layout, moreLayout;
	private RelativeLayout unclickLayout;
	private TextView unclickText;
	private ProgressBar progressBar;
	/**
	 * replyComment is the comment being answered, set by message 511 and read by the reply branch
	 * of the send button. pendingComment is the comment waiting for delete confirmation, set by
	 * message 512.
	 */
	DynamicComment replyComment, pendingComment;
	/**
	 * List position passed to setSelectionFromTop in scrollToReply. Message 510 resets it to 0.
	 */
	private int replyPosition;
	private PhotoDetailDialog picViewerDialog;
	/**
	 * Read once from Prefs under a decoded key when the fragment is constructed. onCreateView
	 * compares it with the current user id to decide sliding and comment access.
	 */
	private Long ownerId = Prefs
			.getLong(StringDecoder.decode(""));
	private TextView topPromptText;
	/**
	 * True only after showKeyboard's 100 ms runnable has run. hideCommentInput and the global
	 * layout listener clear it.
	 */
	private boolean keyboardShown;
	/**
	 * 打招呼
	 */
	private LinearLayout sayHelloLayout;
	private ImageView sayHelloImage;
	private Greet greet;
	/**
	 * Per-peer conversation values. Message 1 fetches this from MessageUtils, or builds it and
	 * stores it there.
	 */
	private ConcurrentHashMap<String, Object> conversationCache;
	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		detailActivity = (DynamicVideoPicDetailActivity) activity;
	}
	/**
	 * Top of the first visible list child, recorded in onScroll and read by scrollRunnable 150 ms
	 * later.
	 */
	private int scrollOffset;
	private DetailButtomScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null field means the system built this instance with the empty constructor, so both
		// the post and the position come back from the arguments.
		if (dynamic == null) {
			dynamic = (Dynamic) getArguments().getSerializable("dynamic");
			position = getArguments().getInt("position");
		}

		// hideOffset is static, so this reset affects every DetailButtomScrollView, not only this
		// fragment's.
		DetailButtomScrollView.hideOffset = 0;
		rootView = inflater.inflate(R.layout.yh_dynamic_detail_list, container,
				false);
		topPromptText = (TextView) rootView
				.findViewById(R.id.yh_prompt_top_tx);
		topPromptText.setText(StringDecoder.decode(""));
		scrollView = (DetailButtomScrollView) rootView
				.findViewById(R.id.ac_myscrollview);
		Logger.log(
				StringDecoder.decode(""),
				""
						+ StringDecoder.decode("")
						+ ownerId + MyApplication.getCurrentUserId());
		// Sliding follows VIP status only when ownerId differs from the current user. Otherwise
		// setSlide is not called here and the view keeps its own default.
		if (ownerId.longValue() != MyApplication.getCurrentUserId()) {
			scrollView.setSlide(MyApplication.isVip());
		}
		

		
		// Needs rootView, so it must run after inflation.
		setupSayHello();
		
		backLayout = (LinearLayout) rootView
				.findViewById(R.id.dynamic_detail_back_ly);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A type 1 post hands its result to the activity before finishing.
				if (dynamic.getType() == 1)
					detailActivity.returnResult();

				getActivity().finish();
			}
		});
		back11Layout = (LinearLayout) rootView
				.findViewById(R.id.dynamic_detail_back11_ly);
		back11Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getActivity().finish();
			}
		});
		moreLayout = (LinearLayout) rootView
				.findViewById(R.id.user_dynamic_detail_top_right_ly);
		moreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			// No popup appears when the author is unknown. The author id later chooses between
			// delete (own post) and report.
			if (dynamic.getUser() != null) {
					final Long userId = dynamic.getUser().getUserId();
					final PopupWindow popup = buildMorePopup(userId);
					popup.showAsDropDown(moreLayout);
				}
			}
		});
		sendButton = (Button) rootView
				.findViewById(R.id.dynamic_detail_send_btn);
		zanButton = (Button) rootView
				.findViewById(R.id.dynamic_detail_zan_btn);
		zanLayout = (LinearLayout) rootView
				.findViewById(R.id.dynamic_detail_zan_ly);

		commentListView = (DetailListView) rootView
				.findViewById(R.id.listview);
		commentButton = (Button) rootView
				.findViewById(R.id.dynamic_item_comment_btn);
		commentButtonLayout = (LinearLayout) rootView
				.findViewById(R.id.dynamic_item_comment_btn_ly);
		commentInput = (EditText) rootView
				.findViewById(R.id.dynamic_detail_editText);
		// The send button compares this tag with a decoded marker to pick the plain-comment
		// branch. Message 511 overwrites the tag with the reply target's user id, and any tag that
		// does not equal the marker sends a reply to replyComment.
		commentInput.setTag(StringDecoder.decode(""));
		// Kept unfocusable so a tap does not raise the keyboard by itself. The click goes through
		// message 510, which makes the field focusable and shows the keyboard.
		commentInput.setFocusable(false);
		commentInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
				// Skips re-posting 510 while the keyboard is already up.
				if (!keyboardShown) {
					handler.obtainMessage(510).sendToTarget();
				}
			}
		});
		unclickLayout = (RelativeLayout) rootView
				.findViewById(R.id.unclick_rl);
		unclickText = (TextView) rootView.findViewById(R.id.unclick_tx);
		progressBar = (ProgressBar) rootView.findViewById(R.id.unclick_pb);

		// Setting a click listener, even null, makes the overlay clickable, so while visible it
		// swallows taps meant for the views beneath. It stays hidden until the detail request
		// below shows it.
		unclickLayout.setOnClickListener(null);
		unclickLayout.setVisibility(View.GONE);
		coverLayout = (RelativeLayout) rootView
				.findViewById(R.id.dynamic_detail_cover_rl);
		// A tap on the dim cover outside the input closes the keyboard.
		coverLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                    hideCommentInput();
			}
		});

		headerView = new DynamicHeaderView(getActivity());
		// The header is added before any adapter is set. The real comment adapter is attached
		// later in refreshDynamic.
		commentListView.addHeaderView(headerView.rootView);
		commentListView.setAdapter(null);
		setupCommentList();

		// One viewer dialog is built here and reused for every tap on the main image.
		picViewerDialog = new PhotoDetailDialog(getActivity(), null,
				false);
		// Draws the media of the passed-in post at once, before the full detail arrives.
		// refreshDynamic calls bindMedia again.
		bindMedia();
		commentButtonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only VIP users or the owner open the composer (510). Everyone else gets message
				// 513, a toast.
				if (MyApplication.isVip()
						|| ownerId.longValue() == MyApplication.getCurrentUserId()) {
					handler.obtainMessage(510).sendToTarget();

				} else {
					handler.obtainMessage(513).sendToTarget();
				}
			}
		});

		final View rootLayout = rootView.findViewById(R.id.rl);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// While the keyboard is believed open, compares the root view height with
						// the visible window frame. Example: root 1920 and frame 0..1900 give 20,
						// under 100, so the cover hides and the flag clears. A frame of 0..1100
						// gives 820 and changes nothing.
						if (keyboardShown) {
							Rect r = new Rect();
							rootLayout.getWindowVisibleDisplayFrame(r);
							int heightDiff = rootLayout.getRootView()
									.getHeight() - (r.bottom - r.top);
							if (heightDiff < 100) {
								coverLayout.setVisibility(View.GONE);
								keyboardShown = false;
							}
						}
					}
				});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Newlines and the decoded pattern become spaces. An empty result after trimming
				// only shows a toast.
				String s = filterComment(commentInput.getText().toString()
						.trim());
				if (s.equals("")) {
					showToast(StringDecoder.decode(""));
				} else {
					// Plain comment path (result 111). The comment is added at index 0 before the
					// server answers. Its commentId stays null until the 111 result fills it in.
					if (commentInput.getTag().equals(
							StringDecoder.decode(""))) {
						ApiRequests
								.sendFeedback(dynamic.getId(), s, null)
								.send(getSelf(), 111);
						DynamicComment nc = new DynamicComment();
						nc.setContent(s);
						nc.setNickname(MyApplication.currentUser.getNickname());
						nc.setUserId(MyApplication.currentUser.getUserId() + "");
						nc.setAvatarUrl(MyApplication.currentUser.getAvatarUrl());
						nc.setTime(StringDecoder.decode(""));

						dynamic.getComments().add(0, nc);
						dynamic.setCommentCount(dynamic.getCommentCount() + 1);
						commentAdapter.notifyDataSetChanged();
						refreshCommentCount();
						hideCommentInput();
						commentInput.setText(""); // reset editText
					}
					else {
						// Reply path (result 112). It relies on replyComment having been set by
						// message 511 and sends that comment author's id.
						ApiRequests
								.sendFeedback(dynamic.getId(), s,
										replyComment.getUserId())
								.send(getSelf(), 112);
						DynamicComment nc = new DynamicComment();
						nc.setContent(s);
						nc.setNickname(MyApplication.currentUser.getNickname());
						nc.setUserId(MyApplication.currentUser.getUserId() + "");
						nc.setAvatarUrl(MyApplication.currentUser.getAvatarUrl());
						nc.setReplyUserId( replyComment.getUserId());
						nc.setReplyNickname(replyComment.getNickname());
						nc.setTime(StringDecoder.decode(""));

						dynamic.getComments().add(0, nc);
						dynamic.setCommentCount(dynamic.getCommentCount() + 1);
						refreshCommentCount();
						commentAdapter.notifyDataSetChanged();
						hideCommentInput();
						commentInput.setText(""); // reset editText
					}
				}

			}
		});
		zanLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flips the like state locally first, adjusting the count, the liker list and the
				// button. The server call follows 100 ms later.
				if (dynamic.isZanned()) // if has "zan", then cancel
				{
					dynamic.setZanned(false);
					dynamic.setZanCount(dynamic.getZanCount() - 1);
					// Removes each liker entry whose id equals the current user's id.
					for (int z = 0; z < dynamic.getZanUsers().size(); z++)
						if (dynamic.getZanUsers().get(z).getUserId()
								.longValue() == MyApplication.getCurrentUserId()) {
							dynamic.getZanUsers().remove(z);
						}
				} else if (!dynamic.isZanned()) {
					dynamic.setZanned(true);
					dynamic.setZanCount(dynamic.getZanCount() + 1);
					User nu = new User();
					nu.setUserId(MyApplication.getCurrentUserId());
					nu.setNickname(MyApplication.currentUser.getNickname());
					nu.setAvatarUrl(MyApplication.currentUser.getAvatarUrl());
					// The current user is inserted at the head of the liker list.
					dynamic.getZanUsers().add(0, nu);
				}
				refreshZanState();
				commentListView.requestLayout(); // refresh & update ui
				if (dynamic.isZanned())
					zanButton
							.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan2);
				else
					zanButton
							.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan1);
				// The delayed runnable reads isZanned when it runs. It sends 0 when the post is
				// now liked and 1 when it is not, as request 113, whose reply onResult ignores.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (dynamic.isZanned())
							ApiRequests
									.likeDynamic(dynamic.getId(),
											0)
									.send(getSelf(), 113);
						else {
							ApiRequests
									.likeDynamic(dynamic.getId(),
											1)
									.send(getSelf(), 113);
						}
					}
				}, 100);

			}
		});

		// The overlay covers the screen while the detail loads. A successful 211 hides it. A
		// failed 211 or onLoadFailed shows back11Layout and hides the spinner instead.
		unclickLayout.setVisibility(View.VISIBLE);
        // First detail page, passing the post's own detail parameter and flag. The later load-more
        // requests (212) pass null for both and use the cursor.
        ApiRequests.getDynamicDetail(dynamic.getId(), null, true, dynamic.getDetailParam(), dynamic.getDetailFlag()).send(getSelf(), 211);
		return rootView;
	}

	/**
	 * The greet button shows only when the author is known and is not the current user. A tap
	 * sends a greeting only when greetState is non-null and not 0. Result 118 sets the state to 0,
	 * which stops further greetings.
	 */
	private void setupSayHello() {
		sayHelloImage = (ImageView) rootView
				.findViewById(R.id.detail_ac_buttom_sayhello_img);
		sayHelloLayout = (LinearLayout) rootView
				.findViewById(R.id.dynamic_detail_buttom_sayhello_ll);
		if (dynamic != null && dynamic.getUser() != null
				&& dynamic.getUser().getUserId().longValue() != MyApplication.currentUser.getUserId()) {
			sayHelloLayout.setVisibility(View.VISIBLE);
			sayHelloLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(dynamic.getUser().getGreetState() == null || dynamic.getUser().getGreetState()==0){
						
					}else{
						UmengStatsUtil.onGreetClick();
					sayHello();
					}
				}
			});
		} else {
			sayHelloLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the author's id, sex and current greet state with a progress dialog. The reply arrives
	 * as request 118, which dismisses the dialog.
	 */
	protected void sayHello() {
		if (dynamic.getUser() != null) {
			showProgressDialog(null);
			ApiRequests
					.sayHello(dynamic.getUser().getUserId() + "", dynamic.getUser().getSex().intValue() + "",
							dynamic.getUser().getGreetState())
					.send(getSelf(), 118, StringDecoder.decode(""));
		}
	}

	/**
	 * Chooses header media by post type: 0 shows a square cover then full image, 1 shows pictures,
	 * 2 shows no media. Other type values leave the media layout visible and unchanged.
	 */
	private void bindMedia() {
		headerView.mediaLayout.setVisibility(View.VISIBLE);
		headerView.topLayout.setVisibility(View.GONE);
		headerView.infoLayout.setVisibility(View.GONE);
		headerView.tagLayout.setVisibility(View.GONE);
		switch (dynamic.getType()) {

		case 0: {
			// Type 0 is square: the media height equals the screen width. The cover loads as the
			// low-res image before the full image.
			headerView.mediaLayout.getLayoutParams().height = MyApplication.deviceInfo.width;
			Uri uri = Uri.parse(AppUtils2.toImageUrl(dynamic
					.getCoverUrl()));
			Logger.log(StringDecoder.decode(""), "" + dynamic.getCoverUrl());
			Uri uri2 = Uri.parse(AppUtils2.toImageUrl(dynamic
                    .getImageUrl()));
			com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco
					.newDraweeControllerBuilder().setLowResImageRequest(ImageRequest.fromUri(uri)).setImageRequest(ImageRequest.fromUri(uri2)).setOldController(
					headerView.mainImage.getController()).build();
			headerView.mainImage.setController(controller);
            headerView.bindDistrict(dynamic.getDistrict(), position);
			break;
		}
		case 1: {
			final List<MultiPictureBean> pics = dynamic.getPictures();
			if (pics != null && !pics.isEmpty()) {
				headerView.mediaLayout.setVisibility(View.VISIBLE);
				// Several pictures: strip width = count × (itemSize + scale(8)), capped at screen
				// width, with scrolling turned on only when capped. Example: 5 pictures at 217 +
				// 24 = 241 give 1205, so the width becomes 1080 and the strip scrolls.
				if (pics.size() != 1) {
					headerView.pictureListView.setVisibility(View.VISIBLE);
					int picWidth = itemSize + screenInfo.scale(8);
					int width = picWidth * pics.size();
					if (width > screenInfo.width) {
						width = screenInfo.width;
						headerView.pictureListView.setIsNeedScroll(true);
					} else
						headerView.pictureListView.setIsNeedScroll(false);
					headerView.pictureListView.getLayoutParams().width = width;
					headerView.pictureListView.getLayoutParams().height = itemSize;
					// Takes the first picture already marked selected, or 0 if none is, and marks
					// it. Result 211 uses this to keep the picture the user came from.
					int point = 0;
					for (int i = 0; i < pics.size(); i++) {
						if (pics.get(i).isSelected()) {
							point = i;
							break;
						}
					}
					pics.get(point).setSelected(true);
					headerView.mediaLayout.getLayoutParams().height = screenInfo.width;
					// The adapter is built once. Later binds only swap its picture list. When the
					// selected index is above 3, the strip scrolls to picWidth × (point − 2).
					// Example: point 5 and width 241 give 723.
					if (picAdapter == null) {
						picAdapter = new DynamicPictureAdapter(getActivity(),
								headerView.mainImage, pics, itemSize);
						headerView.pictureListView.setAdapter(picAdapter);
						if (point > 3)
							headerView.pictureListView.scrollToOffset(picWidth * (point - 2));
					} else if (picAdapter != null)
					{
						picAdapter.setPictures(pics);
					}
				} else {
					// One picture: height keeps the aspect ratio at screen width, but never less
					// than the width. Example: at 1080, 800×1200 gives 1620, while 1200×800 gives
					// 720, raised to 1080. Unknown sizes give 0, then 1080.
					int w = (int) pics.get(0).getWidth();
					int h = (int) pics.get(0).getHeight();
					int imageHeight = 0;
					if (w > 0 && h > 0) {
						imageHeight = screenInfo.width * h / w;
					}
					if (imageHeight < screenInfo.width)
						imageHeight = screenInfo.width;
					headerView.mediaLayout.getLayoutParams().height = imageHeight;
					headerView.mediaLayout.requestLayout();
					final Uri uri = Uri.parse(AppUtils2.toImageUrl(pics.get(0)
							.getThumbUrl()));
					final Uri uri2 = Uri.parse(AppUtils2.toImageUrl(pics.get(0)
							.getUrl()));
					// Runs on decoded bitmaps. When either side exceeds maxBitmapSize, each
					// oversized side is limited to maxBitmapSize and any other side to half the
					// screen. The scaled copy is set straight onto the view, not through the
					// controller.
					com.facebook.imagepipeline.request.BasePostprocessor postprocessor = new com.facebook.imagepipeline.request.BasePostprocessor() {
						@Override
						public String getName() {
							return StringDecoder.decode("");
						}

						@Override
						public void process(Bitmap bitmap) {
							// downscale bitmaps larger than the maximum size
							if (bitmap.getWidth() > MyApplication.deviceInfo.maxBitmapSize
									|| bitmap.getHeight() > MyApplication.deviceInfo.maxBitmapSize) {
								Logger.log(StringDecoder.decode(""),
										StringDecoder.decode(""));
								int maxW = MyApplication.deviceInfo.width / 2;
								int maxH = MyApplication.deviceInfo.height / 2;
								if (bitmap.getWidth() > MyApplication.deviceInfo.maxBitmapSize) {
									maxW = MyApplication.deviceInfo.maxBitmapSize;
								}
								if (bitmap.getHeight() > MyApplication.deviceInfo.maxBitmapSize) {
									maxH = MyApplication.deviceInfo.maxBitmapSize;
								}
								final Bitmap scaleBitmap = BitmapUtils
										.scaleBitmap(bitmap, maxW,
												maxH);
								if (scaleBitmap != null)
									// 后台线程里处理，回到主线程再设图
									headerView.mainImage.post(new Runnable() {
										@Override
										public void run() {
											headerView.mainImage
													.setImageBitmap(scaleBitmap);
										}
									});
							}
						}
					};
					// Decodes at half the screen width and half the computed height.
					ImageRequest request = ImageRequestBuilder
							.newBuilderWithSource(uri2)
							.setPostprocessor(postprocessor)
							.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(
									screenInfo.width / 2,
									imageHeight / 2)).build();
					// If the full image fails, the view falls back to the thumbnail URI.
					com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener = new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {

						@Override
						public void onFailure(String id, Throwable throwable) {
							headerView.mainImage.setImageURI(uri);
						}
					};
					com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco
							.newDraweeControllerBuilder().setControllerListener(listener)
							.setLowResImageRequest(ImageRequest.fromUri(uri)).setImageRequest(request).setOldController(
							headerView.mainImage.getController()).build();
					headerView.mainImage.setController(controller);
				}
				// Scans for the selected picture again at tap time, since the strip can change
				// which picture is selected.
				headerView.mainImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						int point = 0;
						for (int i = 0; i < pics.size(); i++) {
							if (pics.get(i).isSelected()) {
								point = i;
								break;
							}
						}
						picViewerDialog.setPhotos(point, pics);
						picViewerDialog.show();
					}
				});
			}
			break;

		}

		case 2:

			// Type 2 has no media, so the whole area is hidden.
			headerView.mediaLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Only for VIP users or the author: scrolling past the header expands the bottom scroll view.
	 * Near the top, the header's offset is recorded and a 150 ms debounced check is scheduled.
	 * Other users never trigger either.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem > 0&&(MyApplication.isVip()||(dynamic != null
				&& dynamic.getUser() != null
				&& dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId()
				.longValue()))) {
			if(!scrollView.isExpanded())
				scrollView.expand();
			}else{
				if (view.getChildAt(0) != null) {
					if( MyApplication.isVip()||(dynamic != null
					&& dynamic.getUser() != null
					&& dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId()
					.longValue())){
						{
							Rect r = new Rect();
							scrollOffset = view.getChildAt(0).getTop();
							handler.removeCallbacks(scrollRunnable);
							handler.postDelayed(scrollRunnable, 150);}
					
					}
				}
			}

		}
	};
	/**
	 * Expands when the header has scrolled out more than half its measured height, otherwise
	 * collapses unless the keyboard is open. Example: header 800 and top −450 give 450 > 400, so
	 * it expands.
	 */
	Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (Math.abs(scrollOffset) > headerView.rootView
					.getMeasuredHeight() / 2) {
				if	(!scrollView.isExpanded())
					scrollView.expand();

			}
			else
				
			{
				if (scrollView.isExpanded()&&!keyboardShown)
				
				scrollView.collapse();
				
			}
				
		}
	};
	/**
	 * Load-more only, with pull-to-refresh off. Each load passes the stored cursor as request 212.
	 * When hasMore is false, the loader is released at once.
	 */
	private void setupCommentList() {
		commentListView.setOnLoadListener(new DetailListView.OnLoadListener() {

			@Override
			public void onLoad() {

				if (dynamic.hasMore()) {
					ApiRequests
							.getDynamicDetail(dynamic.getId(),
									dynamic.getCursor(),
									false, null,
									null)
							.send(getSelf(), 212);
				} else {
					commentListView.onLoadComplete();
				}

			}
		});
		commentListView.setCanLoadMore(true);
		commentListView.setCanRefresh(false);
		commentListView.setOnRefreshListener(null);
		// The list reports its scrolling through this public field, not through
		// setOnScrollListener.
		commentListView.onScrollListener=scrollListener;
	}

	/**
	 * Central dispatcher for UI actions, keyed by message code. The same handler goes to the
	 * comment adapter in refreshDynamic and to MessageUtils.saveGreetMessage. onPause removes
	 * everything queued on it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {


		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 602 deletes the user's own post: a confirm dialog whose text depends on type 0, then
			// deleteDynamic with 2 as request 115.
			case 602:
				final ActionDialog actionDialog = new ActionDialog(
						getActivity(), R.style.Dialog);
				if (dynamic.getType() == 0)
					actionDialog.setMessage(StringDecoder.decode(""));
				else
					actionDialog.setMessage(StringDecoder.decode(""));

				actionDialog.cancelButton.setText(StringDecoder.decode(""));
				actionDialog.confirmButton.setText(StringDecoder.decode(""));
				actionDialog
						.setOnConfirmListener(new ActionDialog.OnConfirmListener() {

							@Override
							public void onConfirm() {
								actionDialog.dismiss();
								showProgressDialog(null);
								ApiRequests
										.deleteDynamic(dynamic.getId(),
												2)
										.send(getSelf(), 115);
							}
						});
				actionDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						actionDialog.dismiss();
					}
				});
				actionDialog.show();
				break;
			// 601 reports the post carried in msg.obj, which the popup sends as the current post,
			// as request 114.
			case 601:
				dynamic = (Dynamic) msg.obj;
				showProgressDialog(null);
				ApiRequests
						.reportDynamic(dynamic.getId())
						.send(getSelf(), 114);
				break;
			// 510 opens the plain composer. The 500 ms delay lets the keyboard come up before the
			// bottom view is expanded.
			case 510:
				coverLayout.setVisibility(View.VISIBLE);
				commentInput.setFocusable(true);
				commentInput.requestFocus();
				commentInput.setHint(StringDecoder.decode(""));
				commentInput.setTag(StringDecoder.decode(""));
				showKeyboard();
				replyPosition = 0;
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!scrollView.isExpanded())// 弹出去键盘时候 生效
							scrollView.expand();
					}
				}, 500);
				break;
			// 511 opens a reply. arg1 is the list position and arg2 the offset that scrollToReply
			// uses.
			case 510 + 1:
				replyComment = (DynamicComment) msg.obj;
				coverLayout.setVisibility(View.VISIBLE);
				commentInput.setFocusable(true);
				commentInput.requestFocus();
				commentInput.setTag(StringDecoder.decode(""));
				commentInput.setHint(StringDecoder.decode("")
						+ replyComment.getNickname()
						+ StringDecoder.decode(("")));
				commentInput.setTag(replyComment.getUserId());
			    showKeyboard();
				replyPosition = msg.arg1;
				replyOffset = msg.arg2;
				scrollToReply();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!scrollView.isExpanded())// 弹出去键盘时候 生效
							scrollView.expand();
					}
				}, 500);
				break;
			// 512 asks before deleting a comment. The dialog is built lazily and reused, and
			// nothing happens while it is already showing. On confirm, request 333 is sent with
			// pendingComment's id, and the comment is removed locally at once with the count
			// lowered.
			case 510 + 2:
				pendingComment = (DynamicComment) msg.obj;
				if (commentDialog == null) {
					commentDialog = new ConfirmDialog(getActivity(),
							R.style.Dialog);
					commentDialog.setMessage(StringDecoder.decode(""));
					commentDialog
							.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {

								@Override
								public void onConfirm() {
									ApiRequests
											.getWallFeed(
													pendingComment.getCommentId())
											.send(getSelf(), 333);
									dynamic.setCommentCount(dynamic.getCommentCount() - 1);
									dynamic.getComments().remove(pendingComment);
									commentAdapter.notifyDataSetChanged();
									refreshCommentCount();
								}
							});
					commentDialog.show();
				} else if (!commentDialog.isShowing()) {
					commentDialog
							.setMessage(StringDecoder.decode(""));
					commentDialog
							.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {

								@Override
								public void onConfirm() {
									ApiRequests
											.getWallFeed(
													pendingComment.getCommentId())
											.send(getSelf(), 333);
									dynamic.setCommentCount(dynamic.getCommentCount() - 1);
									dynamic.getComments().remove(pendingComment);
									commentAdapter.notifyDataSetChanged();
									refreshCommentCount();
								}
							});
					commentDialog.show();
				}
				break;
			
			case 510 + 3:
				showToast(StringDecoder.decode(""));
				break;
			// 124 sets the header notice text, and hides it when the text equals a decoded value.
			case 124:
				headerView.noticeText.setText(String.valueOf(msg.obj));
				if (String.valueOf(msg.obj).equals(StringDecoder.decode("")))
					headerView.noticeText.setVisibility(View.GONE);
				break;
			// 1 arrives after the greeting is saved. It builds or updates the peer's cached
			// conversation values, flags the conversation with 1, then asks the IM client for the
			// latest 2 private messages.
			case 1:{
				//打招呼后初始化缓存
				User mHelloUser = dynamic.getUser();
				if (mHelloUser != null && greet != null) {
					String oppositeGreetCode = greet.getGreetCode();
					Integer oppositeUnreadCnt = greet.getUnreadCount();//未读打招呼条数
					final String oppositeUserId = mHelloUser.getUserId()+"";
					conversationCache = MessageUtils.getCache(oppositeUserId);
					if (conversationCache == null) {
						conversationCache = new ConcurrentHashMap<String, Object>();
						conversationCache.put(StringDecoder.decode(""), mHelloUser.getLevel() == null ? StringDecoder.decode(
								"") : (mHelloUser.getLevel().intValue()+""));
						conversationCache.put(StringDecoder.decode(""), StringDecoder.decode(""));
						conversationCache.put(StringDecoder.decode(""), oppositeUnreadCnt == null ? StringDecoder.decode(
								"") : oppositeUnreadCnt.intValue()+"");
						conversationCache.put(StringDecoder.decode(""), true);
						conversationCache.put(StringDecoder.decode(""), mHelloUser.getSex()== null ? 
								StringDecoder.decode("") : (mHelloUser.getSex().intValue()+""));
						MessageUtils.putCache(oppositeUserId, conversationCache);
					} else {
						MessageUtils.updateCache(oppositeUserId, null, oppositeUnreadCnt == null ? StringDecoder.decode(
								"") : (oppositeUnreadCnt.intValue()+""), true, mHelloUser.getLevel() == null ? StringDecoder.decode("") : (mHelloUser.getLevel().intValue()+""), 
								mHelloUser.getSex()== null ? StringDecoder.decode("") : (mHelloUser.getSex().intValue()+""), null, null, null);
					}
					MessageUtils.setConversationFlag(oppositeUserId, 1);
					RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, oppositeUserId + "", 2, new RongIMClient.ResultCallback() {

						@Override
						public void onError(RongIMClient.ErrorCode arg0) {
						}

						@Override
						public void onSuccess(Object arg0) {
							List<io.rong.imlib.model.Message> messages = (List<io.rong.imlib.model.Message>) arg0;
							handleLatestMessages(messages);
						}

						public void handleLatestMessages(List<io.rong.imlib.model.Message> messages) {
							// A null list or at most one message removes the private conversation
							// with that peer.
							if (messages == null || messages.size() <= 1) {
								RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, oppositeUserId, null);
							}
						}
					});
				}
				break;
			}
			}
		}

	};
	/**
	 * Kept across deletions so the same dialog is shown again.
	 */
	private ConfirmDialog commentDialog;
	/**
	 * Set from message 511's arg2 and read by scrollToReply.
	 */
	private int replyOffset;

	/**
	 * Routes replies by request code. Each case treats a decoded status field of 0 as success and
	 * otherwise shows a server message.
	 */
	@Override
	public void onResult(HttpResponse hr, int requestCode) {
		super.onResult(hr, requestCode);
		JSONObject json = hr.getJson();
		switch (requestCode) {
		// Delete succeeded. A type 0 post returns resultData in RESULT_OK. The activity finishes
		// for every type.
		case 115:
			dismissDialog();
			if (json.optInt(StringDecoder.decode("")) == 0) {
				showToast(StringDecoder.decode(""));
				if (dynamic.getType() == 0) {
					Intent data = new Intent();
					data.putExtra(StringDecoder.decode(""), getResultData());
					getActivity()
							.setResult(Activity.RESULT_OK, data);
				}
				getActivity().finish();
			} else
				showToast(json.optString(StringDecoder.decode("")));
			break;
		case 114:
			dismissDialog();
			if (json.optInt(StringDecoder.decode("")) == 0) {
				showToast(StringDecoder.decode(""));
			} else
				showToast(json.optString(StringDecoder
						.decode("")));
			break;
		// Like replies are ignored because the local state was already updated.
		case 113:

			break;
		// Reply sent: stores the server id on comments[0] only if it is still null, which expects
		// the local comment to still be at the head.
		case 112:
			if (json.optInt(StringDecoder.decode("")) == 0) {
				showToast(StringDecoder.decode(""));
				if (dynamic.getComments().size() > 0
						&& dynamic.getComments().get(0).getCommentId() == null)
					dynamic.getComments().get(0)
							.setCommentId(json.optLong(StringDecoder
									.decode("")));
			} else
				showToast(json.optString(StringDecoder
						.decode("")));
			break;
		case 111:
			if (json.optInt(StringDecoder.decode("")) == 0) {
				showToast(StringDecoder.decode(""));
				if (dynamic.getComments().size() > 0
						&& dynamic.getComments().get(0).getCommentId() == null)
					dynamic.getComments().get(0)
							.setCommentId(json.optLong(StringDecoder
									.decode("")));
			} else
				showToast(json.optString(StringDecoder
						.decode("")));
			break;
		// Greeting sent: state 0 marks the author as greeted. MessageUtils saves the greeting and
		// later posts message 1 to this handler.
		case 118:
			dismissDialog();
			if (json.optInt(StringDecoder.decode("")) == 0) {
				dynamic.getUser().setGreetState(0); // have said hello
				sayHelloImage.setImageResource(R.drawable.dynamic_btn_greeted);
				greet = BeanParser.parseGreet(hr.getJson());
				MessageUtils.saveGreetMessage(greet.getGreetId(), dynamic.getUser().getUserId() + "",
						greet.getGreetContent(), handler, 1);
				AnalyticsEvents.onGreet();
			} else {
				showToast(hr.getJson().optString(StringDecoder.decode("")));
			}
			break;
		// Full detail received. It keeps the old image URL and marks as selected the picture whose
		// imageId matches the old first picture, then replaces the post and rebuilds the screen.
		case 211:
			if (json.optInt(StringDecoder.decode("")) == 0) {
				unclickLayout.setVisibility(View.GONE);
				Dynamic dd = BeanParser.parseDynamic(json);
                dd.setImageUrl(dynamic.getImageUrl());
				if (dd.getPictures() != null
						&& !dd.getPictures().isEmpty()
						&& dynamic.getPictures() != null
						&& !dynamic.getPictures().isEmpty()) {
					int image_id = dynamic.getPictures().get(0).getImageId();
					for (int i = 0; i < dd.getPictures().size(); i++) {
						MultiPictureBean bean = dd.getPictures().get(i);
						if (bean.getImageId() == image_id) {
							bean.setSelected(true);
							break;
						}
					}
				}
				dynamic = dd;
				refreshDynamic();
			} else {
				showToast(json.optString(StringDecoder.decode("")));
				back11Layout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
			break;
		// Next comment page: appends its comments and takes its hasMore flag and cursor for the
		// following load.
		case 212:
			commentListView.onLoadComplete();
			if (json.optInt(StringDecoder.decode("")) == 0) {
				Dynamic newdd = BeanParser.parseDynamic(json);
				// loadmore
				dynamic.getComments().addAll(newdd.getComments());
				dynamic.setHasMore(newdd.hasMore());
				dynamic.setCursor(newdd.getCursor());

				refreshComments();
			} else {

				showToast(json.optString(StringDecoder.decode("")));
			}
			break;
		}
	}

	/**
	 * Rebuilds everything from the current post, with a new comment adapter each time. It needs a
	 * non-null user, since the author id is read directly.
	 */
	void refreshDynamic() {
		bindMedia();
		refreshCommentCount();
		refreshZanState();
		commentAdapter = new DynamicCommentAdapter(getActivity(), dynamic,
				handler, dynamic.getUser().getUserId());
		commentListView.setAdapter(commentAdapter);
		if (dynamic.isZanned())
			zanButton.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan2);
		else
			zanButton.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan1);
		headerView.timeText.setText(dynamic.getTime());
		headerView.bindUser(dynamic.getUser());
		if (dynamic.getContent() != null&&!dynamic.getContent().equals(""))
		   {
			headerView.contentText.setVisibility(View.VISIBLE);
			// For each topic, collects every start index of its name by searching from just past
			// the last match, then spans each [start, start + length). Example: "#a# hi #a#" with
			// topic "#a#" gives spans at 0 and 7.
			if (dynamic.getTopics() != null
					&& dynamic.getTopics() != null) {
				SpannableString spannableString = new SpannableString(dynamic.getContent());
				for (Topics topic : dynamic.getTopics()) {
					List<Integer> integers = new ArrayList<Integer>();
					int start = 0;
					while (dynamic.getContent().contains(
							topic.getName())) {
						int k = dynamic.getContent().indexOf(
                                topic.getName(), start);
						if (k >= 0) {
							integers.add(k);
							start = k + topic.getName().length();
						} else {
							break;
						}
					}
					if (integers.size() > 0) {
						for (int i = 0; i < integers.size(); i++) {
							spannableString
									.setSpan(
											new DynamicTopicSpan(
                                                    getActivity(), dynamic,
													getResources()
															.getColor(
																	R.color.subject_color),topic),
													integers.get(i),
													integers.get(i)
															+ topic.getName().length(),
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
				headerView.contentText
						.setText(spannableString);
			}
			else{
				headerView.contentText.setText(dynamic.getContent());
			}
		}
		else
		{
			headerView.contentText.setVisibility(View.GONE);
			headerView.contentLayout.setVisibility(View.GONE);
		}
		headerView.avatarImage.setImageURI(Uri.parse(AppUtils2.toImageUrl(dynamic.getUser().getAvatarUrl())));
		headerView.avatarImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				if (MyApplication.currentUser != null) {
					// Ids are compared as strings. For another user, the id is written to Prefs
					// under a decoded key before OthersHomeActivity starts.
					if (("" + dynamic.getUser().getUserId())
							.equals("" + MyApplication.currentUser.getUserId())) {
						intent.setClass(getActivity(), MeHomeActivity.class);
						getActivity().startActivity(intent);

					} else {
						Prefs.putLong(StringDecoder.decode(""),
								Long.valueOf(dynamic.getUser().getUserId()));

						intent.setClass(getActivity(),
								OthersHomeActivity.class);

						getActivity().startActivity(intent);
					}

				}
			}
		});
		// The mark shows only when the post flag is 1.
		headerView.markView.setVisibility( dynamic.getFlag() == 1 ? View.VISIBLE:View.GONE);

		// Greet state 0 shows the greeted icon. Null or any other value shows the greet icon.
		if (dynamic.getUser().getGreetState() != null && dynamic.getUser().getGreetState()==0) {
			sayHelloImage.setImageResource(R.drawable.dynamic_btn_greeted);
		} else {
			sayHelloImage.setImageResource(R.drawable.dynamic_btn_greet);
		}
	}

	/**
	 * Hands the grown comment list to the existing adapter after a load-more.
	 */
	void refreshComments() {// load more refresh
		commentAdapter.setComments(dynamic.getComments());
	}

	/**
	 * Does nothing unless keyboardShown is true. It then hides the cover, toggles the soft input
	 * with HIDE_NOT_ALWAYS and clears the flag.
	 */
	public void hideCommentInput() {
		if (keyboardShown) {
			coverLayout.setVisibility(View.GONE);
			((InputMethodManager) getActivity().getSystemService(
					StringDecoder.decode(""))).toggleSoftInput(
					InputMethodManager.HIDE_NOT_ALWAYS, 0);
			keyboardShown = false;
		}
	}

	/**
	 * Both focus calls are needed because the field starts unfocusable (see onCreateView).
	 */
	private void focusCommentInput() {
		commentInput.setFocusable(true);
		commentInput.setFocusableInTouchMode(true);
		commentInput.requestFocus();
		commentInput.requestFocusFromTouch();
	}

	/**
	 * Focuses at once and shows the keyboard 100 ms later. keyboardShown becomes true only then,
	 * so a check inside that window still reads false.
	 */
	private void showKeyboard() {
		Logger.log("", StringDecoder.decode(""));
		focusCommentInput();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(commentInput,
						InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
				keyboardShown = true;
			}
		}, 100);
	}

	/**
	 * Waits 400 ms so the keyboard's resize has taken effect. It then places the reply row at
	 * measured height minus offset. Example: height 1200 and offset 300 put the row's top at 900.
	 */
	private void scrollToReply() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int height = commentListView.getMeasuredHeight();
				Logger.log(
						StringDecoder.decode(""),
						StringDecoder.decode("") + height
								+ StringDecoder.decode("")
								+ replyOffset + "  " + replyPosition);
				commentListView.setSelectionFromTop(replyPosition, height
						- replyOffset);
			}
		}, 400);
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Writes into the arguments, so it needs an instance built with the Dynamic constructor or
	 * otherwise given arguments. Otherwise getArguments() is null and this throws.
	 */
	public void setPosition(int position) {
		this.position = position;
		getArguments().putInt("position", position);
	}

	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

	/**
	 * Drops every queued message and delayed runnable on the handler, stops the player, shows the
	 * play button again for type 0 and closes the keyboard.
	 */
	@Override
	public void onPause() {
		super.onPause();
		rootView.requestFocus();
		handler.removeCallbacksAndMessages(null);
		if (headerView.player != null) {
			headerView.player.stop();
			if (dynamic != null && dynamic.getType() == 0) {
				headerView.playView.setVisibility(View.VISIBLE);
			}
		}
		hideCommentInput();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (headerView.player != null)
			headerView.player.stop();
	}

	/**
	 * Flags the header's load task as cancelled when the fragment stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (headerView.loadTask != null)
			headerView.loadTask.cancelled = true;
	}

	/**
	 * Newlines become spaces first, then every match of the decoded pattern becomes a space.
	 */
	protected String filterComment(String s) {
		return s.replace('\n', ' ').replaceAll(
				StringDecoder.decode(""), " ");
	}

	/**
	 * A focusable popup with a background drawable set, so that a tap outside dismisses it. Its
	 * one row deletes the post (602) for the owner and reports it (601) for anyone else.
	 */
	private PopupWindow buildMorePopup(final Long userId) {
		View more = LayoutInflater.from(getActivity()).inflate(
				R.layout.yh_dynamic_pop, null, false);
		final PopupWindow popup = new PopupWindow(more, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		LinearLayout pop11Layout = (LinearLayout) more
				.findViewById(R.id.dynamic_pop_ll);
		TextView popText = (TextView) more.findViewById(R.id.dynamic_pop_tx);
		if (userId.longValue() == MyApplication.getCurrentUserId().longValue())
			popText.setText(StringDecoder.decode(""));
		else
			popText.setText(StringDecoder.decode(""));
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		pop11Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				if (userId.longValue() == MyApplication.getCurrentUserId().longValue()) {
					handler.obtainMessage(602, dynamic)
							.sendToTarget();
				} else {
					handler.obtainMessage(601, dynamic)
							.sendToTarget();
				}
			}
		});
		return popup;
	}

	/**
	 * Any failed request shows the back button and hides the spinner on the loading overlay.
	 */
	@Override
	public void onLoadFailed(int requestCode) {
		super.onLoadFailed(requestCode);
		back11Layout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Redraws likers and count in the header. For type 1 it also replaces the activity's copy at
	 * position.
	 */
	private void refreshZanState() {
		headerView.setLikeUsers(dynamic.getZanUsers(),
				dynamic.getZanCount(), dynamic.getId());
		if (dynamic.getType() == 1)
			detailActivity.replaceDynamic(position, dynamic);
	}

	/**
	 * Redraws the comment count. For type 1 it pushes the updated post to the activity, as
	 * refreshZanState does.
	 */
	public void refreshCommentCount() {
		headerView.setCommentCount(dynamic.getCommentCount());
		if (dynamic.getType() == 1)
			detailActivity.replaceDynamic(position, dynamic);
	}
}
