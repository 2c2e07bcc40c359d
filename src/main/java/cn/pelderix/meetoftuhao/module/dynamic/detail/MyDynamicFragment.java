/*
 * Shows one user's paged list of dynamics and lets the viewer like them, comment on them, reply to
 * comments and delete comments. DynamicAdapter receives the fragment's handler, and row actions
 * arrive as messages whose what code picks the action. Most actions update the page list at once,
 * call notifyDataSetChanged, and send an ApiRequests call; onResponse matches the reply by its
 * request code. The comment bar, its touch cover and the soft keyboard are kept in step through
 * the inputVisible flag, which showKeyboard sets and hideInput or the global layout listener
 * clears. onResume pulls like and comment changes made on other screens from MyApplication caches.
 */
package cn.pelderix.meetoftuhao.module.dynamic.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicMyselfActivity;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.DynamicAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的动态碎片
 */
@SuppressLint("ValidFragment")
public class MyDynamicFragment extends PageListFragment<Dynamic> {

	private ConfirmDialog confirmDialog;
	/**
	 * replyPosition is a list view position from msg.arg1, one greater than the matching pageList
	 * index; replyOffset is a pixel offset from msg.arg2 used by scrollToReply; deletePosition
	 * indexes pageList directly.
	 */
	private int replyPosition, deletePosition, replyOffset; // 点击回复的位置
	private EditText editText;
	private Button sendButton;

	private DynamicAdapter dynamicAdapter;
	/**
	 * replyComment is the comment being answered (message 511); targetComment is the comment
	 * queued for deletion (message 512) and is read only when the dialog is confirmed.
	 */
	DynamicComment replyComment, targetComment;
	private DynamicMyselfActivity activity;
	public Long userId;
	/**
	 * Messages 510, 511 and 601 set this field; the send button and onResponse cases 111, 112 and
	 * 115 act on whichever dynamic was set last.
	 */
	private Dynamic dynamic; // 点击回复的动态
	private boolean inputVisible; // 标记输入框是否显示
	private RelativeLayout coverLayout;

	private LinearLayout commentLayout;

	/**
	 * 获取动态列表的页面
	 */
	public MyDynamicFragment() {
	}

	public MyDynamicFragment(Long userId) {
		this.userId = userId;
		// the system recreates a fragment with the empty constructor and gives it back only its arguments
		Bundle args = new Bundle();
		args.putSerializable("userId", userId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userId is null when the system rebuilt the fragment through the empty constructor, so it
		// is restored from the arguments saved by the other constructor.
		if (userId == null) {
			userId = (Long) getArguments().getSerializable("userId");
		}
		// The adapter gets this fragment's handler, which is how row taps reach handleMessage
		// below.
		dynamicAdapter = new DynamicAdapter(getActivity(), handler,
				new PageList<Dynamic>(), null);
		adapter = dynamicAdapter;
		autoLoad = true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means this fragment only works inside DynamicMyselfActivity; any other host
		// throws ClassCastException here.
		this.activity = (DynamicMyselfActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The activity's scroll listener is attached only when the list belongs to the logged-in
		// user.
		if (MyApplication.currentUser.getId().longValue() == userId.longValue()) {
			listView.setOnMyScrollListener(activity.scrollListener);
		}
		dynamicAdapter.bindListView(listView);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.comment_ly);
		editText = (EditText) rootView.findViewById(R.id.editText);
		sendButton = (Button) rootView.findViewById(R.id.dynamic_frament_send_btn);
		coverLayout = (RelativeLayout) rootView.findViewById(R.id.dynamic_frament_cover_rl);
		// Returning true consumes every touch on the cover, so the list underneath gets no taps
		// while the comment bar is open, and any touch closes the input.
		coverLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				hideInput();
				return true;
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String content = normalizeText(editText.getText().toString().trim());
				if (content.equals("")) {
					showToast( StringDecoder.decode(""));
				} else {
					// Message 510 sets this tag for a reply to the dynamic itself, while message
					// 511 leaves the replied user's id in the tag, so the else branch handles
					// replies to a comment.
					if (editText.getTag().equals( StringDecoder.decode(""))) { // 回复动态
						// replyPosition - 1 turns the list position into a pageList index. The new
						// comment is inserted at index 0 without an id before the server answers,
						// and onResponse case 111 fills in the id later.
						ApiRequests.sendFeedback(adapter.pageList.getList().get(replyPosition - 1).getId(), content, null).send(getSelf(), 111);
						DynamicComment appeal = new DynamicComment();
						appeal.setContent(content);
						appeal.setUserName(MyApplication.currentUser.getName());
						appeal.setUserId("" + MyApplication.currentUser.getId());
						dynamic.getComments().add(0, appeal);
						dynamic.setCommentCount(dynamic.getCommentCount() + 1);
						adapter.notifyDataSetChanged();
						hideInput();
						editText.setText("");
					} else { // 回复评论
						// Same as above, but the replied user's id is sent as the third argument
						// and is also stored on the local comment.
						ApiRequests.sendFeedback(adapter.pageList.getList().get(replyPosition - 1).getId(), content, replyComment.getUserId()).send(getSelf(), 112);
						DynamicComment appeal = new DynamicComment();
						appeal.setContent(content);
						appeal.setUserName(MyApplication.currentUser.getName());
						appeal.setUserId("" + MyApplication.currentUser.getId());
						appeal.setReplyUserId(replyComment.getUserId());
						appeal.setReplyUserName(replyComment.getUserName());
						dynamic.getComments().add(0, appeal);
						dynamic.setCommentCount(dynamic.getCommentCount() + 1);
						adapter.notifyDataSetChanged();
						hideInput();
						editText.setText("");
					}
				}
			}
		});

		final View activityRootView = rootView.findViewById(R.id.rl);
		// The listener runs on every layout pass of the root view but does nothing unless the
		// comment bar is open. It detects the keyboard closing by comparing the full root height
		// with the visible window frame.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (inputVisible) { // 评论编辑框显示的时候进行监听
					// r will be populated with the coordinates of your view that area still visible.
					Rect r = new Rect();
					activityRootView.getWindowVisibleDisplayFrame(r);

					// Example: root height 1920 and visible frame 1880 give 40, so the keyboard
					// counts as closed; a visible frame of 1100 gives 820, so it counts as open.
					int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
					Logger.i("", StringDecoder.decode("") + heightDiff + StringDecoder.decode("") + (r.bottom - r.top));
					if (heightDiff < 100) { // less than 100 pixels: the keyboard has been closed
						commentLayout.setVisibility(View.GONE);
						coverLayout.setVisibility(View.GONE);
						inputVisible = false;
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden and the activity refreshed only when the input
						// method manager reports itself active.
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
							activity.refreshState();
						}
					}
				}
			}
		});
		return rootView;
	}

	/**
	 * 将新发布的动态插入列表顶部
	 */
	public void addPublishedDynamic() {
		// selectedDynamic is consumed here: it is inserted only when a page list exists, and then
		// cleared so a second call inserts nothing.
		if (MyApplication.selectedDynamic != null) {
			if (adapter.pageList != null) {
				if (MyApplication.userDataConfig != null) {
					if (MyApplication.userDataConfig.isVip()) {
						// For a VIP user the new dynamic's share count is set to 1 before it is
						// shown.
						MyApplication.selectedDynamic.setShareCount(1);
					}
				}
				adapter.pageList.getList().add(0, MyApplication.selectedDynamic);
				adapter.notifyDataSetChanged();
				MyApplication.selectedDynamic = null;
				// The empty-list status text is hidden once the list has at least this item.
				if (statusView.isShown())
					statusView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (MyApplication.dynamicCache != null) {
			// dynamicCache is keyed by dynamic id. The local variable dynamic shadows the field,
			// so the field is not changed here.
			for (Long key : MyApplication.dynamicCache.keySet()) {
				Dynamic dynamic = MyApplication.dynamicCache.get(key);// key代表信息的id
				// Linear scan that stops at the first entry with the same id; only like and
				// comment fields are copied onto the list item.
				for (int i = 0; i < adapter.pageList.size(); i++) {
					if (adapter.pageList.get(i).getId().longValue() == dynamic.getId().longValue()) {
						adapter.pageList.get(i).setLikeCount(dynamic.getLikeCount());// 喜欢
						adapter.pageList.get(i).setLikeUsers(dynamic.getLikeUsers());// 喜欢列表
						adapter.pageList.get(i).setLiked(dynamic.isLiked());// 是否喜欢
						adapter.pageList.get(i).setCommentCount(dynamic.getCommentCount());// 评论个数
						adapter.pageList.get(i).setComments(dynamic.getComments());// 评论列表
						break;
					}
				}
			}
		}
		if (MyApplication.currentDynamic != null) {
			if (adapter.pageList != null) {
				// Any list entry with currentDynamic's id is removed; only the first match is
				// removed.
				for (int i = 0; i < adapter.pageList.size(); i++) {
					if (adapter.pageList.get(i).getId().longValue() == MyApplication.currentDynamic.getId().longValue()) {
						adapter.pageList.removeAt(i);
						break;
					}
				}
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void hideInput() {
		// When the input is already hidden this does nothing, so a second call has no effect.
		if (inputVisible) {
			commentLayout.setVisibility(View.GONE);
			coverLayout.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's state; because the input is visible at this
			// point, the call closes it.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			inputVisible = false;
			// refreshState runs 100 ms later, after the keyboard has had time to go away.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					activity.refreshState();
				}
			}, 100);
		}
	}

	@Override
	public void onResponse(HttpResponse response, int state) {
		super.onResponse(response, state);
		JSONObject json = response.getJson();
		// The codes match the send calls: 111 for a reply to a dynamic, 112 for a reply to a
		// comment, 114 from message 601, 115 for removing a dynamic.
		switch (state) {
			case 111: // 回复动态
				if (json.optInt( StringDecoder.decode("")) == 0) {
					if (dynamic.getComments().size() > 0) {
						// Only a first comment that still has no id gets the server's id, which is
						// the comment added locally by the send button.
						if (dynamic.getComments().get(0).getId() == null) {
							dynamic.getComments().get(0).setId(json.optLong( StringDecoder.decode("")));
						}
					}
					showToast( StringDecoder.decode(""));
				} else {
					showToast(json.optString( StringDecoder.decode("")));
				}
				break;
			case 112: // 回复评论
				if (json.optInt( StringDecoder.decode("")) == 0) {
					showToast( StringDecoder.decode(""));
					if (dynamic.getComments().size() > 0) {
						if (dynamic.getComments().get(0).getId() == null) {
							dynamic.getComments().get(0).setId(json.optLong( StringDecoder.decode("")));
						}
					}
				} else {
					showToast(json.optString( StringDecoder.decode("")));
				}
				break;
			case 114: // 获取礼物列表
				dismissDialog();
				if (json.optInt( StringDecoder.decode("")) == 0) {
					showToast( StringDecoder.decode(""));
				} else {
					showToast(json.optString( StringDecoder.decode("")));
				}
				break;
			case 115: // 成功后从列表中移除该动态
				dismissDialog();
				if (json.optInt( StringDecoder.decode("")) == 0) {
					showToast( StringDecoder.decode(""));
					// The dynamic field, not a list position, selects the item to remove.
					adapter.pageList.removeItem(dynamic);
					adapter.notifyDataSetChanged();
				} else {
					showToast(json.optString( StringDecoder.decode("")));
				}
				break;
		}
	}

	private void scrollToReply() { // 自动滚动到回复处
		// The 400 ms delay gives the keyboard and layout time to settle before the list height is
		// read.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int height = listView.getHeight(); // 首先获取有效可用高度
				Logger.i(StringDecoder.decode(""),  StringDecoder.decode("")+ height+ StringDecoder.decode("")+ replyOffset);
				// The reply row's top is placed height - replyOffset pixels from the list top; for
				// example, height 1200 and offset 300 put it at 900.
				listView.setSelectionFromTop(replyPosition, height - replyOffset);
			}
		}, 400);
	}

	private void showKeyboard() {
		// The publish control is hidden at once. The keyboard opens 100 ms later, and only then is
		// inputVisible set, so the layout listener ignores layout passes that happen before the
		// keyboard appears.
		activity.hidePublish();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				inputVisible = true;
			}
		}, 100);
	}

	@Override
	public int getListViewId() {
		return R.id.dynamic_lv;
	}

	@Override
	public int getEmptyViewId() {
		return R.id.dynamic_lv_nullTx;
	}

	@Override
	public int getLayoutId() {
		return R.layout.yh_dynamic_fragment;
	}

	/**
	 * Receives the row actions posted by DynamicAdapter and runs the delayed tasks above; every
	 * case runs on the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// arg1 carries the list position and arg2 the pixel offset used for scrolling.
			case 510: // 显示评论编辑框
				commentLayout.setVisibility(View.VISIBLE);
				coverLayout.setVisibility(View.VISIBLE);
				editText.setFocusable(true);
				editText.requestFocus();
				editText.setHint( StringDecoder.decode(""));
				editText.setTag( StringDecoder.decode(""));
				showKeyboard();
				replyPosition = msg.arg1;
				replyOffset = msg.arg2;
				dynamic = adapter.pageList.getList().get(replyPosition - 1);
				scrollToReply();
				break;
			case 511: // 显示评论回复编辑框
				replyComment = (DynamicComment) msg.obj;
				commentLayout.setVisibility(View.VISIBLE);
				coverLayout.setVisibility(View.VISIBLE);
				editText.setFocusable(true);
				editText.requestFocus();
				editText.setTag( StringDecoder.decode(""));
				editText.setHint( StringDecoder.decode("")+ replyComment.getUserName()+ StringDecoder.decode(""));
				editText.setTag(replyComment.getUserId());
				showKeyboard();
				replyPosition = msg.arg1;
				replyOffset = msg.arg2;
				dynamic = adapter.pageList.getList().get(replyPosition - 1);
				// The comment bar's height is added so the row lands above it; the compound
				// assignment truncates the float, so 200 + 48.5 gives 248.
				replyOffset += getResources().getDimension(R.dimen.commentLy_height);
				scrollToReply();
				break;
			case 512: // 显示删除对话框
				targetComment = (DynamicComment) msg.obj;
				deletePosition = msg.arg1;
				// The dialog is created once and reused. targetComment and deletePosition are
				// updated before the isShowing check, so a confirm acts on the most recent
				// message's comment.
				if (confirmDialog == null) {
					confirmDialog = new ConfirmDialog(getActivity(), R.style.Dialog);
					confirmDialog.setMessage( StringDecoder.decode(""));
					confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {

						@Override
						public void onConfirm() {
							// The count and the comment are removed locally without waiting for
							// the server; onResponse has no case for code 333.
							ApiRequests.getWallFeed(targetComment.getId()).send(getSelf(), 333);
							adapter.pageList.get(deletePosition).setCommentCount(adapter.pageList.get(deletePosition).getCommentCount() - 1);
							adapter.pageList.get(deletePosition).getComments().remove(targetComment);
							adapter.notifyDataSetChanged();
						}
					});
					confirmDialog.show();
				} else {
					if (!confirmDialog.isShowing()) {
						confirmDialog.setMessage( StringDecoder.decode(""));
						confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {

							@Override
							public void onConfirm() {
								ApiRequests.getWallFeed(targetComment.getId()).send(getSelf(), 333);
								adapter.pageList.get(deletePosition).setCommentCount(adapter.pageList.get(deletePosition).getCommentCount() - 1);
								adapter.pageList.get(deletePosition).getComments().remove(targetComment);
								adapter.notifyDataSetChanged();
							}
						});
						confirmDialog.show();
					}
				}
				break;
			case 513:
				showToast( StringDecoder.decode(""));
				break;
			case 600: // 点击喜欢
				// Unlike 510 and 511, this position is used directly as a pageList index.
				final int position = (Integer) msg.obj;
				if (adapter.pageList.get(position).isLiked()) {
					adapter.pageList.get(position).setLiked(false);
					adapter.pageList.getList().get(position).setLikeCount(adapter.pageList.getList().get(position).getLikeCount() - 1);
					for (int i = 0; i < adapter.pageList.get(position).getLikeUsers().size(); i++) {
						if (adapter.pageList.get(position).getLikeUsers().get(i).getId().longValue() == MyApplication.getCurrentUserId().longValue()) {
							adapter.pageList.get(position).getLikeUsers().remove(i);
						}
					}
				} else {
					adapter.pageList.get(position).setLiked(true);
					adapter.pageList.getList().get(position).setLikeCount(adapter.pageList.getList().get(position).getLikeCount() + 1);
					User user = new User();
					user.setId(MyApplication.getCurrentUserId());
					user.setName(MyApplication.currentUser.getName());
					adapter.pageList.get(position).getLikeUsers().add(0, user);
				}
				adapter.notifyDataSetChanged();
				// After 100 ms the liked state is read again and sent: flag 0 when the dynamic is
				// now liked, 1 when it is not.
				handler.postDelayed(new Runnable() { // 发送喜欢状态给服务器

					@Override
					public void run() {
						if (adapter.pageList.get(position).isLiked()) {
							ApiRequests.getOnlineStatus(adapter.pageList.get(position).getId(), 0).send(getSelf(), 113);
						} else {
							ApiRequests.getOnlineStatus(adapter.pageList.get(position).getId(), 1).send(getSelf(), 113);
						}
					}
				}, 100);
				break;
			case 601: // 获取礼物列表
				// The progress dialog stays up until onResponse case 114 dismisses it.
				dynamic = (Dynamic) msg.obj;
				showProgressDialog(null);
				ApiRequests.getGifts(dynamic.getId()).send(getSelf(), 114);
				break;
			case 411: // 显示动态详情
				Intent intent2 = new Intent(getActivity(), DynamicDetailActivity.class);
				int position2 = (Integer) msg.obj;
				// This local variable shadows the field, so opening the detail screen leaves the
				// reply target unchanged; the intent carries a one-element list plus the position.
				Dynamic dynamic = adapter.pageList.getList().get(position2);
				List<Dynamic> dList = new ArrayList<Dynamic>();
				dList.add(dynamic);
				intent2.putExtra( StringDecoder.decode(""), (Serializable) dList);
				intent2.putExtra( StringDecoder.decode(""), position2);
				startActivity(intent2);
				break;
			case 412:
				showToast( StringDecoder.decode(""));
				break;
			}
		}
	};
	private PageList<Dynamic> lastPage;

	@Override
	public UploadRequest createRequest(String lastId) {
		// When lastId matches the decoded marker, the first page is requested with a null cursor;
		// otherwise lastId is the paging cursor.
		return lastId.equals( StringDecoder.decode("")) ? ApiRequests.getPhotos(null, userId) : ApiRequests.getPhotos(lastId, userId);
	}

	@Override
	public void onLoadEnd() {
		dismissDialog();
		// After each load, the status text is shown only when the page list is empty.
		if (getAdapter().getPageList().size() == 0) {
			statusView.setVisibility(View.VISIBLE);
			statusView.setText( StringDecoder.decode(""));
		} else {
			statusView.setVisibility(View.GONE);
		}
	}

	@Override
	public PageList<Dynamic> parsePage(HttpResponse response) {
		// lastPage keeps the most recently parsed page.
		lastPage = BeanParser.parseDynamicPage2(response.getJson());
		return lastPage;
	}
	protected String normalizeText(String text) {
		char endWith = '\n';
		// Newlines become spaces, then every match of the decoded pattern is also replaced with a
		// space.
		return text.replace(endWith, ' ').replaceAll( StringDecoder.decode(""), " ");
	}
	/**
	 * 快速滚动到顶部
	 */
	public void scrollToTop() {
		if ((adapter != null) && (listView != null)) {
			// When the list already shows its first row, this starts a refresh; otherwise it
			// clears the list view cache and jumps to row 0.
			if (listView.getFirstVisiblePosition() == 0) {
				listView.startRefresh();
			} else {
				AppUtils2.clearListViewCache(listView);
				listView.setSelection(0);
			}
		}

	}

}
