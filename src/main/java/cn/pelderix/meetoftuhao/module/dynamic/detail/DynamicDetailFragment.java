/*
 * Shows one dynamic in full: a header view with the author, text, media and likes above a paged
 * comment list, plus a bottom panel with the comment input, the like control and the greeting
 * button. The constructor receives the dynamic and the parent handler. onCreateView binds whatever
 * is already present and asks for the full record with code 211, and onHttpResult dispatches every
 * reply by its request code. Comment actions arrive as messages 510, 511 and 512 on the inner
 * handler, which is also given to the comment adapter. Local edits change the dynamic at once,
 * before the server answers, and cacheDynamic mirrors them into MyApplication.dynamicCache.
 * insertIndex marks where user comments begin in the comment list.
 */
package cn.pelderix.meetoftuhao.module.dynamic.detail;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.view.ActionDialog;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicDetailActivity;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DynamicDetailFragment extends BaseFragment {
    /**
     * Read from the hosting activity's intent in onAttach. In the 211 reply it chooses between two
     * paths: match the first old picture by URL in the new picture list, or keep the old picture
     * list as it is.
     */
    private boolean fromIntent;
    /**
     * When the intent carries a user, replyToUser opens the input aimed at that user once the full
     * dynamic has loaded.
     */
    private User intentUser;
    /**
     * Target of the next reply. Case 511 sets it and so does replyToUser. The send button's reply
     * branch reads its content, and its avatar too.
     */
    DynamicComment replyComment;
    /**
     * Set by message 512 even while the dialog is already showing. The confirm listener reads the
     * field only when it runs, so it acts on whichever comment was stored last.
     */
    DynamicComment deleteComment;
    private ConfirmDialog deleteDialog;
    /**
     * True while the first visible list item is the header. After a 111 or 112 success, the list
     * jumps back to the first comment row only while this is true.
     */
    private boolean autoScroll = true;
    /**
     * Top of the list's first child, recorded in onScroll and compared by refreshRunnable with
     * half the header height.
     */
    private int firstChildTop;
    /**
     * Overlay shown while the comment input is open. A tap on it calls hideInput.
     */
    private RelativeLayout coverLayout;
    /**
     * Set to true only inside showKeyboard's delayed runnable. Set to false by hideInput, and by
     * the layout listener once the keyboard gap drops under 100 pixels. It stops a tap on the
     * input from reopening it, stops refreshRunnable from closing the panel during typing, and
     * decides whether hideInput toggles the keyboard.
     */
    private boolean inputVisible;
    private PhotoDetailDialog pictureViewer;
    private View rootView;
    LinearLayout backLayoutSecond;
    LinearLayout backLayout;
    LinearLayout topRightLayout;
    private Button zanButton;
    private Button sendButton;
    private LinearLayout zanLayout;
    private LinearLayout commentLayout;
    private DetailListView listView;
    private Button commentButton;
    private EditText commentInput;
    private DynamicHeaderView headerView;
    private RelativeLayout loadingLayout;
    private TextView loadingText;
    private ProgressBar loadingProgress;
    /**
     * Request code used when OthersHomeActivity is started for a result from the avatar click.
     */
    private final int defaultRequestCode = 200;
    /**
     * Stays 0 unless a type -2 dynamic has long-content sections. In that case bindView sets it to
     * the section count plus one, so new comments go after the section items and the closing item.
     * Comment id patching and cacheDynamic start reading here.
     */
    private int insertIndex;
    private DynamicCommentAdapter commentAdapter;
    private DynamicPictureAdapter pictureAdapter;
    /**
     * Row and pixel offset taken from message 511's arg1 and arg2. scrollToReply places that row
     * at the list height minus the offset, measured from the top.
     */
    private int replyPosition;
    private int replyOffset;
    private Dynamic dynamic;
    /**
     * Receives message 1 after a greeting succeeds. It is set from the constructor, or taken again
     * from DynamicDetailActivity in onAttach when the fragment is rebuilt with no arguments.
     */
    private Handler parentHandler;
    private ScreenScaler screenInfo;
    /**
     * Side length in pixels of one thumbnail in the picture strip. If screenWidth were 1080,
     * scale(78) 234 and scale(2) 6, it would be (1080 - 234) / 4 + 6 = 211 + 6 = 217, using
     * integer division.
     */
    private int itemSize;
    private ImageView sayHelloImage;
    private TextView sayHelloText;
    private LinearLayout sayHelloLayout;
    private LinearLayout sayHelloBtnLayout;
    private String sourceTag;
    /**
     * Passed to headerView.bindDistrict for type 0. Set from outside through setPosition.
     */
    private int position;
    /**
     * Parsed from the 118 reply before sendGreet is called. Handler case 1 reads the sex value
     * from it.
     */
    private Greet greet;
    /**
     * Conversation state for the author. It is loaded from MessageUtils, and created and stored
     * there when none exists yet.
     */
    private ConcurrentHashMap<String, Object> conversationExtra;
    private DetailButtomScrollView bottomScrollView;
    private ImageView bottomSwitchImage;
    /**
     * Given to listView in initListView. It drives the bottom panel and autoScroll from the scroll
     * position.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Past the header, and only for a VIP or the author, the panel is forced open and
            // autoScroll stops. Other viewers fall into the else branch, which resets autoScroll
            // to true but posts nothing.
            if (firstVisibleItem > 0
                    && (MyApplication.isVipUser() || (dynamic != null
                           && dynamic.getUser() != null && dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()))) {
                autoScroll = false;
                if (!bottomScrollView.isBottomOpen()) {
                    bottomScrollView.openBottom();
                }
            } else {
                autoScroll = true;
                if (view.getChildAt(0) != null && (MyApplication.isVipUser() || (dynamic != null
                        && dynamic.getUser() != null && dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()))) {
                    Rect rect = new Rect();
                    firstChildTop = view.getChildAt(0).getTop();
                    // Removing the pending runnable before posting it again debounces scrolling:
                    // only the last scroll event within 150 ms decides whether the panel opens or
                    // closes.
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 150);
                }
            }
        }
    };

    /**
     * Runs after a successful greeting (118). The author's credit is set to 0 before it is tested,
     * so the branch taken depends on what getCredit returns after setCredit(0).
     */
    protected void updateSayHelloState() {
        if (dynamic != null && dynamic.getUser() != null) {
            dynamic.getUser().setCredit(0);
            if (dynamic.getUser().getCredit() != null && dynamic.getUser().getCredit() == 0) {
                hideSayHello();
            }
            else {
                sayHelloImage.setImageResource(R.drawable.icon_greet_yellow);
            }
        }

    }


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. It serves the comment messages 510, 511 and 512, the popup actions 601 and
     * 602, code 1 from the greeting path and code 124 for notice text. onPause clears every
     * message and callback still queued on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // reply to a comment
                case 511:
                    // msg.obj must be a DynamicComment. The tag is written twice and ends as the
                    // replied comment's content. The send button compares the tag with the decoded
                    // constant, and this value normally sends it into the reply branch.
                    DynamicDetailFragment.this.replyComment = (DynamicComment) msg.obj;
                    coverLayout.setVisibility(View.VISIBLE);
                    commentInput.setFocusable(true);
                    commentInput.requestFocus();
                    commentInput.setTag(StringDecoder.decode(""));
                    commentInput
                            .setHint(StringDecoder.decode("") + replyComment.getAvatar() + StringDecoder.decode(""));
                    commentInput.setTag(replyComment.getContent());
                    showKeyboard();
                    replyPosition = msg.arg1;
                    replyOffset = msg.arg2;
                    scrollToReply();
                    // The 500 ms delay comes after the keyboard post at 100 ms and the reply
                    // scroll at 400 ms, so the panel opens last.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!bottomScrollView.isBottomOpen()) {
                                bottomScrollView.openBottom();
                            }
                        }
                    }, 500);
                    break;
                // delete a comment
                case 512:
                    deleteComment = (DynamicComment) msg.obj;
                    // One dialog is created lazily and reused. The isShowing check keeps a second
                    // 512 from stacking another show or replacing the listener on a visible
                    // dialog.
                    if (deleteDialog == null) {
                        deleteDialog = new ConfirmDialog(getActivity(), R.style.Dialog);
                    }
                    if (!deleteDialog.isShowing()) {
                        deleteDialog.setMessage(StringDecoder.decode(""));
                        deleteDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Sent with code 333, which has no case in onHttpResult, so the
                                // local removal below never waits for or checks the server's
                                // answer. The reply count goes down by one, and the list, header
                                // count and cache are refreshed right away.
                                ApiRequests.getWallFeed(deleteComment.getCommentId()).send(DynamicDetailFragment.this.getSelf(), 333);
                                dynamic.setReplyCount(dynamic.getReplyCount() - 1);
                                dynamic.getComments().remove(deleteComment);
                                commentAdapter.notifyDataSetChanged();
                                headerView.setCommentCount(dynamic.getReplyCount());
                                cacheDynamic();
                            }
                        });
                        deleteDialog.show();
                    }
                    break;
                // comment on the dynamic
                case 510:
                    // Starts a top-level comment. The tag is reset to the constant that the send
                    // button treats as "not a reply", and replyPosition goes back to 0. No reply
                    // scroll is scheduled.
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
                            if (!bottomScrollView.isBottomOpen()) {
                                bottomScrollView.openBottom();
                            }
                        }
                    }, 500);
                    break;
                case 601:
                    // Posted from the popup menu when the viewer is not the author, with the
                    // current dynamic as msg.obj. The progress dialog stays up until case 114 in
                    // onHttpResult dismisses it.
                    dynamic = (Dynamic) msg.obj;
                    showProgressDialog(null);
                    ApiRequests.getGifts(dynamic.getDynamicId()).send(DynamicDetailFragment.this.getSelf(), 114);
                    break;
                case 602:
                    // Posted from the popup menu for the author. The dialog message is chosen by
                    // type only when createTime is non-empty. On confirm, request 115 is sent, and
                    // a success finishes the activity.
                    final ActionDialog actionDialog = new ActionDialog(getActivity(), R.style.Dialog);
                    actionDialog.setMessage(StringDecoder.decode(""));
                    if (dynamic.getCreateTime() != null && dynamic.getCreateTime().length() > 0) {
                        if (dynamic.getType() == 0) {
                            actionDialog.setMessage(StringDecoder.decode(""));
                        }
                        else if (dynamic.getType() == 1) {
                            actionDialog.setMessage(StringDecoder.decode(""));
                        }
                    }
                    actionDialog.cancelButton.setText(StringDecoder.decode(""));
                    actionDialog.confirmButton.setText(StringDecoder.decode(""));
                    actionDialog.setOnConfirmListener(new ActionDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            actionDialog.dismiss();
                            showProgressDialog(null);
                            ApiRequests.getRewards(dynamic.getDynamicId(), 1).send(DynamicDetailFragment.this.getSelf(), 115);
                        }
                    });
                    actionDialog.cancelButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionDialog.dismiss();
                        }
                    });
                    actionDialog.show();
                    break;
                // greeting sent: store the conversation state
                case 1:
                    // Code 1 is the what value passed, together with this handler, to
                    // MessageUtils.sendGreet in the 118 path. It needs both an author and a parsed
                    // greet. greet is assigned before sendGreet runs, so it is normally set by
                    // this point.
                    final User user = dynamic.getUser();
                    if (user != null) if (greet != null) {
                        greet.getGreetType();
                        Integer sex = greet.getSex();

                        conversationExtra = MessageUtils.getState("" + user.getUserId().longValue());
                        // When there is no stored state, a fresh map is filled and stored with
                        // putStateMap. Otherwise saveFullState overwrites the sex, flag, smoking
                        // and author-sex fields and passes null for the rest.
                        if (conversationExtra == null) {
                            conversationExtra = new ConcurrentHashMap<String, Object>();
                            conversationExtra.put(StringDecoder.decode(""), user.getSmoking() == null ? StringDecoder.decode("") : user.getSmoking().intValue() + "");
                            conversationExtra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            conversationExtra.put(StringDecoder.decode(""), sex == null ? StringDecoder.decode("") : sex.intValue() + "");
                            conversationExtra.put(StringDecoder.decode(""), true);
                            conversationExtra.put(StringDecoder.decode(""), user.getSex() == null ? StringDecoder.decode("") : user.getSex().intValue() + "");
                            MessageUtils.putStateMap("" + user.getUserId().longValue(), conversationExtra);
                        }
                        else {
                            MessageUtils.saveFullState("" + user.getUserId().longValue(), null, sex == null ? StringDecoder.decode("") : sex.intValue() + "", true, user.getSmoking() == null ? StringDecoder.decode("") : user.getSmoking().intValue() + "", user.getSex() == null ? StringDecoder.decode("") : user.getSex().intValue() + "", null, null, null);
                        }

                        MessageUtils.saveStateCount("" + user.getUserId().longValue(), 1);
                        // Fetches at most the 2 latest private messages with the author. If at
                        // most one comes back, the private conversation is removed. Errors are
                        // ignored.
                        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "" + user.getUserId().longValue(), 2, new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                handleLatestMessages((List<io.rong.imlib.model.Message>) o);

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }

                            public void handleLatestMessages(List<io.rong.imlib.model.Message> data) {
                                if (data == null || data.size() <= 1) {
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "" + user.getUserId().longValue(), null);
                                }
                            }
                        });

                    }
                    break;
                case 124:
                    // msg.obj is shown with String.valueOf, so a null obj shows as the text
                    // "null". The notice line is hidden when the text equals the decoded constant.
                    headerView.noticeText.setText(String.valueOf(msg.obj));
                    if (String.valueOf(msg.obj).equals(StringDecoder.decode(""))) headerView.noticeText.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Compares how far the first child has scrolled up with half the header height. With a header
     * measured at 800, a firstChildTop of -450 gives 450 > 400 and opens the panel. A top of -300
     * closes it, unless the input is open.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(firstChildTop) > headerView.rootView.getMeasuredHeight() / 2) {
                if (!bottomScrollView.isBottomOpen()) {
                    bottomScrollView.openBottom();
                }
            } else {
                if (bottomScrollView.isBottomOpen() && !inputVisible) {
                    bottomScrollView.closeBottom();
                }
            }
        }
    };

    /**
     * Intent extras are read on each attach. The parent handler is taken from
     * DynamicDetailActivity only when none came in through the constructor, which is the case
     * after the system rebuilds the fragment with the no-argument constructor.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fromIntent = activity.getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        intentUser = (User) activity.getIntent().getSerializableExtra(StringDecoder.decode(""));
        // a page the system builds again gets its screen's handler back
        if (parentHandler == null && activity instanceof DynamicDetailActivity) {
            parentHandler = ((DynamicDetailActivity) activity).handler;
        }
    }

    /**
     * MyApplication.deviceInfo must already be set, because itemSize is computed here from it,
     * before any view exists.
     */
    public DynamicDetailFragment(Dynamic dynamic, Handler handler) {
        this.dynamic = dynamic;
        this.parentHandler = handler;
        this.screenInfo = MyApplication.deviceInfo;
        itemSize = (screenInfo.screenWidth - screenInfo.scale(78)) / 4 + screenInfo.scale(2);
    }

    /**
     * The constructor the system uses to rebuild the fragment. The dynamic is then null until
     * onCreateView reads it back from saved state.
     */
    public DynamicDetailFragment() {
        this(null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the dynamic under the same key that onCreateView reads when the field is null.
        outState.putSerializable(StringDecoder.decode(""), dynamic);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (dynamic == null) {
            // This is only reached when the constructor gave no dynamic, so it relies on the state
            // saved in onSaveInstanceState.
            dynamic = (Dynamic) savedInstanceState.getSerializable(StringDecoder.decode(""));
        }
        // hideOffset is static and shared by every instance, so it is reset before this page's
        // panel is inflated.
        DetailButtomScrollView.hideOffset = 0;
        this.rootView = inflater.inflate(R.layout.yh_dynamic_detail_list, container, false);

        bottomScrollView = (DetailButtomScrollView) this.rootView.findViewById(R.id.ac_myscrollview);

        // Must run after rootView is inflated, because it looks up the greeting views inside
        // rootView.
        initSayHello();
        backLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_detail_back_ly);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        backLayoutSecond = (LinearLayout) rootView.findViewById(R.id.dynamic_detail_back11_ly);
        backLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        topRightLayout = (LinearLayout) rootView.findViewById(R.id.user_dynamic_detail_top_right_ly);

        topRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is built only when the author is known. buildPopupMenu compares the
                // author's id with the current user's id to choose the action.
                if (dynamic.getUser() != null) {
                    buildPopupMenu(dynamic.getUser().getUserId()).showAsDropDown(topRightLayout);
                }
            }
        });
        sendButton = (Button) rootView.findViewById(R.id.dynamic_detail_send_btn);
        zanButton = (Button) rootView.findViewById(R.id.dynamic_detail_zan_btn);
        zanLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_detail_zan_ly);
        listView = (DetailListView) rootView.findViewById(R.id.listview);
        commentButton = (Button) rootView.findViewById(R.id.dynamic_item_comment_btn);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_item_comment_btn_ly);
        commentInput = (EditText) rootView.findViewById(R.id.dynamic_detail_editText);
        // The starting tag marks top-level comment mode. While the field is not focusable, a tap
        // fires the click listener instead of focusing the field, and the listener opens the input
        // through message 510 only when it is not already open.
        commentInput.setTag(StringDecoder.decode(""));
        commentInput.setFocusable(false);
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(StringDecoder.decode(""), "" + inputVisible);
                if (!inputVisible) {
                    handler.obtainMessage(510).sendToTarget();
                }
            }
        });
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.unclick_rl);
        loadingText = (TextView) rootView.findViewById(R.id.unclick_tx);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.unclick_pb);

        // A click listener, even a null one, makes the overlay clickable, so touches don't reach
        // the views under it. The overlay is shown again just before request 211 is sent.
        loadingLayout.setOnClickListener(null);
        loadingLayout.setVisibility(View.GONE);
        coverLayout = (RelativeLayout) rootView.findViewById(R.id.dynamic_detail_cover_rl);
        coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + inputVisible);
                hideInput();
            }
        });
        headerView = new DynamicHeaderView(getActivity());
        // The header is added before any adapter is set, and setAdapter(null) is called only after
        // that. Older ListView versions need headers added before an adapter.
        listView.addHeaderView(headerView.rootView);
        listView.setAdapter(null);
        initListView();
        pictureViewer = new PhotoDetailDialog(getActivity(), null, false);

        // Without an author there is nothing to bind, so every optional header section stays
        // hidden until the 211 reply calls refreshDetail.
        if (dynamic != null && dynamic.getUser() != null) {
            bindView();
        }
        else {
            headerView.topicLayout.setVisibility(View.GONE);
            headerView.topicBodyLayout.setVisibility(View.GONE);
            headerView.mediaLayout.setVisibility(View.GONE);
            headerView.pictureListView.setVisibility(View.GONE);
            headerView.shareLayout.setVisibility(View.GONE);
            headerView.districtLayout.setVisibility(View.GONE);
        }


        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a VIP or the author may comment. Everyone else gets a toast instead of the
                // input.
                if (MyApplication.isVipUser() || (dynamic != null
                        && dynamic.getUser() != null && dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue())) {
                    handler.obtainMessage(510).sendToTarget();
                }
                else {
                    showToast(StringDecoder.decode(""));
                }
            }
        });


        final View contentView = this.rootView.findViewById(R.id.rl);
        // Detects a keyboard that was closed by the system. While inputVisible is set, each layout
        // pass compares the root height with the visible frame. For example, 1920 against a
        // 1860-pixel frame leaves a 60-pixel gap, under 100, so the cover hides and inputVisible
        // clears. A gap of 800 means the keyboard is still up.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiffence = 0;
                if (inputVisible) {
                    // the soft keyboard has been closed
                    Rect r = new Rect();
                    contentView.getWindowVisibleDisplayFrame(r);
                    heightDiffence = contentView.getRootView().getHeight() - (r.bottom - r.top);
                    if (heightDiffence < 100) {
                        coverLayout.setVisibility(View.GONE);
                        inputVisible = false;
                    }
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Newlines and the pattern matched in normalizeText become spaces before the
                // emptiness check, so input made only of whitespace is refused with a toast.
                String content = normalizeText(commentInput.getText().toString().trim());
                if (content.equals("")) {
                    showToast(StringDecoder.decode(""));
                    return;
                }
                // A tag equal to the constant means a top-level comment, sent as 111. Any other
                // tag, such as reply content or the Long set by replyToUser, takes the reply
                // branch, sent as 112, which needs replyComment to be set.
                if (commentInput.getTag().equals(StringDecoder.decode(""))) {
                    ApiRequests.sendFeedback(dynamic.getDynamicId(), content, (String) null).send(DynamicDetailFragment.this.getSelf(), 111);
                    DynamicComment comment = new DynamicComment();
                    comment.setItemType(StringDecoder.decode(""));
                    comment.setContent(content);
                    comment.setRealName(MyApplication.currentUser.getRealName());
                    comment.setUserId("" + MyApplication.currentUser.getUserId());
                    comment.setMobile(MyApplication.currentUser.getAvatar());

                    comment.setTime(StringDecoder.decode(""));
                    // The local comment is inserted at insertIndex with no id. The 111 or 112
                    // reply later fills in the id of the item at insertIndex, provided that item's
                    // id is still null.
                    dynamic.getComments().add(insertIndex, comment);
                    dynamic.setReplyCount(dynamic.getReplyCount() + 1);
                    commentAdapter.notifyDataSetChanged();
                    headerView.setCommentCount(dynamic.getReplyCount());
                    hideInput();
                    commentInput.setText("");
                    cacheDynamic();
                }
                else {
                    ApiRequests.sendFeedback(dynamic.getDynamicId(), content, replyComment.getContent())
                            .send(DynamicDetailFragment.this.getSelf(), 112);
                    DynamicComment comment = new DynamicComment();
                    comment.setItemType(StringDecoder.decode(""));
                    comment.setContent(content);
                    comment.setRealName(MyApplication.currentUser.getRealName());
                    comment.setUserId("" + MyApplication.currentUser.getUserId());
                    comment.setMobile(MyApplication.currentUser.getAvatar());
                    comment.setReplyContent(replyComment.getContent());
                    comment.setReplyAvatar(replyComment.getAvatar());
                    comment.setTime(StringDecoder.decode(""));
                    dynamic.getComments().add(insertIndex, comment);
                    dynamic.setReplyCount(dynamic.getReplyCount() + 1);
                    headerView.setCommentCount(dynamic.getReplyCount());
                    commentAdapter.notifyDataSetChanged();
                    hideInput();
                    commentInput.setText("");
                    cacheDynamic();
                }
            }
        });
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPinned holds whether the current user has liked this dynamic. Switching it
                // off lowers the status count by one and removes the current user's entries from
                // likeUsers. Switching it on raises the count and puts a new User for the current
                // user at the front of likeUsers.
                if (dynamic.getPinned()) {
                    dynamic.setPinned(false);
                    dynamic.setStatus(dynamic.getStatus() - 1);
                    for (int i = 0; i < dynamic.getLikeUsers().size(); i++) {
                        if (dynamic.getLikeUsers().get(i).getUserId().longValue() == MyApplication.getCurrentUserId().longValue()) {
                            dynamic.getLikeUsers().remove(i);
                        }
                    }
                }
                else {
                    dynamic.setPinned(true);
                    dynamic.setStatus(dynamic.getStatus() + 1);
                    User user = new User();
                    user.setUserId(MyApplication.getCurrentUserId());
                    user.setRealName(MyApplication.currentUser.getRealName());
                    user.setAvatar(MyApplication.currentUser.getAvatar());
                    dynamic.getLikeUsers().add(0, user);
                }
                headerView.setLikeUsers(dynamic.getLikeUsers(), dynamic.getStatus(), dynamic.getDynamicId());
                // A type -2 dynamic keeps its sections inside the comment list, so the adapter is
                // refreshed as well.
                if (dynamic.getType() == -2) {
                    commentAdapter.notifyDataSetChanged();
                }
                listView.requestLayout();
                if (dynamic.getPinned()) {
                    zanButton.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan2);
                }
                else {
                    zanButton.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan1);
                }
                cacheDynamic();
                // The request is built 100 ms later from the state at that moment: 0 after a like,
                // 1 after an unlike. It is sent with code 113, which onHttpResult does not handle.
                // If the page pauses within that 100 ms, onPause drops the request.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dynamic.getPinned()) {
                            ApiRequests.getOnlineStatus(dynamic.getDynamicId(), 0).send(DynamicDetailFragment.this.getSelf(), 113);
                        }
                        else {
                            ApiRequests.getOnlineStatus(dynamic.getDynamicId(), 1).send(DynamicDetailFragment.this.getSelf(), 113);
                        }
                    }
                }, 100);
            }
        });
        // The overlay blocks the page until the 211 reply arrives. dynamic must be non-null here,
        // because its id is read for the request.
        loadingLayout.setVisibility(View.VISIBLE);
        ApiRequests.getRecommend(dynamic.getDynamicId(), null, true, null, null).send(getSelf(), 211);

        bottomSwitchImage = (ImageView) this.rootView.findViewById(R.id.detail_ac_buttom_switch_img);
        bottomSwitchImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as commenting: only a VIP or the author may open or close the
                // bottom panel by hand.
                if (MyApplication.isVipUser() || (dynamic != null
                        && dynamic.getUser() != null && dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue())) {
                    if (bottomScrollView.isBottomOpen()) {
                        bottomScrollView.closeBottom();
                    }
                    else {
                        bottomScrollView.openBottom();
                    }
                }
                else {
                    showToast(StringDecoder.decode(""));
                }


            }
        });

        return rootView;
    }

    /**
     * The greeting block is shown only when the author is known and is not the current user. A tap
     * acts only while the author's credit is non-null and not zero.
     */
    private void initSayHello() {

        sayHelloImage = (ImageView) this.rootView.findViewById(R.id.detail_ac_buttom_sayhello_img);
        sayHelloText = (TextView) this.rootView.findViewById(R.id.yh_home_dynamics_item_sayhello_tv);
        sayHelloLayout = (LinearLayout) this.rootView.findViewById(R.id.dynamic_detail_buttom_sayhello_ll);
        sayHelloBtnLayout = (LinearLayout) this.rootView.findViewById(R.id.yh_home_dynamics_item_sayhello_btn);


        if (dynamic != null && dynamic.getUser() != null && dynamic.getUser().getUserId().longValue() != MyApplication.currentUser.getUserId().longValue()) {
            sayHelloLayout.setVisibility(View.VISIBLE);
            sayHelloLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamic.getUser().getCredit() != null && dynamic.getUser().getCredit() != 0) {
                        UmengStatsUtil.reportPageEnter();
                        sayHello();
                    }
                }
            });
        }
        else {
            sayHelloLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The author's sex must be non-null, because intValue is called on it. The progress dialog
     * stays up until case 118 dismisses it.
     */
    protected void sayHello() {
        if (dynamic.getUser() != null) {
            showProgressDialog(StringDecoder.decode(""));
            ApiRequests.getSearchResult("" + dynamic.getUser().getUserId().longValue(), "" + dynamic.getUser().getSex().intValue(), dynamic.getUser().getCredit())
                    .send(getSelf(), 118, StringDecoder.decode(""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Paging: each load sends 212 with the userId value kept from the previous page, while the
     * dynamic's isVisible flag is true. Once that flag is false, the footer just completes.
     * Pull-to-refresh is turned off.
     */
    private void initListView() {
        listView.setOnLoadListener(new DetailListView.OnLoadListener() {

            @Override
            public void onLoad() {
                if (dynamic.isVisible()) {
                    ApiRequests.getRecommend(dynamic.getDynamicId(), dynamic.getUserId(), false, null, null).send(DynamicDetailFragment.this.getSelf(), 212);
                }
                else {
                    listView.loadComplete();
                }
            }
        });
        listView.setCanLoadMore(true);
        listView.setCanRefresh(false);
        listView.setOnRefreshListener(null);
        listView.scrollListener = scrollListener;
    }

    /**
     * Handles every request code this page sends. For 111, 112, 114, 115, 118, 211 and 212, a zero
     * value in the decoded status field means success. Any other value makes the page toast the
     * server's message.
     */
    @Override
    public void onHttpResult(HttpResponse httpResponse, int requestCode) {
        super.onHttpResult(httpResponse, requestCode);
        JSONObject json = httpResponse.getJson();
        switch (requestCode) {
            case 111:
                // Only the comment at insertIndex gets its id, and only while its id is still
                // null. This assumes the newest local comment still sits at insertIndex.
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    if (dynamic.getComments().size() > 0) {
                        if (dynamic.getComments().get(insertIndex).getCommentId() == null) {
                            dynamic.getComments().get(insertIndex).setCommentId(json.optLong(StringDecoder.decode("")));
                        }
                    }
                    if (autoScroll) {
                        // Row 1 is the first row after the header, placed scale(50) pixels from
                        // the top, so the new comment comes into view.
                        listView.setSelectionFromTop(1, MyApplication.deviceInfo.scale(50));
                    }
                }
                else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
            case 112:
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    if (dynamic.getComments().size() > 0) {
                        if (dynamic.getComments().get(insertIndex).getCommentId() == null) {
                            dynamic.getComments().get(insertIndex).setCommentId(json.optLong(StringDecoder.decode("")));
                        }
                    }
                    if (autoScroll) {
                        listView.setSelectionFromTop(1, MyApplication.deviceInfo.scale(50));
                    }
                }
                else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
            case 114:
                // Dismisses the progress dialog opened by message 601, then toasts the result.
                dismissDialog();
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                }
                else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
            // On success the dynamic is kept in MyApplication.currentDynamic and the activity
            // closes.
            case 115:
                dismissDialog();
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    MyApplication.currentDynamic = dynamic;
                    getActivity().finish();
                }
                else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
            case 118:
                // On success: the parent hears message 1, the greeting state is updated, the
                // greeting is parsed and sent through MessageUtils with this handler and code 1
                // (handled above as case 1), and the event is recorded.
                dismissDialog();
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    parentHandler.obtainMessage(1).sendToTarget();
                    updateSayHelloState();
                    greet = BeanParser.parseGreet(httpResponse.getJson());
                    MessageUtils.sendGreet(greet.getMessage(), "" + dynamic.getUser().getUserId().longValue(), greet.getGreetId(), handler, 1);
                    AnalyticsEvents.onGreetSent();
                }
                else {
                    showToast(httpResponse.getJson().optString(StringDecoder.decode("")));
                }
                break;
            case 211:
                // The parsed record replaces the field. With fromIntent set, the first old
                // picture's URL is looked up in the new picture list, and the match is marked
                // selected and given the old local URL. For example, if old picture 0 has URL u,
                // the new picture with URL u becomes selected. Without fromIntent, a non-empty old
                // picture list replaces the new one.
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    loadingLayout.setVisibility(View.GONE);
                    Dynamic newDynamic = BeanParser.parseDynamic(json);
                    if (fromIntent) {
                        // keep the picture that was opened before the details were loaded
                        if (newDynamic.getPictures() != null && !newDynamic.getPictures().isEmpty() && dynamic.getPictures() != null && !dynamic.getPictures().isEmpty()) {

                            String url = dynamic.getPictures().get(0).getUrl();
                            String fullUrl = dynamic.getPictures().get(0).getLocalUrl();
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fullUrl)) {
                                for (int i = 0; i < newDynamic.getPictures().size(); i++) {

                                    if (url.equals(newDynamic.getPictures().get(i).getUrl())) {
                                        newDynamic.getPictures().get(i).setSelected(true);
                                        newDynamic.getPictures().get(i).setUrl(fullUrl);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    else {
                        if (dynamic.getPictures() != null && !dynamic.getPictures().isEmpty()) {
                            newDynamic.setPictures(dynamic.getPictures());
                        }
                    }

                    dynamic = newDynamic;
                    // refreshDetail rebuilds the header and the adapter from the new object.
                    // replyToUser then opens the input when the intent named a user.
                    refreshDetail();
                    replyToUser();
                }
                else {
                    showToast(json.optString(StringDecoder.decode("")));
                    // On failure the overlay stays up. Only the second back button and the hidden
                    // spinner let the user leave.
                    backLayoutSecond.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                }
                break;
            case 212:
                // The footer is completed first, whatever the outcome. New comments are appended,
                // and the visibility flag and userId are copied over for the next page request.
                listView.loadComplete();
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    Dynamic newD = BeanParser.parseDynamic(json);
                    dynamic.getComments().addAll(newD.getComments());
                    dynamic.setVisible(newD.isVisible());
                    dynamic.setUserId(newD.getUserId());
                    updateComments();
                }
                else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
        }
    }

    /**
     * The tag becomes a Long, which never equals the string constant, so the send button takes the
     * reply branch. replyComment holds only an id and a name, so its content, used as the reply
     * target, is null.
     */
    private void replyToUser() {
        if (intentUser != null) {
            DynamicComment comment = new DynamicComment();
            comment.setUserId("" + intentUser.getUserId());
            comment.setRealName(intentUser.getRealName());
            replyComment = comment;
            coverLayout.setVisibility(View.VISIBLE);
            commentInput.setFocusable(true);
            commentInput.requestFocus();
            commentInput.setTag(StringDecoder.decode(""));
            commentInput.setHint(StringDecoder.decode("") + intentUser.getRealName() + StringDecoder.decode(""));
            commentInput.setTag(Long.valueOf(intentUser.getUserId().longValue()));
            showKeyboard();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!bottomScrollView.isBottomOpen()) {
                        bottomScrollView.openBottom();
                    }
                }
            }, 500);
        }
    }

    /**
     * Needs a non-null author. Authors keep the panel's default slide setting, while other viewers
     * may slide it only when they are VIP. Each call rebuilds the header for the current type, and
     * for type -2 it also inserts the section items into the comment list.
     */
    void bindView() {
        if (dynamic.getUser().getUserId().longValue() != MyApplication.currentUser.getUserId().longValue()) {
            bottomScrollView.setSlide(MyApplication.isVipUser());
        }
        headerView.bindUser(dynamic.getUser());
        headerView.titleText.setText(dynamic.getTitle());
        if (dynamic.getContent() != null && !dynamic.getContent().equals("")) {
            headerView.contentText.setVisibility(View.VISIBLE);
            if ((dynamic.getLocation() != null && !dynamic.getLocation().equals("")) || dynamic.getTopicList() != null) {
                String textContent = dynamic.getContent();

                List<Integer> indexList = new ArrayList<Integer>();
                // Marker positions are found in the original content, before the replacement, so
                // they have to be shifted by the length change for every earlier marker.
                Pattern pattern = Pattern.compile(StringDecoder.decode(""));
                Matcher matcher = pattern.matcher(textContent);
                while (matcher.find()) {
                    indexList.add(matcher.start());
                }
                if (dynamic.getLocation() != null && dynamic.getLocation().length() > 0) {
                    textContent = dynamic.getContent().replace(StringDecoder.decode(""), dynamic.getLocation());
                }
                SpannableString spannableString = new SpannableString(textContent);
                if (indexList.size() > 0 && dynamic.getLocation() != null && dynamic.getLocation().length() > 0) {
                    for (int i = 0; i < indexList.size(); i++) {
                        DynamicTopicSpan span = new DynamicTopicSpan(getActivity(), dynamic, Color.parseColor(StringDecoder.decode("")), null);
                        // 标记在替换后文本中的位置：前面 i 个标记已换成替换文本
                        int start = indexList.get(i) + i * (dynamic.getLocation().length() - StringDecoder.decode("").length());
                        // If indexList holds 3 and 10 and the location is 3 characters longer than
                        // the marker, the spans start at 3 and at 10 + 1 * 3 = 13, and each covers
                        // the location's length.
                        spannableString.setSpan(span, start, start + dynamic.getLocation().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // Topic spans are placed on the text after replacement. For text "ab x ab" and
                // topic "ab", indexOf finds 0, then 5 from lastIndex 2, then -1. The loop stops
                // only through that break, because contains stays true.
                if (dynamic.getTopicList() != null)
                for (Topics topic : dynamic.getTopicList()) {
                    List<Integer> tempIndexList = new ArrayList<Integer>();
                    String topicString = topic.getName();
                    int lastIndex = 0;
                    while (textContent.contains(topicString)) {
                        int tempIndex = textContent.indexOf(topicString, lastIndex);
                        if (tempIndex < 0) break;
                        tempIndexList.add(tempIndex);
                        lastIndex = tempIndex + topicString.length();
                    }

                    if (tempIndexList.size() > 0) {
                        for (int j = 0; j < tempIndexList.size(); j++) {
                            DynamicTopicSpan span = new DynamicTopicSpan(getActivity(), dynamic, getResources().getColor(R.color.subject_color), topic);
                            spannableString.setSpan(span, tempIndexList.get(j), tempIndexList.get(j) + topicString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                headerView.contentText.setText(spannableString);
            }
            else {
                headerView.contentText.setText(dynamic.getContent());
            }

        }
        else {
            headerView.contentText.setVisibility(View.GONE);
        }

        // Every optional section is hidden first, and the switch below shows only the one that
        // fits the type.
        headerView.topicLayout.setVisibility(View.GONE);
        headerView.topicBodyLayout.setVisibility(View.GONE);
        headerView.mediaLayout.setVisibility(View.GONE);
        headerView.pictureListView.setVisibility(View.GONE);
        headerView.shareLayout.setVisibility(View.GONE);
        headerView.districtLayout.setVisibility(View.GONE);

        headerView.avatarImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(this.dynamic.getUser().getAvatar())));
        // Tapping your own avatar opens MeHomeActivity. For anyone else, the author's id is first
        // written to Prefs, then OthersHomeActivity starts for a result with code 200.
        headerView.avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (MyApplication.currentUser != null) {

                    if (("" + dynamic.getUser().getUserId()).equals(("" + MyApplication.currentUser.getUserId().longValue()))) {
                        intent.setClass(getActivity(), MeHomeActivity.class);
                        getActivity().startActivity(intent);
                    }
                    else {
                        Prefs.putLong(StringDecoder.decode(""), Long.valueOf(dynamic.getUser().getUserId().longValue()));
                        intent.setClass(getActivity(), OthersHomeActivity.class);
                        getActivity().startActivityForResult(intent, defaultRequestCode);
                    }
                }
            }
        });

        // The mark is shown only when shareCount is exactly 1.
        headerView.markView.setVisibility(dynamic.getShareCount() == 1 ? View.VISIBLE : View.GONE);

        switch (dynamic.getType()) {
            case 0:
                headerView.mediaLayout.setVisibility(View.VISIBLE);
                headerView.mediaLayout.getLayoutParams().height = screenInfo.screenWidth;
                headerView.mainImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(this.dynamic.getImage())));
                headerView.bindDistrict(dynamic.getDistrict(), position);
                headerView.titleText.setText(dynamic.getTitle());
                if (dynamic.getContent() == null || dynamic.getContent().equals("")) {
                    headerView.contentLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Several pictures: a strip of thumbnails, each widths = itemSize + scale(8) wide.
                // With widths 241 and 5 pictures, 1205 > 1080, so the strip is capped at the
                // screen width and made scrollable. The selected picture, or index 0 when none is
                // selected, is marked selected.
                final List<MultiPictureBean> list = dynamic.getPictures();
                if (list != null && !list.isEmpty()) {
                    headerView.mediaLayout.setVisibility(View.VISIBLE);
                    if (list.size() != 1) {
                        headerView.pictureListView.setVisibility(View.VISIBLE);
                        int widths = itemSize + screenInfo.scale(8);
                        int gridViewWidth = (widths * list.size());

                        if (gridViewWidth > screenInfo.screenWidth) {
                            gridViewWidth = screenInfo.screenWidth;
                            headerView.pictureListView.setIsNeedScroll(true);
                        }
                        else {
                            headerView.pictureListView.setIsNeedScroll(false);
                        }
                        headerView.pictureListView.getLayoutParams().width = gridViewWidth;
                        headerView.pictureListView.getLayoutParams().height = itemSize;
                        int selectedIndex = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        list.get(selectedIndex).setSelected(true);
                        headerView.mediaLayout.getLayoutParams().height = screenInfo.screenWidth;
                        // The adapter is created once and then reused on later refreshes with
                        // setPictures. The initial scroll happens only on creation. For example,
                        // selectedIndex 5 and widths 241 scroll by 241 * 3 = 723.
                        if (pictureAdapter == null) {
                            pictureAdapter = new DynamicPictureAdapter(getActivity(), headerView.mainImage, list, itemSize);
                            headerView.pictureListView.setAdapter(pictureAdapter);
                            if (selectedIndex > 3) {
                                headerView.pictureListView.scrollToOffset(widths * (selectedIndex - 2));
                            }
                        }
                        else {
                            pictureAdapter.setPictures(list);
                        }
                    }
                    else {
                        // a single picture is shown at full width, at least as high as it is wide
                        int width = (int) list.get(0).getWidth();
                        int height = (int) list.get(0).getHeight();
                        int mapHeight = 0;
                        if (width > 0 && height > 0) {
                            // With a 1080-pixel screen, a 600x900 picture gives 1080 * 900 / 600 =
                            // 1620. An 800x400 picture gives 540, which is raised to 1080. With an
                            // unknown size the value stays 0 and is also raised to 1080.
                            mapHeight = screenInfo.screenWidth * height / width;
                        }
                        if (mapHeight < screenInfo.screenWidth) {
                            mapHeight = screenInfo.screenWidth;
                        }
                        headerView.mediaLayout.getLayoutParams().height = mapHeight;
                        final Uri smallUri = Uri.parse(AppUtils2.sanitizeUrl(list.get(0).getLocalUrl()));
                        final Uri largeUri = Uri.parse(AppUtils2.sanitizeUrl(list.get(0).getUrl()));



                        // A side larger than deviceInfo.padding is clamped to padding. The other
                        // side becomes half the screen's height or width. The result is posted
                        // back to the image view.
                        com.facebook.imagepipeline.request.BasePostprocessor listener = new com.facebook.imagepipeline.request.BasePostprocessor() {

                            @Override
                            public void process(Bitmap bitmap) {
                                // scale down bitmaps that are too large to be drawn
                                if (bitmap.getWidth() > MyApplication.deviceInfo.padding || bitmap.getHeight() > MyApplication.deviceInfo.padding) {
                                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                    int forceWidth = MyApplication.deviceInfo.screenWidth / 2;
                                    int forceHeight = MyApplication.deviceInfo.screenHeight / 2;
                                    final Bitmap bitmap2 = BitmapUtils.scaleBitmap(bitmap, (bitmap.getWidth() > MyApplication.deviceInfo.padding ? MyApplication.deviceInfo.padding : forceWidth),
                                            (bitmap.getHeight() > MyApplication.deviceInfo.padding ? MyApplication.deviceInfo.padding : forceHeight));
                                    if (bitmap2 != null) {
                                        // 后台线程里处理，回到主线程再设图
                                        headerView.mainImage.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                headerView.mainImage.setImageBitmap(bitmap2);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public String getName() {
                                return StringDecoder.decode("");
                            }
                        };
                        // The large URL is decoded at half the screen width and half mapHeight.
                        // The local URL serves as the low-resolution preview and as the fallback
                        // on failure. Passing the old controller lets the view reuse it.
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(largeUri).setPostprocessor(listener).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(screenInfo.screenWidth / 2, mapHeight / 2)).build();

                        com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> controllerListener = new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                headerView.mainImage.setImageURI(smallUri);
                            }
                        };

                        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setLowResImageRequest(ImageRequest.fromUri(smallUri)).setImageRequest(request).setOldController(headerView.mainImage.getController()).build();

                        headerView.mainImage.setController(controller);
                    }

                    // The viewer opens at whichever picture is selected at the moment of the tap,
                    // so a selection changed in the strip is followed.
                    headerView.mainImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int selectedIndex = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isSelected()) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                            pictureViewer.setPhotos(selectedIndex, list);
                            pictureViewer.show();
                        }
                    });
                    if (dynamic.getContent() == null || dynamic.getContent().equals("")) {
                        headerView.contentLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // Types 3, 5 and 6 show the share block only when an image is present. Type 4 shows it
            // in any case.
            case 3:
                if (dynamic.getImage() == null || dynamic.getImage().equals("")) {
                    break;
                }
                headerView.shareLayout.setVisibility(View.VISIBLE);
                headerView.shareImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(this.dynamic.getImage())));
                break;
            case 4:
                headerView.shareLayout.setVisibility(View.VISIBLE);
                headerView.shareImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(this.dynamic.getImage())));
                headerView.shareImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 5:
                if (dynamic.getImage() == null || dynamic.getImage().equals("")) {
                    break;
                }
                headerView.shareLayout.setVisibility(View.VISIBLE);
                headerView.shareImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(this.dynamic.getImage())));
                headerView.shareImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // createTime must be numeric text, because Long.valueOf throws
                        // NumberFormatException otherwise.
                        Prefs.putLong(StringDecoder.decode(""), Long.valueOf(dynamic.getCreateTime()));
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), DetailTestActivitiy.class);
                        getActivity().startActivity(intent);
                    }
                });
                // The district row is shown only for type 5, and only when a district is present.
                if (dynamic.getDistrict() == null || dynamic.getDistrict().equals("")) {
                    break;
                }
                headerView.districtLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                if (dynamic.getImage() == null || dynamic.getImage().equals("")) {
                    break;
                }
                headerView.shareLayout.setVisibility(View.VISIBLE);
                headerView.shareImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(this.dynamic.getImage())));
                headerView.shareImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Sections go in front of the comments, followed by one closing item. With 3 sections,
            // indexes 0 to 2 hold the sections, index 3 holds the closing item and insertIndex
            // becomes 4. Calling this again on the same dynamic inserts them again.
            case -2:
                headerView.contentLayout.setVisibility(View.GONE);


                headerView.topicLayout.setVisibility(View.VISIBLE);
                headerView.topicBodyLayout.setVisibility(View.VISIBLE);
                headerView.topicImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(this.dynamic.getImage())));
                if(dynamic.getContent()!=null){
                    headerView.topicContentText.setText(dynamic.getContent());
                }
                if (dynamic.getLongContents() != null && dynamic.getLongContents().size() > 0) {
                    // long content sections are shown as list items before the comments
                    headerView.topicSummaryLayout.setVisibility(View.GONE);
                    int size = dynamic.getLongContents().size();
                    for (int i = 0; i < size; i++) {
                        LongContentSection contentSection = dynamic.getLongContents().get(i);
                        DynamicComment temp = new DynamicComment();
                        temp.setItemType(StringDecoder.decode(""));
                        temp.setSection(contentSection);
                        dynamic.getComments().add(i, temp);
                    }
                    DynamicComment bottomComment = new DynamicComment();
                    bottomComment.setItemType(StringDecoder.decode(""));
                    dynamic.getComments().add(size, bottomComment);
                    insertIndex = size + 1;
                }
                break;
        }
    }

    /**
     * Must run after the dynamic has its author. A new adapter is created on every call, and the
     * like drawable and greeting state are set again from the reply.
     */
    void refreshDetail() {

        bindView();
        headerView.setCommentCount(dynamic.getReplyCount());
        headerView.setLikeUsers(dynamic.getLikeUsers(), dynamic.getStatus(), dynamic.getDynamicId());
        commentAdapter = new DynamicCommentAdapter(getActivity(), dynamic, handler, dynamic.getUser().getUserId());
        listView.setAdapter(commentAdapter);
        if (dynamic.getPinned()) {
            zanButton.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan2);
        }
        else {
            zanButton.setBackgroundResource(R.drawable.x_yh_dynamic_item_zan1);
        }

        if (dynamic.getUser().getCredit() != null && dynamic.getUser().getCredit() == 0) {
            hideSayHello();
        }
        else {
            sayHelloImage.setImageResource(R.drawable.icon_greet_yellow);
        }

    }

    /**
     * Hands the adapter the comment list that has just been extended by the 212 page.
     */
    void updateComments() {
        commentAdapter.setComments(dynamic.getComments());
    }

    /**
     * toggleSoftInput flips the keyboard, so it is called only while inputVisible says the
     * keyboard is up. Otherwise it would open the keyboard instead of closing it.
     */
    public void hideInput() {
        if (inputVisible) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            coverLayout.setVisibility(View.GONE);
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            inputVisible = false;
        }
    }

    /**
     * Both plain focus and touch-mode focus are requested, because the field starts out not
     * focusable.
     */
    private void focusCommentInput() {
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        commentInput.requestFocusFromTouch();
    }


    /**
     * Focus is taken at once, while the keyboard request waits 100 ms for the focus to settle.
     * inputVisible becomes true only after that wait, so for those 100 ms the layout listener and
     * hideInput still see it as closed.
     */
    @SuppressWarnings("deprecation")
    private void showKeyboard() {
        Logger.log("", StringDecoder.decode(""));
        focusCommentInput();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                inputVisible = true;
            }
        }, 100);
    }

    /**
     * Runs 400 ms later, after the keyboard has resized the list. With a list height of 1500 and
     * an offset of 300, the replied row's top is placed at 1200.
     */
    private void scrollToReply() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int h = listView.getMeasuredHeight();
                listView.setSelectionFromTop(replyPosition, h - replyOffset);
            }
        }, 400);
    }


    public int getPosition() {
        return position;
    }

    /**
     * The value is read only by bindView for type 0, so it must be set before the view is bound.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Clearing every handler callback drops any pending delayed keyboard, panel or like-request
     * runnable. Media playback stops, and type 0 shows its play button again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        rootView.requestFocus();
        handler.removeCallbacksAndMessages(null);
        if (headerView.player != null) {
            headerView.player.stop();
            if (dynamic != null && dynamic.getType() != null && dynamic.getType() == 0) {
                headerView.playView.setVisibility(View.VISIBLE);
            }
        }
        hideInput();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // headerView is created in onCreateView, so this assumes the view was created.
        if (headerView.player != null) {
            headerView.player.stop();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Marks the header's load task as cancelled. It is not interrupted here.
        if (headerView.loadTask != null) {
            headerView.loadTask.cancelled = true;
        }
    }

    /**
     * Newlines become spaces first, then every match of the decoded pattern also becomes a single
     * space.
     */
    protected String normalizeText(final String content) {
        return content.replace('\n', ' ').replaceAll(StringDecoder.decode(""), " ");
    }

    private PopupWindow buildPopupMenu(final Long userId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.yh_dynamic_pop, null, false);
        // -2 is WRAP_CONTENT for both sizes. The window is focusable, and a background drawable is
        // set so that touches outside it dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, -2, -2, true);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.dynamic_pop_ll);
        TextView textView = (TextView) view.findViewById(R.id.dynamic_pop_tx);
        if (userId.longValue() == MyApplication.getCurrentUserId().longValue()) {
            textView.setText(StringDecoder.decode(""));
        }
        else {
            textView.setText(StringDecoder.decode(""));
        }

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The same entry posts 602 for the author and 601 for anyone else, each with the current
        // dynamic as msg.obj.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (userId.longValue() == MyApplication.getCurrentUserId().longValue()) {
                    handler.obtainMessage(602, dynamic).sendToTarget();
                }
                else {
                    handler.obtainMessage(601, dynamic).sendToTarget();
                }

            }
        });
        return popupWindow;
    }

    // caches the like state and the first comments of this dynamic
    private void cacheDynamic() {
        if (MyApplication.dynamicCache == null) {
            MyApplication.dynamicCache = new ConcurrentHashMap<Long, Dynamic>();
        }
        Dynamic d = new Dynamic();
        List<DynamicComment> cacheList = new ArrayList<DynamicComment>();
        int loopIndex = dynamic.getComments().size();
        if (loopIndex > (insertIndex + 6)) {
            loopIndex = insertIndex + 6;
        }
        for (int i = insertIndex; i < loopIndex; i++) {
            cacheList.add(dynamic.getComments().get(i));
        }
        d.setDynamicId(dynamic.getDynamicId());
        d.setStatus(dynamic.getStatus());
        d.setLikeUsers(dynamic.getLikeUsers());
        d.setPinned(dynamic.getPinned());
        
        d.setReplyCount(dynamic.getReplyCount());
        d.setComments(cacheList);
      
        MyApplication.dynamicCache.put(dynamic.getDynamicId(),d);
    }

    /**
     * Any failed request ends here. The second back button and the hidden spinner let the user
     * leave the loading overlay.
     */
    @Override
    public void onHttpError(int requestCode) {
        super.onHttpError(requestCode);
        backLayoutSecond.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Hides the icon and changes the label, its color and the button background to the sent style.
     * The layout itself stays visible.
     */
    public void hideSayHello() {
        sayHelloImage.setVisibility(View.GONE);
        sayHelloText.setText(StringDecoder.decode(""));
        sayHelloText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        sayHelloBtnLayout.setBackgroundResource(R.drawable.x_yh_home_find_white_bg);
    }
}
