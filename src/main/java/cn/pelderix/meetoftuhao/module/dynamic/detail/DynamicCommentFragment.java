/*
 * Shows a paged list of Dynamic items for one userId inside a DynamicTopicActivity, and lets the
 * user comment, reply, like, delete comments and delete items. The adapter posts Message codes to
 * the handler, whose cases open the comment bar, a confirm dialog or the detail screen, or toggle
 * the like state. Most edits change the local list first and then send a request tagged with a
 * flag code, which onResponse matches to fill in new comment ids or remove a deleted item. A
 * global layout listener closes the comment bar once the soft keyboard is gone. onResume merges
 * items from MyApplication.dynamicCache and drops MyApplication.currentDynamic.
 */
package cn.pelderix.meetoftuhao.module.dynamic.detail;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.DynamicAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.util.Logger;
import frame.util.Prefs;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Needed because of the constructor that takes a userId; when Android re-creates the fragment it
 * uses the no-argument constructor, so userId is then null.
 */
@SuppressLint("ValidFragment")
public class DynamicCommentFragment extends PageListFragment<Dynamic> {

    /**
     * Comment being replied to, set by handler case 511 and read by the reply branch of the send
     * button.
     */
    DynamicComment replyTo;
    /**
     * Read when the dialog is confirmed, not when it opens, so it holds whatever comment case 512
     * stored last.
     */
    DynamicComment pendingDeleteComment;
    private LinearLayout commentLayout;
    private EditText inputEdit;
    private Button sendButton;
    private RelativeLayout coverLayout;
    /**
     * List view position from msg.arg1; pageList is indexed with replyPosition - 1, so arg1 3
     * selects the item at index 2, while setSelectionFromTop uses the raw value.
     */
    private int replyPosition;
    /**
     * Index straight into pageList, with no -1 shift, unlike replyPosition.
     */
    private int deletePosition;
    // 回复偏移位置
    private int replyOffset;
    /**
     * Item that sends and responses 111, 112 and 115 act on; cases 510, 511 and 601 replace it.
     */
    private Dynamic currentDynamic;
    /**
     * Becomes true only 100 ms after showCommentInput runs; until then the layout listener and
     * hideCommentInput do nothing.
     */
    private boolean inputVisible;
    /**
     * Same object as the inherited adapter, kept with its own type so bindListView can be called.
     */
    private DynamicAdapter adapter2;
    /**
     * Created on the first delete request and reused after that.
     */
    private ConfirmDialog deleteDialog;
    private PageList<Dynamic> dynamicPage;
    /**
     * Passed unchanged to getLiveRoom on each page request; null when the no-argument constructor
     * was used.
     */
    public Long userId;
    private DynamicTopicActivity topicActivity;


    /**
     * Built during field setup, so it uses the looper of the thread that creates the fragment; the
     * adapter posts its events here, and the delayed keyboard, scroll and like work is posted here
     * too.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // New top-level comment: arg1 is the list position and arg2 the vertical offset
                // used by scrollToReply.
                case 510:
                    commentLayout.setVisibility(View.VISIBLE);
                    coverLayout.setVisibility(View.VISIBLE);
                    inputEdit.setFocusable(true);
                    inputEdit.requestFocus();
                    inputEdit.setHint(StringDecoder.decode(""));
                    // The send button compares the tag with this value to choose the top-level
                    // comment branch.
                    inputEdit.setTag(StringDecoder.decode(""));
                    showCommentInput();
                    replyPosition = msg.arg1;
                    replyOffset = msg.arg2;
                    // Must be set before the user presses send, since the send handler writes the
                    // new comment into this item.
                    currentDynamic = adapter.pageList.getList().get(replyPosition - 1);
                    scrollToReply();
                    break;
                // Delete a comment: obj is the comment and arg1 is the item's pageList index.
                case 512:
                    pendingDeleteComment = (DynamicComment) msg.obj;
                    deletePosition = msg.arg1;
                    if (deleteDialog == null) {
                        deleteDialog = new ConfirmDialog(getActivity(), R.style.Dialog);
                        deleteDialog.setMessage(StringDecoder.decode(""));
                        deleteDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The item's reply count and comment list change at once, whatever
                                // the server answers; flag 333 matches no case in onResponse
                                // below, so only the superclass sees the reply.
                                ApiRequests.deleteComment(pendingDeleteComment.getCommentId()).send(getSelf(), 333);
                                adapter.pageList.getItem(deletePosition).setReplyCount(adapter.pageList.getItem(deletePosition).getReplyCount() - 1);
                                adapter.pageList.getItem(deletePosition).getComments().remove(pendingDeleteComment);
                                adapter.notifyDataSetChanged();
                            }

                        });
                        deleteDialog.show();
                    } else {
                        // While the dialog is showing, the new request opens no second dialog; the
                        // confirm listener is replaced only when the dialog is hidden.
                        if (!deleteDialog.isShowing()) {
                            deleteDialog.setMessage(StringDecoder.decode(""));
                            deleteDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ApiRequests.deleteComment(pendingDeleteComment.getCommentId()).send(getSelf(), 333);
                                    adapter.pageList.getItem(deletePosition).setReplyCount(adapter.pageList.getItem(deletePosition).getReplyCount() - 1);
                                    adapter.pageList.getItem(deletePosition).getComments().remove(pendingDeleteComment);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            deleteDialog.show();
                        }

                    }

                    break;
                // Opens the detail screen: obj is a pageList index, with no -1 shift, and the
                // single item goes in a one-element list plus its position.
                case 411:
                    Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                    int position = (int) msg.obj;
                    Dynamic dynamic = adapter.pageList.getList().get(position);
                    List<Dynamic> dynamicList = new ArrayList();
                    dynamicList.add(dynamic);
                    intent.putExtra(StringDecoder.decode(""), (Serializable) dynamicList);
                    intent.putExtra(StringDecoder.decode(""), position);
                    startActivity(intent);
                    break;
                case 511:
                    replyTo = (DynamicComment) msg.obj;
                    commentLayout.setVisibility(View.VISIBLE);
                    coverLayout.setVisibility(View.VISIBLE);
                    inputEdit.setFocusable(true);
                    inputEdit.requestFocus();
                    // The tag set here is overwritten two lines later with replyTo.getContent(),
                    // so a reply normally fails the send button's top-level check.
                    inputEdit.setTag(StringDecoder.decode(""));
                    inputEdit.setHint(StringDecoder.decode("") + replyTo.getAvatar() + StringDecoder.decode(""));
                    inputEdit.setTag(replyTo.getContent());
                    showCommentInput();
                    replyPosition = msg.arg1;
                    replyOffset = msg.arg2;
                    currentDynamic = adapter.pageList.getList().get(replyPosition - 1);

                    // The float dimension is added to the int offset and truncated by the compound
                    // assignment, which leaves room for the comment bar when scrolling to a reply.
                    replyOffset += getResources().getDimension(R.dimen.commentLy_height);
                    scrollToReply();
                    break;
                // Like toggle: obj is a pageList index. With pinned false and status 5, the item
                // becomes pinned true with status 6, a User for the current user is added at the
                // front of likeUsers, and 100 ms later likeDynamic is sent with 0.
                case 600:
                    final int position2 = (int) msg.obj;
                    if (adapter.pageList.getItem(position2).getPinned()) {
                        adapter.pageList.getItem(position2).setPinned(false);
                        adapter.pageList.getList().get(position2).setStatus(adapter.pageList.getList().get(position2).getStatus() - 1);
                        // Removes likeUsers entries whose userId equals the current user's id.
                        for (int i = 0; i < adapter.pageList.getItem(position2).getLikeUsers().size(); i++) {
                            if (adapter.pageList.getItem(position2).getLikeUsers().get(i).getUserId().longValue() == MyApplication.getCurrentUserId().longValue()) {
                                adapter.pageList.getItem(position2).getLikeUsers().remove(i);
                            }
                        }
                    } else {
                        adapter.pageList.getItem(position2).setPinned(true);
                        adapter.pageList.getList().get(position2).setStatus(adapter.pageList.getList().get(position2).getStatus() + 1);
                        User user = new User();
                        user.setUserId(MyApplication.getCurrentUserId());
                        user.setRealName(MyApplication.currentUser.getRealName());
                        adapter.pageList.getItem(position2).getLikeUsers().add(0, user);
                    }
                    adapter.notifyDataSetChanged();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The pinned state is read when the request is sent, not when the
                            // message came in: pinned true sends 0, otherwise 1.
                            if (adapter.pageList.getItem(position2).getPinned()) {
                                ApiRequests.likeDynamic(adapter.pageList.getItem(position2).getDynamicId(), 0).send(getSelf(), 113);
                            } else {
                                ApiRequests.likeDynamic(adapter.pageList.getItem(position2).getDynamicId(), 1).send(getSelf(), 113);
                            }
                        }
                    }, 100);
                    break;
                // The item is removed only in onResponse case 115 after a success; until then a
                // progress dialog is shown.
                case 601:
                    currentDynamic = (Dynamic) msg.obj;
                    showProgressDialog(null);
                    ApiRequests.deleteDynamic(currentDynamic.getDynamicId()).send(getSelf(), 115);
                    break;
                case 412:
                    showToast(StringDecoder.decode(""));
                    break;
                case 513:
                    showToast(StringDecoder.decode(""));
                    break;
            }
        }
    };

    /**
     * Used by the activity to fix whose items are listed.
     */
    public DynamicCommentFragment(Long userId) {
        this.userId = userId;
    }

    public DynamicCommentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts with an empty PageList and gets this handler, so its events reach the
        // switch above.
        adapter2 = new DynamicAdapter(getActivity(), handler, new PageList(), null);
        adapter = adapter2;
        autoLoad = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the fragment can only attach to a DynamicTopicActivity; any other
        // activity throws ClassCastException here.
        topicActivity = (DynamicTopicActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass sets up rootView and listView, which every lookup below relies on.
        super.onCreateView(inflater, container, savedInstanceState);
        // Scroll events go to the activity's listener.
        listView.setOnMyScrollListener(topicActivity.scrollListener);
        adapter2.bindListView(listView);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.comment_ly);
        inputEdit = (EditText) rootView.findViewById(R.id.editText);
        sendButton = (Button) rootView.findViewById(R.id.dynamic_frament_send_btn);
        coverLayout = (RelativeLayout) rootView.findViewById(R.id.dynamic_frament_cover_rl);
        // The cover catches every touch while the bar is open and closes the input instead of
        // letting the touch reach the list.
        coverLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideCommentInput();
                return true;
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before it is normalized, so the empty check sees the normalized text.
                String text = normalizeText(inputEdit.getText().toString().trim());
                if (text.equals("")) {
                    showToast(StringDecoder.decode(""));
                    return;
                }
                if (inputEdit.getTag().equals(StringDecoder.decode(""))) {
                    // Resolves the same item that case 510 or 511 stored in currentDynamic.
                    Long dynamicId = adapter.pageList.getList().get(replyPosition - 1).getDynamicId();
                    ApiRequests.sendFeedback(dynamicId, text, null).send(getSelf(), 111);
                    DynamicComment c = new DynamicComment();
                    // The placeholder comment keeps the text in imageUrl, the sender's real name
                    // in avatar and the user id string in content; the reply branch reads replyTo
                    // in this same layout.
                    c.setImageUrl(text);
                    c.setAvatar(MyApplication.currentUser.getRealName());
                    c.setContent(MyApplication.currentUser.getUserId() + "");
                    // Added at index 0 so that onResponse case 111 can give it the server id
                    // through get(0).
                    currentDynamic.getComments().add(0, c);
                    currentDynamic.setReplyCount(currentDynamic.getReplyCount() + 1);
                    adapter.notifyDataSetChanged();
                    hideCommentInput();
                    inputEdit.setText("");
                } else {
                    Long dynamicId = adapter.pageList.getList().get(replyPosition - 1).getDynamicId();
                    // The reply target's content is sent as the third argument and also copied
                    // into the placeholder's suffix, with its avatar in tag.
                    ApiRequests.sendFeedback(dynamicId, text, replyTo.getContent()).send(getSelf(), 112);

                    DynamicComment c = new DynamicComment();
                    c.setImageUrl(text);
                    c.setAvatar(MyApplication.currentUser.getRealName());
                    c.setContent(MyApplication.currentUser.getUserId() + "");
                    c.setSuffix(replyTo.getContent());
                    c.setTag(replyTo.getAvatar());
                    currentDynamic.getComments().add(0, c);
                    currentDynamic.setReplyCount(currentDynamic.getReplyCount() + 1);
                    adapter.notifyDataSetChanged();
                    hideCommentInput();
                    inputEdit.setText("");
                }
            }
        });
        final View rlLayout = rootView.findViewById(R.id.rl);
        // Runs on every layout pass but does nothing until showCommentInput has set inputVisible.
        rlLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!inputVisible) {
                    return;
                }
                Rect r = new Rect();
                rlLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rlLayout.getRootView().getHeight();
                // Root height minus visible frame height; for example 1920 - 1100 = 820 while the
                // keyboard is up, and about 60 once it closes, which is under 100 and hides the
                // bar.
                int heightDifference = screenHeight - (r.bottom - r.top);
                Logger.log("", StringDecoder.decode("") + heightDifference + StringDecoder.decode("") + (r.bottom - r.top));
                // keyboard has closed: hide the comment bar as well
                if (heightDifference < 100) {
                    commentLayout.setVisibility(View.GONE);
                    coverLayout.setVisibility(View.GONE);
                    inputVisible = false;
                    InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // refreshState runs here only while the input method is active;
                    // hideCommentInput calls it on a 100 ms delay instead.
                    if (im.isActive()) {
                        im.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
                        topicActivity.refreshState();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Clears MyApplication.selectedDynamic only when the Prefs flag is true and pageList exists,
     * and then sets the flag back to false.
     */
    public void resetSelectedDynamic() {
        if (MyApplication.selectedDynamic != null) {
            if (adapter.pageList != null) {
                if (Prefs.getBoolean(StringDecoder.decode(""))) {
                    MyApplication.selectedDynamic = null;
                    Prefs.putBoolean(StringDecoder.decode(""), false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each cached item updates the first list item with the same id, taking its status,
        // likeUsers, pinned, replyCount and comments. The cache is not cleared here, so this merge
        // repeats on every resume.
        if (MyApplication.dynamicCache != null) {
            Set<Long> dynamicIds = MyApplication.dynamicCache.keySet();
            for (Long id : dynamicIds) {
                Dynamic dynamic = MyApplication.dynamicCache.get(id);
                for (int i = 0; i < adapter.pageList.size(); i++) {
                    if (adapter.pageList.getItem(i).getDynamicId().longValue() == dynamic.getDynamicId().longValue()) {
                        adapter.pageList.getItem(i).setStatus(dynamic.getStatus());
                        adapter.pageList.getItem(i).setLikeUsers(dynamic.getLikeUsers());
                        adapter.pageList.getItem(i).setPinned(dynamic.getPinned());
                        adapter.pageList.getItem(i).setReplyCount(dynamic.getReplyCount());
                        adapter.pageList.getItem(i).setComments(dynamic.getComments());
                        break;
                    }
                }

            }
        }
        // Removes the first list item whose id matches MyApplication.currentDynamic.
        if (MyApplication.currentDynamic != null) {
            if (adapter.pageList != null) {
                for (int i = 0; i < adapter.pageList.size(); i++) {
                    if (adapter.pageList.getItem(i).getDynamicId().longValue() == MyApplication.currentDynamic.getDynamicId().longValue()) {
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

    /**
     * Does nothing unless inputVisible, so it does not clash with the layout listener, which also
     * clears the flag. toggleSoftInput switches the keyboard's state rather than only hiding it.
     */
    public void hideCommentInput() {
        if (inputVisible) {
            commentLayout.setVisibility(View.GONE);
            coverLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            inputVisible = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topicActivity.refreshState();
                }
            }, 100);
        }
    }

    @Override
    public void onResponse(HttpResponse response, int flags) {
        // The superclass handles the response first; an optInt result of 0 counts as success in
        // each case below.
        super.onResponse(response, flags);
        JSONObject data = response.getJson();
        switch (flags) {
            case 111:
                if (data.optInt(StringDecoder.decode("")) == 0) {
                    // After a send, the first comment is normally the placeholder with a null id;
                    // a comment that already has an id is left alone.
                    if (currentDynamic.getComments().size() > 0) {
                        if (currentDynamic.getComments().get(0).getCommentId() == null) {
                            currentDynamic.getComments().get(0).setCommentId(data.optLong(StringDecoder.decode("")));
                        }
                    }
                    showToast(StringDecoder.decode(""));
                } else {
                    String msg = data.optString(StringDecoder.decode(""));
                    showToast(msg);
                }
                break;
            case 112:
                if (data.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    if (currentDynamic.getComments().size() > 0) {
                        if (currentDynamic.getComments().get(0).getCommentId() == null) {
                            currentDynamic.getComments().get(0).setCommentId(data.optLong(StringDecoder.decode("")));
                        }
                    }
                } else {
                    String msg = data.optString(StringDecoder.decode(""));
                    showToast(msg);
                }
                break;
            case 114:
                dismissDialog();
                if (data.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                } else {
                    String msg = data.optString(StringDecoder.decode(""));
                    showToast(msg);
                }
                break;
            case 115:
                dismissDialog();
                if (data.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    // Removes currentDynamic, which case 601 set when the delete request went out.
                    adapter.pageList.removeItem(currentDynamic);
                    adapter.notifyDataSetChanged();
                } else {
                    String msg = data.optString(StringDecoder.decode(""));
                    showToast(msg);
                }
                break;
        }
    }

    /**
     * The 400 ms delay outlasts the 100 ms keyboard delay, so the list height should already
     * reflect the keyboard. With a height of 900 and an offset of 300, the row's top is placed 600
     * pixels down.
     */
    private void scrollToReply() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int listViewHeight = listView.getHeight();
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + listViewHeight + StringDecoder.decode("") + replyOffset);
                listView.setSelectionFromTop(replyPosition, listViewHeight - replyOffset);
            }
        }, 400);
    }

    /**
     * Hides the activity's publish control at once; the keyboard request and the inputVisible flag
     * follow 100 ms later.
     */
    private void showCommentInput() {
        topicActivity.hidePublish();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
                m.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                inputVisible = true;
            }
        }, 100);
    }

    /**
     * The next three methods give the superclass the list, empty-view and layout resources.
     */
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
     * The status view shows text only when the loaded page list is empty.
     */
    @Override
    public void onLoadEnd() {
        dismissDialog();
        if (getAdapter().getPageList().size() == 0) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(StringDecoder.decode(""));
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public UploadRequest createRequest(String after) {
        // A cursor equal to the marker string is replaced by another fixed value; any other cursor
        // is passed on unchanged, together with userId.
        if (after.equals(StringDecoder.decode(""))) {
            return ApiRequests.getLiveRoom(StringDecoder.decode(""), userId);
        }
        return ApiRequests.getLiveRoom(after, userId);
    }

    @Override
    public PageList<Dynamic> parsePage(HttpResponse response) {
        // The last parsed page is also kept in dynamicPage.
        dynamicPage = BeanParser.parseDynamicPage(response.getJson());
        return dynamicPage;
    }

    /**
     * replaceAll treats the decoded value as a regular expression and replaces each match with a
     * space.
     */
    protected String normalizeText(String text) {
        text = text.replace('\n', ' ') // newlines become spaces
                .replaceAll(StringDecoder.decode(""), " ");
        return text;
    }

    /**
     * At the first position it starts a pull refresh; anywhere else it clears the list view cache
     * through AppUtils2 and jumps to the top without refreshing.
     */
    public void scrollToTop() {
        if (adapter != null) {
            if (listView != null) {
                if (listView.getFirstVisiblePosition() == 0) {
                    listView.startRefresh();
                }else{
                    AppUtils2.clearPlaListViewCache(listView);
                    listView.setSelection(0);
                }
            }
        }
    }
}
