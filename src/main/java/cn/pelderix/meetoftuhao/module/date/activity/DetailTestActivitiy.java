/*
 * Shows the detail screen of one date: the poster's profile, reply avatars, hot comments, a video
 * or picture, and a paged comment list with a bottom bar for replying, gifts and cancelling.
 * onCreate inflates the list header, finds the views and, unless a stored status marks the date as
 * the user's own, requests the detail, which is answered under code 222. onRequestResult
 * dispatches every server response by its integer request code. The 222 branch parses the shared
 * appointment field, which nearly every other method reads, so bindDetailViews must run before
 * buttons, header, comments or media work. The Handler relays events from adapters, the downloader
 * and message sending by their what codes.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Context;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyData;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.view.TopMainBar;
import cn.pelderix.meetoftuhao.module.date.adapter.AdditionalGiftsAdapter;
import cn.pelderix.meetoftuhao.module.date.adapter.CommentAdapter;
import cn.pelderix.meetoftuhao.module.date.adapter.CommentListAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.date.view.DateTimeSelectDialog;
import cn.pelderix.meetoftuhao.module.date.view.GiftDialog;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.view.PhotoDetailDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.user.activity.ChoiceFollowActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.FastBlur;
import cn.pelderix.meetoftuhao.utils.JsonBuilder;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ProgressDownloader;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;
import cn.pelderix.meetoftuhao.view.DetailButtomScrollView;
import cn.pelderix.meetoftuhao.view.DetailListView;
import cn.pelderix.meetoftuhao.view.LinearLayoutForListView;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.analytics.AnalyticsEvents;
import frame.cache.ImageLoader;
import frame.cache.ImageRequest2;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's NewApi check is turned off for the whole class, so platform-level differences are handled
 * at runtime instead, by the Build.VERSION checks in addHeaderView and in the download click case.
 */
@SuppressLint("NewApi")
public class DetailTestActivitiy extends BaseActivity implements View.OnClickListener {
    // 发布日期
    private TextView publishDateText;
    private TextView browseNumText;
    private TextView dateTimeText;
    private ImageView dateTimeIcon;
    private TextView addressText;
    private TextView mapText;
    private ImageView mapIcon;
    private LinearLayout mapLayout;
    private TextView dateTypeText;
    private LinearLayout replyMsgLayout;
    private SimpleDraweeView replyerFirstImg;
    private SimpleDraweeView replyerSecondImg;
    private SimpleDraweeView replyerThirdImg;
    private SimpleDraweeView replyerFourthImg;
    private SimpleDraweeView replyerFifthImg;
    private SimpleDraweeView replyerSixthImg;
    private RelativeLayout sketchBgLayout;
    // 默认刷新页面
    private RelativeLayout defaultLayout;
    /**
     * Parsed from the 222 response and null until it arrives. The bind and update methods and most
     * click cases dereference it, so they only work after the detail has loaded.
     */
    private AppointmentMessage appointment;
    private View bigDividerOneView;
    // 约他的人数
    private TextView replyNumText;
    /**
     * The six reply-avatar views in display order, filled in findViews. bindReplyers indexes into
     * this list up to showMaxImgNum and hides the slots past that count.
     */
    private List<SimpleDraweeView> replyerImages;
    private List<User> replyUsers;
    private TextView dateListDateText;
    private Button downloadButton;
    private Button playButton;
    private ProgressBar videoProgressBar;
    private TextureVideoView videoView;
    private View videoView2;
    private RelativeLayout videoUpLayout;
    private RelativeLayout videoBelowLayout;
    private ImageView videoBgImage;
    private TextView videoText;
    /**
     * Like state and like count of the comment last tapped. They come in with handler message 100
     * and are written into a list by updateCommentLike when the 999 response arrives.
     */
    private int likeState;
    private int likeCount;
    private int measuredOffset;
    private ProgressDownloader videoDownloader;
    private Comments selectedComment;
    // 滑动距离判断标志
    private int scrollOffset;
    private GiftDialog giftDialog;
    /**
     * Set by refreshGiftDialog for the selected goods. With giftCurrency, it decides in onClick
     * whether the give button opens a recharge screen or sends the gift.
     */
    private boolean giftAffordable;
    private String giftCurrency;
    /**
     * The goods chosen in the gift list, delivered with handler message 12. It is reset to null
     * when the gift dialog is dismissed or cancelled, so give without a pick only shows a toast.
     */
    private Goods selectedGoods;
    private DateTimeSelectDialog dateTimeDialog;
    private User chosenUser;
    /**
     * The main comment list behind commentAdapter. Successful posts insert at index 0, load-more
     * pages are appended, and onCommentClick and replaceComment index into it.
     */
    private List<Comments> comments;
    private CommentListAdapter commentAdapter;
    // 评论数目
    private TextView commentsNumText;
    private RelativeLayout wholeLayout;
    // 键盘的遮罩层
    private RelativeLayout coverLayout;
    private View headerView;
    private DetailButtomScrollView buttomScrollView;
    private LinearLayout switchLayout;
    private Button sendButton;
    private EditText commentEdit;
    private String replyContent;
    /**
     * Index of the tapped comment within the list named by commentSource. updateCommentLike
     * unboxes it, so message 100 must have set it before a 999 response is handled.
     */
    private Integer selectedPosition;
    private String replyToName;
    private Long replyCommentId;
    /**
     * Id of the user the next reply addresses. sendReply passes it to the server, and
     * buildSelfComment stores it on the comment that is shown locally.
     */
    private long replyToUserId;
    /**
     * Counter shown in commentsNumText. It is seeded from the detail and then incremented locally
     * after each successful post rather than fetched again.
     */
    private int commentCount;
    private TextView checkAllText;
    private LinearLayoutForListView hotCommentList;
    private List<Comments> hotComments;
    /**
     * Names which list the tapped comment came from, read from message 100's bundle.
     * replaceComment compares it with two fixed strings to choose between the hot-list path and
     * the main-list path.
     */
    private String commentSource;
    private CommentAdapter hotCommentAdapter;
    private LinearLayout hotCommentLayout;
    private ConfirmDialog confirmDialog;
    private LinearLayout replyButtonLayout;
    /**
     * Built by prepareDateOptions as one leading entry followed by fourteen consecutive days
     * starting today. It is handed to DateTimeSelectDialog, and its second element is the dialog's
     * initial choice.
     */
    private String[] dateOptions;
    /**
     * Four period labels that DateTimeSelectDialog shows next to each day. The index of the chosen
     * label reaches submitDateChoice as its index argument.
     */
    private String[] optionLabels;
    private List<String> dateList;
    private List<String> defaultOptions;
    private LinearLayout replyerImgLayout;
    /**
     * Copy of the reply list taken in bindReplyers before moveSelfFirst reorders or extends the
     * list it was given.
     */
    private List<User> replyUserCopy;
    // 小于两颗星
    private RatingBar lowCreditBar;
    private LinearLayout commentTextLayout;
    private TextView commentsPromptText;
    private ImageView addressIcon;
    private TextView cityText;
    private LinearLayout msgLayout;
    // 事件背景色
    private HashMap<Integer, Integer> typeColors;
    private User intentUser;
    private LinearLayout giveLayout;
    private Button cancelNoGiftButton;
    private Button addGiftButton;
    private Button cancelHasGiftButton;
    private String freeReplyFlag;
    /**
     * Texts of the two popup rows as they are displayed. They are captured so the row click
     * listeners can pass them to onOptionSelected, which dispatches on the text.
     */
    private String popupOption1;
    private String popupOption2;
    private LinearLayout desireOkLayout;
    private RelativeLayout buttomLayout;
    Rect visibleRect;
    private TopMainBar topBar;
    private DetailListView listView;
    private TextView nameText;
    private TextView distanceText;
    private ImageView headImage;
    private ImageView onlineStateImage;
    private ImageView vipLevelImage;
    private ImageView sexImage;
    private TextView ageText;
    // 星座
    private TextView temperamentText;
    // 高于两颗星
    private RatingBar creditBar;
    private TextView consumptionText;
    private TextView auditText;
    // 约他主题
    private TextView themeText;
    private LinearLayout byCarLayout;
    private ImageView paobaImage;
    private TextView paobaText;
    private LinearLayout dateDescriptionLayout;
    private TextView dateDescriptionText;
    private LoadMoreListener loadMoreListener = new LoadMoreListener();
    private boolean isOwnDate = false;
    private boolean isFirstReply = false;
    /**
     * Starts true so that the first global-layout pass can detect a closed keyboard and reset the
     * comment box. showKeyboard sets it after its delay; hideInputPanel and the layout listener
     * clear it.
     */
    private boolean isKeyboardShown = true;
    private String[] defaultTexts = {StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Local file of the downloaded video. The download callback sets it, and handler message 112
     * plays whatever it currently holds.
     */
    private String videoPath = "";
    /**
     * The three formats take their patterns from StringDecoder. dateFormat builds the day strings
     * in prepareDateOptions and the seven-days-ahead date in submitDateChoice.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(StringDecoder.decode(""));
    private SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(""));
    /**
     * Result flag read in finish(). The value 1 is set after a successful reply and gives
     * RESULT_OK; -1 is set after a cancellation and gives 507; 0 leaves the result unset.
     */
    private int resultState = 0;

    /**
     * Main-thread relay for events from adapters, the gift list, the video downloader and
     * rich-message sending. Each message's what field selects one case below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // This is the success callback of the rich message sent to a chosen user in
                // onActivityResult, which passes 1 as the last argument. It resets that user's
                // stored message flags and sets their count to 1.
                case 1:
                    showToast(StringDecoder.decode(""));
                    UmengStatsUtil.reportBindEvent();
                    if (chosenUser != null) {
                        MessageUtils.saveStateWithFlags("" + chosenUser.getId().longValue(), null,
                                Boolean.valueOf(false), Boolean.valueOf(false), null);
                        MessageUtils.saveStateCount("" + chosenUser.getId().longValue(), Integer.valueOf(1));
                    }
                    break;
                // Follows the gift rich message that is sent after a 203 success with 2 as the
                // last argument.
                case 2:
                    showToast(StringDecoder.decode(""));
                    break;
                // Carries the chosen Goods in obj. refreshGiftDialog then shows the matching
                // balance and decides whether the goods is affordable.
                case 12:
                    selectedGoods = (Goods) msg.obj;
                    refreshGiftDialog();
                    break;
                // arg1 is the comment position, arg2 the new like state, obj the comment, and the
                // bundle holds the source list and like count. The comment's detail is requested
                // 1.5 s later and answered under 999, where replaceComment applies these values.
                case 100:
                    // 回复选项
                    selectedPosition = msg.arg1;
                    likeState = msg.arg2;
                    selectedComment = (Comments) msg.obj;
                    commentSource = msg.getData().getString(StringDecoder.decode(""));
                    likeCount = msg.getData().getInt(StringDecoder.decode(""));
                    // Copied into a final local because the delayed Runnable runs later, and
                    // another tap may have replaced selectedComment by then.
                    final long parentId = selectedComment.getId();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            ApiRequests.getCommentDetail(Long.valueOf(parentId)).send(getActivity(), 999);
                        }
                    }, 1500L);
                    break;
                case 112:
                    // 播放视频
                    playVideo(videoPath);
                    break;
                // Download progress text arrives as obj and is shown as it is. When the text
                // equals one fixed string the label is hidden.
                case 124:
                    videoText.setText(String.valueOf(msg.obj));
                    if (String.valueOf(msg.obj).equals(StringDecoder.decode(""))) {
                        videoText.setVisibility(View.GONE);
                    }
                    break;
                // arg1 is shifted by one here and onCommentClick subtracts one again to index
                // comments. The shifted value is the one showReplyBox scrolls to, which matches
                // the header view sitting at list position 0.
                case 125:
                    onCommentClick(msg.arg1 + 1, msg.arg2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared listener for header, bottom-bar and top-bar views, dispatching on the view id. The
     * gift dialog buttons and desireOkLayout go to the activity's own onClick instead.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.detail_buttom_switch_ll:
                    // Only a VIP user, or the target user themself, may open or close the bottom
                    // comment panel. Everyone else, including logged-out users, only gets a toast.
                    if (!MyApplication.isVip() && (appointment == null
                            || appointment.getTarget() == null || !isLoggedIn()
                            || appointment.getTarget().getId().longValue() != MyApplication.currentUser.getId().longValue())) {
                        showToast(StringDecoder.decode(""));
                        break;
                    }
                    if (buttomScrollView.isExpanded()) {
                        buttomScrollView.collapse();
                    } else {
                        buttomScrollView.expand();
                    }
                    break;
                case R.id.detail_buttom_yueta_btn:
                    // 判断是否已登录
                    if (!isLoggedIn()) {
                        goLogin();
                        break;
                    }
                    // The tag that updateButtons puts on the reply button picks the behaviour. One
                    // tag starts the reply flow; another hands over the date id, the target id, a
                    // fixed marker and the type through Prefs and opens ReplyListActivity. Any
                    // other tag does nothing.
                    if (StringDecoder.decode("").equals(replyButtonLayout.getTag())) {
                        handleReplyClick();
                    } else if (StringDecoder.decode("").equals(replyButtonLayout.getTag())) {
                        Prefs.put(StringDecoder.decode(""), appointment.getUserId().longValue());
                        Prefs.put(StringDecoder.decode(""), appointment.getTarget().getId().longValue());
                        Prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        Prefs.put(StringDecoder.decode(""), appointment.getType().intValue());
                        jump(ReplyListActivity.class);
                    }
                    break;
                case R.id.detail_buttom_cancle_hasgift_reply_btn:
                    cancelReply();
                    break;
                case R.id.jm_am_detail_cancle_nogift_reply_btn:
                    cancelReply();
                    break;
                case R.id.jm_am_detail_add_gift_btn:
                    // 追加礼物，展示礼物列表
                    UmengStatsUtil.reportCancelEvent();
                    addGift();
                    break;
                // commentEdit's tag tells a reply to a comment apart from a new comment. Both
                // paths store the cleaned text in replyContent before clearing the box, because
                // the 333 and 666 handlers build the local comment from replyContent.
                case R.id.detail_buttom_send_btn:
                    if (isLoggedIn()) {
                        if (StringDecoder.decode("").equals(commentEdit.getTag())) {
                            replyContent = cleanText(commentEdit.getText().toString().trim());
                            commentEdit.setText("");
                            commentEdit.setHint(StringDecoder.decode(""));
                            hideInputPanel();
                            // Re-attaches the panel toggle that prepareReplyTo and the edit-box
                            // click detached while the user was typing.
                            switchLayout.setOnClickListener(clickListener);
                            sendReply();
                        } else if (StringDecoder.decode("").equals(commentEdit.getTag())) {
                            replyContent = cleanText(commentEdit.getText().toString().trim());
                            commentEdit.setText("");
                            commentEdit.setHint(StringDecoder.decode(""));
                            hideInputPanel();
                            switchLayout.setOnClickListener(clickListener);
                            sendComment(replyContent);
                        }
                    } else {
                        // Not logged in: the keyboard closes and the toggle is restored before the
                        // login screen opens. The typed text stays in the box.
                        hideInputPanel();
                        switchLayout.setOnClickListener(clickListener);
                        goLogin();
                    }
                    break;
                case R.id.detail_header_head_img:
                    openUserHome(appointment.getTarget().getId().longValue());
                    break;
                // The overlay and the play button both toggle playback. Pausing shows the play
                // button again, and playing hides it.
                case R.id.detail_header_videoup_rl:
                case R.id.detail_header_videoplay_btn:
                    if (videoView != null) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            playButton.setVisibility(View.VISIBLE);
                            break;
                        }
                        playButton.setVisibility(View.GONE);
                        videoView.play();
                    }
                    break;
                case R.id.detail_header_videodwon_btn:
                    // Below API 14 only showSystemInfoDialog is called, because the
                    // TextureVideoView path needs a newer platform.
                    if (Build.VERSION.SDK_INT < 14) {
                        showSystemInfoDialog();
                        break;
                    }
                    if (appointment == null) {
                        showToast(StringDecoder.decode(""));
                        break;
                    }
                    if (appointment.getVideoUrl() != null && !"".equals(appointment.getVideoUrl())) {
                        videoProgressBar.setVisibility(View.VISIBLE);
                        videoText.setVisibility(View.VISIBLE);
                        downloadButton.setVisibility(View.GONE);
                        // A new downloader is created on each tap and reports progress through the
                        // handler, where message 124 updates the label. The cancel flags set on
                        // back, stop and key press refer to the latest instance.
                        videoDownloader = new ProgressDownloader(handler);
                        videoDownloader.getOrDownload(appointment.getVideoUrl(), new ProgressDownloader.Callback() {
                            @Override
                            public void onDownloaded(String fileName) {
                                // An empty file name is treated as failure: the download button
                                // comes back so the user can try again, and a toast is shown.
                                if ("".equals(fileName)) {
                                    videoProgressBar.setVisibility(View.GONE);
                                    videoText.setVisibility(View.GONE);
                                    downloadButton.setVisibility(View.VISIBLE);
                                    showToast(StringDecoder.decode(""));
                                } else {
                                    videoProgressBar.setVisibility(View.GONE);
                                    videoText.setVisibility(View.GONE);
                                    videoPath = fileName;
                                    if (videoView != null) {
                                        videoView.setDataSource(fileName);
                                        videoView.play();
                                        videoView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                        break;
                    }
                    showToast(StringDecoder.decode(""));
                    break;
                case R.id.detail_header_msg_ll:
                    jump(DateThemeDetailActivity.class, StringDecoder.decode(""),
                            "" + appointment.getThemeId());
                    break;
                case R.id.detail_header_map_ll:
                    // 坐标是空，不显示地图
                    if (appointment.getLatitude() != null && appointment.getLongitude() != null) {
                        Intent intent = new Intent(DetailTestActivitiy.this, DateMapActivity.class);
                        intent.putExtra(StringDecoder.decode(""), appointment.getLatitude());
                        intent.putExtra(StringDecoder.decode(""), appointment.getLongitude());
                        intent.putExtra(StringDecoder.decode(""), appointment.getAddress());
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        startActivity(intent);
                    }
                    break;
                case R.id.detail_header_replyer_img_ll:
                    // Only the target user can open the reply list from the avatar strip. For
                    // anyone else the tap does nothing.
                    boolean isSelf = MyApplication.currentUser != null
                            && MyApplication.currentUser.getId().longValue() == appointment.getTarget().getId().longValue();
                    if (isSelf) {
                        Prefs.put(StringDecoder.decode(""), appointment.getUserId().longValue());
                        Prefs.put(StringDecoder.decode(""), appointment.getTarget().getId().longValue());
                        Prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        Prefs.put(StringDecoder.decode(""), appointment.getType().intValue());
                        jump(ReplyListActivity.class);
                    }
                    break;
                case R.id.detail_header_check_all_tx:
                    // Unlike the avatar strip, check-all opens the reply list for any logged-in
                    // user and sends logged-out users to login.
                    if (isLoggedIn()) {
                        Prefs.put(StringDecoder.decode(""), appointment.getUserId().longValue());
                        Prefs.put(StringDecoder.decode(""), appointment.getTarget().getId().longValue());
                        Prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        Prefs.put(StringDecoder.decode(""), appointment.getType().intValue());
                        jump(ReplyListActivity.class);
                    } else {
                        goLogin();
                    }
                    break;
                case R.id.detail_header_commentText_ll:
                    if (!MyApplication.isVip() && (appointment == null
                            || appointment.getTarget() == null || !isLoggedIn()
                            || appointment.getTarget().getId().longValue() != MyApplication.currentUser.getId().longValue())) {
                        showToast(StringDecoder.decode(""));
                        break;
                    }
                    if (buttomScrollView.isExpanded()) {
                        buttomScrollView.collapse();
                    } else {
                        buttomScrollView.expand();
                    }
                    break;
                case R.id.top_main_left_ll:
                    // Marks the running download as cancelled and closes the keyboard before
                    // finish(), which sets the result from resultState.
                    if (videoDownloader != null) {
                        videoDownloader.cancelled = true;
                    }
                    hideInputPanel();
                    finish();
                    break;
                case R.id.top_main_right_ll:
                    // The target user gets buildOptionsPopup(true), with the owner's options.
                    // Everyone else, including logged-out users, gets the visitor options.
                    if (!isLoggedIn() || MyApplication.currentUser.getId().longValue() != appointment.getTarget().getId().longValue()) {
                        buildOptionsPopup(false).showAsDropDown(topBar.rightLl);
                    } else {
                        buildOptionsPopup(true).showAsDropDown(topBar.rightLl);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Expands the bottom panel as the list scrolls, for the same VIP-or-target users that the
     * toggle click cases allow.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // As soon as any row past the header is the first visible one, the panel expands at
            // once.
            if (firstVisibleItem > 0 && isLoggedIn() && (MyApplication.isVip() || appointment != null
                    && appointment.getTarget() != null
                    && appointment.getTarget().getId().longValue() == MyApplication.currentUser.getId().longValue())) {
                if (!buttomScrollView.isExpanded()) {
                    buttomScrollView.expand();
                    Logger.log(StringDecoder.decode(""), "" + firstVisibleItem);
                }
            } else if (view.getChildAt(0) != null && isLoggedIn() && (MyApplication.isVip() || appointment != null
                    && appointment.getTarget() != null
                    && appointment.getTarget().getId().longValue() == MyApplication.currentUser.getId().longValue())) {
                // While the header is still first, its top is recorded and the check is debounced.
                // Each scroll event cancels the pending check and posts it again 150 ms later, so
                // only the position where scrolling settles is judged.
                visibleRect = new Rect();
                scrollOffset = view.getChildAt(0).getTop();
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + scrollOffset);
                handler.removeCallbacks(scrollCheckRunnable);
                handler.postDelayed(scrollCheckRunnable, 150L);
            }
        }
    };

    /**
     * Decides from scrollOffset whether the panel should be open. Example: with a header measured
     * at 800 px and a top of -450, 450 > 400 so the panel expands.
     */
    Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log(StringDecoder.decode(""),
                    scrollOffset + "  " + Math.abs(scrollOffset) + StringDecoder.decode("")
                            + headerView.getMeasuredHeight() / 2);
            // 滑动距离大于头部一半，显示底部栏
            if (Math.abs(scrollOffset) > headerView.getMeasuredHeight() / 2) {
                if (!buttomScrollView.isExpanded()) {
                    Logger.log(StringDecoder.decode(""), "" + measuredOffset);
                    buttomScrollView.expand();
                }
            } else if (buttomScrollView.isExpanded() && !isKeyboardShown) {
                buttomScrollView.collapse();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The header must exist before findViews, which looks up msgLayout and
        // byCarLayout through headerView, and findViews must run before handleDateStatus, whose
        // no-id branch hides defaultLayout.
        super.onCreate(savedInstanceState);
        // Static setting shared by every DetailButtomScrollView. It is assigned before
        // setContentView inflates the panel.
        DetailButtomScrollView.hideOffset = 36;
        setContentView(R.layout.yh_activity_detail);
        // Optional user from the intent. startReplyFromIntent later opens a reply box addressed to
        // this user once the detail is bound.
        intentUser = (User) getIntent().getSerializableExtra(StringDecoder.decode(""));
        initTopBar();
        listView = (DetailListView) findViewById(R.id.listview);
        addHeaderView();
        findViews();
        bindListView();
        handleDateStatus(Prefs.getString(StringDecoder.decode("")));
        initTypeColors();
        AnalyticsEvents.report();
    }

    /**
     * Fills category-to-color pairs for the category badge. It must stay in onCreate because
     * bindHeader reads the map when the asynchronous 222 response arrives.
     */
    private void initTypeColors() {
        typeColors = new HashMap<>();
        typeColors.put(0, R.color.date_type_custom);
        typeColors.put(1, R.color.date_type_dining);
        typeColors.put(2, R.color.date_type_movice);
        typeColors.put(3, R.color.date_type_ktv);
        typeColors.put(4, R.color.date_type_sport);
        typeColors.put(5, R.color.date_type_game);
        typeColors.put(6, R.color.date_type_bar);
        typeColors.put(7, R.color.date_type_travel);
        typeColors.put(8, R.color.date_type_savor);
        typeColors.put(9, R.color.date_type_show);
        typeColors.put(10, R.color.date_type_study);
        typeColors.put(11, R.color.date_type_skill);
        typeColors.put(13, R.color.date_type_shopping);
        typeColors.put(14, R.color.date_type_play);
        typeColors.put(15, R.color.date_type_holiday);
        typeColors.put(16, R.color.date_type_beauty_health);
        typeColors.put(17, R.color.date_type_adventure);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * status comes from Prefs. A match with one fixed value marks the date as the user's own and
     * sends no request here; any other value loads the detail.
     */
    private void handleDateStatus(String status) {
        if (status.equals(StringDecoder.decode(""))) {
            isOwnDate = true;
        } else {
            isOwnDate = false;
            loadDateDetail();
        }
    }

    /**
     * A stored date id of 0 means none was saved, as when the screen is opened from a push, so the
     * loading layout is hidden. Otherwise the request carries the saved account and password and
     * is answered under 222.
     */
    private void loadDateDetail() {
        if (Prefs.getLong(StringDecoder.decode("")) != 0L) {
            showLoading(StringDecoder.decode(""));
            ApiRequests.sendComment(Prefs.getLong(StringDecoder.decode("")), MyApplication.getSavedAccount(),
                    MyApplication.getSavedPassword(), 5, true)
                    .send(getActivity(), 222, StringDecoder.decode(""));
        } else {
            // 通过推送进来，并没有id
            defaultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Comments load page by page through loadMoreListener, and pull-to-refresh is off. The scroll
     * listener is a plain field on DetailListView and is assigned again after the 222 response.
     */
    private void bindListView() {
        listView.setOnLoadListener(loadMoreListener);
        listView.setCanLoadMore(true);
        listView.setCanRefresh(false);
        listView.setOnRefreshListener(null);
        listView.onScrollListener = scrollListener;
    }

    /**
     * Chooses one of two header layouts by API level. On older platform versions a ListView
     * accepts header views only before an adapter is set, so the header is added and the adapter
     * left null until bindCommentList installs the real one.
     */
    private void addHeaderView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            headerView = getLayoutInflater().inflate(R.layout.yh_detail_header, null);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.yh_detail_header2, null);
        }
        listView.addHeaderView(headerView);
        listView.setAdapter(null);
    }

    /**
     * The right-hand options button stays hidden until updateTopBarButton runs after the detail
     * loads. Only the back button is wired here.
     */
    private void initTopBar() {
        topBar = new TopMainBar(getActivity(), findViewById(R.id.yh_top));
        topBar.leftLl.setVisibility(View.VISIBLE);
        topBar.centerTx.setVisibility(View.VISIBLE);
        topBar.createDateImg.setVisibility(View.GONE);
        topBar.leftLl.setOnClickListener(clickListener);
    }

    /**
     * Every response comes back here keyed by the request code that was passed to send(). Most
     * cases treat an integer field of 0 in the JSON as success and otherwise toast a string from
     * the response.
     */
    @Override
    public void onRequestResult(HttpResponse response, int requestCode) {
        switch (requestCode) {
            // Cancellation of the user's reply. Level, reply id and expire time are reset to 0,
            // the current user's entry in the reply list is toggled and rebound with extraCount 0,
            // and resultState -1 makes finish() return 507.
            case 113:
                // 取消约约
                dismissLoading();
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    resultState = -1;
                    appointment.setLevel(Integer.valueOf(0));
                    appointment.setReplyId(Long.valueOf(0L));
                    appointment.setExpireTime(Long.valueOf(0L));
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("")
                            + toggleSelfInList(appointment.getReply().getUsers(), StringDecoder.decode("")).size());
                    bindReplyers(toggleSelfInList(appointment.getReply().getUsers(), StringDecoder.decode("")), 0);
                    updateButtons();
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 118:
                dismissLoading();
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 119:
                dismissLoading();
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 201:
                // 礼物列表
                dismissLoading();
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    ArrayList<Goods> goodsList = BeanParser.parseGoodsList(response.getJson());
                    if (goodsList != null && goodsList.size() > 0) {
                        showGiftDialog(goodsList);
                    }
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 203:
                // 赠送结果
                dismissLoading();
                // Gift sent. The diamond count and balances are updated from the response, and the
                // returned id is stored on the goods and copied into the appointment's expire
                // time. updateButtons then reads expireTime > 0 and shows the cancel button in
                // place of add-gift.
                JSONObject obj = response.getJson();
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    if (!obj.isNull(StringDecoder.decode(""))) {
                        int diamonds = obj.optInt(StringDecoder.decode(""));
                        MyApplication.currentUser.setDiamonds(Integer.valueOf(diamonds));
                    }
                    if (!obj.isNull(StringDecoder.decode(""))) {
                        obj.optLong(StringDecoder.decode(""));
                    }
                    if (!obj.isNull(StringDecoder.decode(""))) {
                        selectedGoods.setId(obj.optLong(StringDecoder.decode("")));
                        appointment.setExpireTime(Long.valueOf(selectedGoods.getId()));
                    }
                    MyApplication.updateBalances(Double.valueOf(obj.optDouble(StringDecoder.decode(""))),
                            Double.valueOf(obj.optDouble(StringDecoder.decode(""))));
                    if (giftDialog != null) {
                        giftDialog.dismiss();
                    }
                    // 赠送之后，立即刷新
                    updateButtons();
                    if (selectedGoods != null && selectedGoods.getId() != 0L) {
                        MessageUtils.sendRichContentMessage(getActivity(), StringDecoder.decode(""),
                                selectedGoods.getName(), selectedGoods.getImage(), appointment.getTarget(),
                                getPlayParams(), false, handler, 2);
                    }
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 222:
                // 约约详情
                dismissLoading();
                if (response != null) {
                    if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                        appointment = BeanParser.parseAppointment(response.getJson());
                        if (appointment.getType().intValue() == 0) {
                            isFirstReply = true;
                        }
                        bindDetailViews();
                        defaultLayout.setVisibility(View.VISIBLE);
                        listView.onScrollListener = scrollListener;
                    } else {
                        showToast(response.getString(StringDecoder.decode("")));
                        finish();
                    }
                }
                break;
            case 333:
                // 发表评论
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    Comments newComment = buildReplyComment(MyApplication.currentUser, replyContent,
                            Long.valueOf(response.getJson().optLong(StringDecoder.decode(""))),
                            Integer.valueOf(response.getJson().optInt(StringDecoder.decode(""))));
                    comments.add(0, newComment);
                    commentCount++;
                    commentsNumText.setText("" + commentCount);
                    commentAdapter.setComments(comments);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(1);
                        }
                    }, 500L);
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 444:
                // 加载更多评论
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    AppointmentMessage moreMessage = BeanParser.parseComments(response.getJson());
                    List<Comments> moreComments = moreMessage.getComments();
                    comments.addAll(moreComments);
                    commentAdapter.setComments(comments);
                    listView.onLoadComplete();
                    if (moreMessage.hasMore()) {
                        listView.setOnLoadListener(loadMoreListener);
                        listView.setCanLoadMore(true);
                    } else {
                        listView.setCanLoadMore(false);
                    }
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 555:
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 666:
                // 回复评论
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    comments.add(0, buildSelfComment(new Comments(MyApplication.currentUser, replyContent,
                            replyToName, Long.valueOf(replyToUserId),
                            Long.valueOf(response.getJson().optLong(StringDecoder.decode(""))),
                            Integer.valueOf(response.getJson().optInt(StringDecoder.decode(""))))));
                    commentCount++;
                    commentsNumText.setText("" + commentCount);
                    commentAdapter.setComments(comments);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(1);
                        }
                    }, 500L);
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 777:
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            case 999:
                // Follows the comment-detail request made from message 100. On success,
                // replaceComment applies the selectedComment and like values already held; the
                // response body itself is not read.
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    replaceComment();
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;
            default:
                break;
        }
    }

    /**
     * JSON string attached to the gift rich message. It holds one fixed key/value pair plus the
     * date id and the sender's id, both written as strings.
     */
    private String getPlayParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), "" + appointment.getUserId().longValue());
            obj.put(StringDecoder.decode(""), "" + MyApplication.getCurrentUserId().longValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * The activity handles the dialog's cancel and give buttons in onClick, and the adapter gets
     * the handler so a pick can arrive as message 12. refreshGiftDialog runs before show, when
     * selectedGoods is normally null, so the diamond balance is shown first.
     */
    private void showGiftDialog(ArrayList<Goods> goodsList) {
        giftDialog = new GiftDialog(getActivity(), R.style.Dialog, goodsList);
        giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selectedGoods = null;
            }
        });
        giftDialog.cancelButton.setOnClickListener(this);
        giftDialog.giveButton.setOnClickListener(this);
        // 礼物列表
        AdditionalGiftsAdapter giftsAdapter = new AdditionalGiftsAdapter(this, handler, goodsList);
        giftDialog.giftListView.setAdapter(giftsAdapter);
        refreshGiftDialog();
        giftDialog.show();
    }

    /**
     * hasPrice looks only at the bean price, so a goods with a bean price of 0 is priced in
     * diamonds. Example: bean price 0 and diamond price 20 take the diamond branch; if the balance
     * is short the recharge tip shows and giftAffordable becomes false.
     */
    private void refreshGiftDialog() {
        if (selectedGoods != null) {
            if (hasPrice(selectedGoods.getBeanPrice(), selectedGoods.getDiamondPrice())) {
                giftDialog.balanceText.setText(StringDecoder.decode("")
                        + AppUtils2.formatDecimal(MyApplication.currentUser.getBeans().doubleValue())
                        + StringDecoder.decode(""));
                giftCurrency = StringDecoder.decode("");
                if (AppUtils2.isBeanNotEnough(selectedGoods.getBeanPrice())) {
                    giftDialog.rechargeTip.setVisibility(View.VISIBLE);
                    giftAffordable = false;
                    giftDialog.giveButton.setText(StringDecoder.decode(""));
                } else {
                    giftDialog.rechargeTip.setVisibility(View.GONE);
                    giftAffordable = true;
                    giftDialog.giveButton.setText(StringDecoder.decode(""));
                }
            } else {
                giftDialog.balanceText.setText(StringDecoder.decode("")
                        + AppUtils2.formatDecimal(MyApplication.currentUser.getDiamonds().doubleValue())
                        + StringDecoder.decode(""));
                giftCurrency = StringDecoder.decode("");
                if (AppUtils2.isDiamondNotEnough(selectedGoods.getDiamondPrice())) {
                    giftDialog.rechargeTip.setVisibility(View.VISIBLE);
                    giftAffordable = false;
                    giftDialog.giveButton.setText(StringDecoder.decode(""));
                } else {
                    giftDialog.rechargeTip.setVisibility(View.GONE);
                    giftAffordable = true;
                    giftDialog.giveButton.setText(StringDecoder.decode(""));
                }
            }
        } else {
            // With nothing selected only the diamond balance is shown. giftAffordable keeps its
            // old value, but onClick checks selectedGoods before it.
            giftDialog.balanceText.setText(StringDecoder.decode("")
                    + AppUtils2.formatDecimal(MyApplication.currentUser.getDiamonds().doubleValue())
                    + StringDecoder.decode(""));
        }
    }

    /**
     * Two paths chosen by commentSource. For a hot-list tap, the like values go into hotComments
     * at selectedPosition, the hot adapter is rebuilt, and the main-list entry with the same
     * comment id is replaced. For a main-list tap, the like values go into comments and the
     * matching hot entry is replaced.
     */
    private void replaceComment() {
        if (StringDecoder.decode("").equals(commentSource)) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            hotCommentAdapter = new CommentAdapter(getActivity(), DetailTestActivitiy.class,
                    updateCommentLike(hotComments, likeState, likeCount), handler);
            hotCommentList.setAdapter(hotCommentAdapter);
            int commentId = selectedComment.getCommentId();
            // Linear search by comment id, stopping at the first match. If nothing matches, the
            // main list is left as it is.
            for (int i = 0; i < comments.size(); i++) {
                if (commentId == comments.get(i).getCommentId().intValue()) {
                    comments.set(i, selectedComment);
                    commentAdapter.notifyDataSetChanged();
                    return;
                }
            }
            return;
        }
        if (StringDecoder.decode("").equals(commentSource)) {
            updateCommentLike(comments, likeState, likeCount);
            // 热门评论不为空时才替换
            if (hotComments.size() != 0) {
                int commentId = selectedComment.getCommentId();
                for (int i = 0; i < hotComments.size(); i++) {
                    Logger.log(StringDecoder.decode(""), "" + hotComments.get(i).getCommentId());
                    if (commentId == hotComments.get(i).getCommentId().intValue()) {
                        Logger.log(StringDecoder.decode(""),
                                hotComments.get(i).getCommentId() + StringDecoder.decode("") + commentId);
                        hotComments.set(i, selectedComment);
                        hotCommentAdapter = new CommentAdapter(getActivity(), DetailTestActivitiy.class,
                                hotComments, handler);
                        hotCommentList.setAdapter(hotCommentAdapter);
                        return;
                    }
                }
                Logger.log(StringDecoder.decode(""), commentId + StringDecoder.decode("") + "");
            }
        }
    }

    /**
     * Changes the list in place at selectedPosition and returns that same list, so the result can
     * be passed straight to an adapter.
     */
    private List<Comments> updateCommentLike(List<Comments> list, int state, int count) {
        list.get(selectedPosition).setLikeCount(Integer.valueOf(count));
        list.get(selectedPosition).setLikeState(Integer.valueOf(state));
        return list;
    }

    /**
     * Turns a constructor-built reply into one that can be shown locally. Only the sender's id,
     * name and avatar go into a fresh User, the server id and number move into commentNumber and
     * parentId, the reply target comes from the fields, and the likes are zero. It also clears the
     * comment box.
     */
    private Comments buildSelfComment(Comments comment) {
        User sender = new User();
        sender.setId(comment.getUser().getId());
        sender.setName(comment.getUser().getName());
        sender.setAvatar(comment.getUser().getAvatar());
        comment.setUser(sender);
        comment.setCommentNumber(comment.getCommentId());
        comment.setParentId(comment.getNewId());
        comment.setReplyUserId(Long.valueOf(replyToUserId));
        comment.setReplyUserName(replyToName);
        comment.setLikeState(Integer.valueOf(0));
        comment.setLikeCount(Integer.valueOf(0));
        comment.setCreateTime(StringDecoder.decode(""));
        commentEdit.setText("");
        return comment;
    }

    /**
     * Builds a top-level comment for local display. replyUserId -1 is the marker that
     * onCommentClick uses to tell a top-level comment from a reply.
     */
    private Comments buildReplyComment(User user, String content, Long parentId, Integer commentNumber) {
        Comments newest = new Comments();
        User sender = new User();
        sender.setId(user.getId());
        sender.setName(user.getName());
        sender.setAvatar(user.getAvatar());
        newest.setUser(sender);
        newest.setContent(content);
        newest.setParentId(parentId);
        newest.setCommentNumber(commentNumber);
        newest.setReplyUserId(Long.valueOf(-1L));
        newest.setReplyUserName("");
        newest.setCreateTime(StringDecoder.decode(""));
        newest.setLikeState(Integer.valueOf(0));
        newest.setLikeCount(Integer.valueOf(0));
        return newest;
    }

    /**
     * Runs once for each 222 response, in this order: top bar, bottom buttons, header (which also
     * binds reply avatars and hot comments), comment list, media, and finally any reply that the
     * intent asked for.
     */
    private void bindDetailViews() {
        updateTopBarButton();
        updateButtons();
        bindHeader();
        bindCommentSection();
        // 初始化视频控件
        bindVideo();
        startReplyFromIntent();
    }

    /**
     * Runs 500 ms later. No reply box opens when the intent user is the current user, although
     * replyToName and replyToUserId are still set to that user.
     */
    private void startReplyFromIntent() {
        if (intentUser != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyToName = intentUser.getName();
                    replyToUserId = intentUser.getId();
                    if (replyToUserId != MyApplication.getCurrentUserId().longValue()) {
                        prepareReplyTo(intentUser);
                    }
                }
            }, 500L);
        }
    }

    /**
     * Puts the box into reply mode. It expands the panel, sets the hint and tag, focuses the box
     * and requests the keyboard, detaches the toggle so it cannot collapse the panel while typing,
     * and shows the cover that closes the keyboard when tapped.
     */
    private void prepareReplyTo(User user) {
        if (!buttomScrollView.isExpanded()) {
            buttomScrollView.expand();
        }
        commentEdit.setHint(StringDecoder.decode("") + user.getName() + StringDecoder.decode(""));
        commentEdit.setTag(StringDecoder.decode(""));
        commentEdit.requestFocus();
        showKeyboard();
        switchLayout.setOnClickListener(null);
        coverLayout.setVisibility(View.VISIBLE);
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Logged-in users get the options button wired to clickListener. For logged-out users it stays
     * hidden.
     */
    private void updateTopBarButton() {
        if (isLoggedIn()) {
            topBar.createDateImg.setImageResource(R.drawable.btn_more);
            topBar.createDateImg.setVisibility(View.VISIBLE);
            topBar.rightLl.setOnClickListener(clickListener);
        } else {
            topBar.createDateImg.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the bottom bar from replyStatus (null counts as 0), the date type, whether the
     * current user is the target, and the reply level. Status 1 or 8 swaps the bar for
     * desireOkLayout, which opens a private chat. Otherwise the target sees the reply-list button
     * and everyone else sees buttons by level.
     */
    private void updateButtons() {
        int replyStatus;
        if (appointment.getReplyStatus() != null) {
            replyStatus = appointment.getReplyStatus();
        } else {
            replyStatus = 0;
        }
        int dateType = appointment.getType() != null ? appointment.getType().intValue() : -1;
        if (replyStatus != 1 && replyStatus != 8) {
            desireOkLayout.setVisibility(View.GONE);
            buttomScrollView.setVisibility(View.VISIBLE);
            // Only non-target users get setSlide, and the value passed is their VIP flag.
            if (isLoggedIn() && appointment != null && appointment.getTarget() != null
                    && appointment.getTarget().getId().longValue() != MyApplication.currentUser.getId().longValue()) {
                buttomScrollView.setSlide(MyApplication.isVip());
            }
            appointment.getDistance().longValue();
            if (isLoggedIn() && appointment.getTarget().getId().longValue() == MyApplication.getCurrentUserId().longValue()) {
                // 自己发布的约约
                replyButtonLayout.setVisibility(View.VISIBLE);
                dateListDateText.setText(StringDecoder.decode(""));
                // The target's button is tagged by whether anyone has replied yet, and only one of
                // the two tags opens the reply list in clickListener.
                if (appointment.getReply() != null && appointment.getReply().getUsers() != null
                        && appointment.getReply().getUsers().size() > 0) {
                    replyButtonLayout.setTag(StringDecoder.decode(""));
                    replyButtonLayout.setBackgroundResource(R.drawable.additional_gift);
                } else {
                    replyButtonLayout.setTag(StringDecoder.decode(""));
                    replyButtonLayout.setBackgroundResource(R.drawable.conversation_gift_accept_cancle_shape);
                }
            } else if (replyStatus != 3 && replyStatus != 9) {
                // Level 0 means the user has not replied. Type 3 gets a cancel-styled button;
                // other types get the reply button with the gift background while the gift
                // controls stay hidden.
                if (appointment.getLevel().intValue() == 0) {
                    if (dateType == 3) {
                        replyButtonLayout.setTag(StringDecoder.decode(""));
                        dateListDateText.setText(StringDecoder.decode(""));
                        replyButtonLayout.setBackgroundResource(R.drawable.cancle_reply);
                        replyButtonLayout.setVisibility(View.VISIBLE);
                    } else {
                        replyButtonLayout.setTag(StringDecoder.decode(""));
                        dateListDateText.setText(StringDecoder.decode(""));
                        giveLayout.setVisibility(View.GONE);
                        cancelHasGiftButton.setVisibility(View.GONE);
                        replyButtonLayout.setBackgroundResource(R.drawable.additional_gift);
                        replyButtonLayout.setVisibility(View.VISIBLE);
                    }
                } else if (appointment.getLevel().intValue() == 1) {
                    switch (replyStatus) {
                        case 0:
                        case 5:
                            // expireTime holds the gift id after a gift (see the 203 and
                            // reply-result handlers). A value above 0 therefore means a gift was
                            // already added, and only cancel is offered; otherwise the
                            // add-gift/cancel pair shows.
                            if (appointment.getExpireTime() > 0L) {
                                // 取消约约
                                replyButtonLayout.setVisibility(View.GONE);
                                giveLayout.setVisibility(View.GONE);
                                cancelHasGiftButton.setVisibility(View.VISIBLE);
                                break;
                            }
                            // 追加礼物
                            replyButtonLayout.setVisibility(View.GONE);
                            cancelHasGiftButton.setVisibility(View.GONE);
                            giveLayout.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            replyButtonLayout.setVisibility(View.VISIBLE);
                            replyButtonLayout.setTag(StringDecoder.decode(""));
                            dateListDateText.setText(StringDecoder.decode(""));
                            replyButtonLayout.setBackgroundResource(R.drawable.cancle_reply);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Reached for status 3 or 9, which show the same cancel-styled button as type 3 at
                // level 0.
                replyButtonLayout.setVisibility(View.VISIBLE);
                replyButtonLayout.setTag(StringDecoder.decode(""));
                dateListDateText.setText(StringDecoder.decode(""));
                replyButtonLayout.setBackgroundResource(R.drawable.cancle_reply);
            }
        } else {
            desireOkLayout.setVisibility(View.VISIBLE);
            buttomScrollView.setVisibility(View.GONE);
        }
    }

    private void bindCommentSection() {
        bindCommentList();
    }

    /**
     * With no comments, load-more is switched off before the adapter is set. Otherwise setComments
     * is also called on the new adapter. The adapter is given the target id.
     */
    private void bindCommentList() {
        comments = appointment.getComments();
        commentCount = appointment.getCommentCount();
        commentsNumText.setText("" + commentCount);
        commentAdapter = new CommentListAdapter(this, DetailTestActivitiy.class, comments, handler,
                appointment.getTarget().getId());
        if (comments.size() == 0) {
            listView.setCanLoadMore(false);
            listView.setAdapter(commentAdapter);
        } else {
            listView.setAdapter(commentAdapter);
            commentAdapter.setComments(comments);
        }
    }

    private void bindHeader() {
        User user = appointment.getTarget();
        topBar.centerTx.setText(appointment.getTitle());
        // Online states 1 and 2 both show the online icon. Any other state leaves the icon as the
        // layout defines it.
        if (user.getOnlineState().intValue() == 1 || user.getOnlineState().intValue() == 2) {
            onlineStateImage.setImageResource(R.drawable.icon_online);
        }
        nameText.setText(user.getName());

        // 头像
        String avatar = appointment.getTarget().getAvatar();
        new ImageLoader(avatar, appointment.getTarget().getId(), 100).display(headImage,
                R.drawable.login_avatar_default, 100);
        // 会员等级
        if (user.getVipLevel().intValue() > 0) {
            vipLevelImage.setBackgroundResource(R.drawable.vip_label_vip);
            vipLevelImage.setVisibility(View.VISIBLE);
        }

        // The distance is divided by 1000 and formatted, and null gives 0.0. Example: 2350 becomes
        // formatDecimal(2.35) inside the sponor_distance string.
        String nearbyText = String.format(getResources().getString(R.string.sponor_distance),
                user.getDistance() != null && user.getDistance().doubleValue() != Double.NaN
                        ? AppUtils2.formatDecimal(user.getDistance().doubleValue() / 1000.0) : Double.valueOf(0.0));
        distanceText.setText(nearbyText);

        String province = user.getProvince();
        String city = user.getCity();
        // When both province and city equal one fixed value, the two saved values from
        // MyApplication take their place. If either is still null the city text is left empty.
        if (TextUtils.equals(province, StringDecoder.decode("")) && TextUtils.equals(city, StringDecoder.decode(""))) {
            province = MyApplication.getSavedAvatar();
            city = MyApplication.getSavedNickname();
        }
        if (province != null && city != null) {
            cityText.setText(AppUtils2.formatCity(city, province));
        } else {
            cityText.setText("");
        }
        if (user.getSex().intValue() == 0) {
            sketchBgLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
            sexImage.setImageResource(R.drawable.icon_sex_woman);
        } else {
            sketchBgLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
            sexImage.setImageResource(R.drawable.icon_sex_man);
        }
        ageText.setText(user.getAge().toString());
        // The temperament value indexes MyApplication.ageLabels directly.
        temperamentText.setText(MyApplication.ageLabels[user.getTemperament().intValue()]);
        // 星级
        int credit = user.getCredit();
        // A positive credit shows five stars rated at the credit, and 0 shows five stars rated 1.
        // A negative credit switches to the low bar with |credit| stars, all filled. Example: -2
        // gives the low bar with 2 stars rated 2.
        if (credit > 0) {
            creditBar.setVisibility(View.VISIBLE);
            lowCreditBar.setVisibility(View.GONE);
            creditBar.setNumStars(5);
            creditBar.setRating(credit);
        } else if (credit < 0) {
            Logger.log(StringDecoder.decode(""), "" + credit);
            creditBar.setVisibility(View.GONE);
            lowCreditBar.setVisibility(View.VISIBLE);
            lowCreditBar.setNumStars(Math.abs(credit));
            lowCreditBar.setRating(Math.abs(credit));
        } else {
            creditBar.setVisibility(View.VISIBLE);
            lowCreditBar.setVisibility(View.GONE);
            creditBar.setNumStars(5);
            creditBar.setRating(1.0F);
        }
        // 消费
        if (appointment.getPayStatus().intValue() == 0) {
            consumptionText.setText(StringDecoder.decode(""));
        } else if (appointment.getPayStatus().intValue() == 1) {
            consumptionText.setText(StringDecoder.decode(""));
        } else {
            consumptionText.setText(StringDecoder.decode(""));
        }
        // A visible value of 1 shows the audit note; any other value hides it.
        auditText.setVisibility(appointment.getVisible() == 1 ? View.VISIBLE : View.GONE);
        // 约约主题
        String dateTheme = appointment.getThemeName();
        if (!TextUtils.isEmpty(appointment.getLocation())) {
            themeText.setText(dateTheme + " " + appointment.getLocation());
        } else {
            themeText.setText(dateTheme);
        }
        // A null category counts as 0. The value indexes categoryIcons, dateTypeLabels and
        // typeColors.
        int dateCategory;
        if (appointment.getCategory() == null) {
            dateCategory = 0;
        } else {
            dateCategory = appointment.getCategory();
        }
        paobaImage.setImageResource(MyApplication.categoryIcons.get(dateCategory).intValue());
        String theme = MyApplication.dateTypeLabels[dateCategory];
        // 超过两个字时换行显示
        String categoryText = 2 < theme.length()
                ? new StringBuilder(theme.substring(0, 2)).append("\n" + theme.substring(2, theme.length())).toString()
                : theme;
        // Example: a label of length 4 becomes characters 0–1, a newline and characters 2–3.
        // Labels of two characters or fewer are shown as they are.
        paobaText.setText(categoryText);
        paobaText.setTextColor(getResources().getColor(typeColors.get(Integer.valueOf(dateCategory)).intValue()));
        // 是否要车
        if (1 == appointment.getNeedCar().intValue()) {
            byCarLayout.setVisibility(View.VISIBLE);
        } else {
            byCarLayout.setVisibility(View.GONE);
        }
        String browseNum = String.format(getResources().getString(R.string.browse_num), appointment.getBrowseCount());
        browseNumText.setText(browseNum);
        String publishDate = String.format(getResources().getString(R.string.publish_date),
                DateUtils.reformatDate(appointment.getPublishTime(), StringDecoder.decode("")));
        publishDateText.setText(publishDate);
        String day = DateUtils.formatDateWithWeekday(appointment.getDateTime(), StringDecoder.decode(""), null);
        // Flags 1 to 5 each append one fixed suffix to the formatted day, and flag 0 formats a
        // custom time with a second pattern. Any other flag leaves the text as it was.
        if (appointment.getFlag() == 1) {
            dateTimeText.setText(day + StringDecoder.decode(""));
        } else if (appointment.getFlag() == 2) {
            dateTimeText.setText(day + StringDecoder.decode(""));
        } else if (appointment.getFlag() == 3) {
            dateTimeText.setText(day + StringDecoder.decode(""));
        } else if (appointment.getFlag() == 4) {
            dateTimeText.setText(day + StringDecoder.decode(""));
        } else if (appointment.getFlag() == 5) {
            dateTimeText.setText(day + StringDecoder.decode(""));
        } else if (appointment.getFlag() == 0) {
            // 自定义时间
            dateTimeText.setText(DateUtils.formatDateWithWeekday(appointment.getDateTime(),
                    StringDecoder.decode(""), StringDecoder.decode("")));
        }
        if (appointment.getLongitude() == null || appointment.getLatitude() == null) {
            mapIcon.setImageResource(R.drawable.btn_content_icon_location_disabled);
        }
        // 计算地址可用宽度
        int addressWidth = MyApplication.deviceInfo.width - mapLayout.getWidth() - addressIcon.getWidth()
                - MyApplication.deviceInfo.scale(78);
        // The available width is the screen width minus the map block, the address icon and
        // scale(78). getWidth() is 0 for a view that has not been laid out, and in that case only
        // the margin is subtracted.
        addressText.setMaxWidth(addressWidth);
        // A date with a theme id gets a styled address whose layout opens DateThemeDetailActivity.
        // Otherwise the background is removed and the click listener detached.
        if (appointment.getThemeId() != 0L) {
            addressText.setBackgroundResource(R.drawable.yh_datelist_item_adress_bg);
            addressText.setTextColor(Color.parseColor(StringDecoder.decode("")));
            msgLayout.setOnClickListener(clickListener);
        } else {
            addressText.setBackgroundResource(0);
            addressText.setTextColor(Color.parseColor(StringDecoder.decode("")));
            msgLayout.setOnClickListener(null);
        }
        addressText.setText(appointment.getAddress());
        addressText.setVisibility(View.VISIBLE);
        dateTypeText.setText(appointment.getTitle());

        replyUsers = appointment.getReply().getUsers();
        bindReplyers(replyUsers, 0);

        // 热门评论
        hotComments = appointment.getHotComments();
        System.out.println(StringDecoder.decode("") + hotComments.size());
        // With no hot comments, the hot section keeps the visibility its layout gives it.
        if (hotComments.size() != 0) {
            hotCommentLayout.setVisibility(View.VISIBLE);
            hotCommentAdapter = new CommentAdapter(getActivity(), DetailTestActivitiy.class, hotComments, handler);
            hotCommentList.setAdapter(hotCommentAdapter);
        }
    }

    /**
     * extraCount is added to the server's maxCount for the counter: 0 after a cancellation and 1
     * after a successful reply. Example: 10 + 1 = 11, which is above 10, so one fixed string is
     * shown instead of the number. The counter is visible only to the target user.
     */
    private void bindReplyers(List<User> replys, int extraCount) {
        int showMaxImgNum = 6;
        if (MyApplication.currentUser != null
                && MyApplication.currentUser.getId().longValue() == appointment.getTarget().getId().longValue()) {
            replyNumText.setVisibility(View.VISIBLE);
        } else {
            replyNumText.setVisibility(View.GONE);
        }
        if (replys.size() == 0) {
            bigDividerOneView.setVisibility(View.GONE);
            replyMsgLayout.setVisibility(View.GONE);
        } else {
            bigDividerOneView.setVisibility(View.VISIBLE);
            replyMsgLayout.setVisibility(View.VISIBLE);
            int size = appointment.getMaxCount().intValue() + extraCount;
            replyNumText.setText(size > 10 ? StringDecoder.decode("") : "" + size);
            replyNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            if (replyUserCopy != null) {
                replyUserCopy.clear();
            } else {
                replyUserCopy = new ArrayList<>();
            }
            replyUserCopy.addAll(replys);
            if (MyApplication.getCurrentUserId() != null) {
                // With a logged-in id, the current user is moved or added to the front, so they
                // take the first avatar slot.
                replys = moveSelfFirst(replys);
            }
            Logger.log(StringDecoder.decode(""), replys.size() + StringDecoder.decode(""));
            int replysSize = replys.size();
            // Example: 4 repliers give 4 avatars and hide slots 5 and 6, while 9 repliers show
            // only the first six.
            if (replysSize <= 6) {
                showMaxImgNum = replysSize;
            }
            for (int i = 0; i < showMaxImgNum; i++) {
                String replyerImageUrl = replys.get(i).getAvatar();
                Logger.log(StringDecoder.decode(""), replyerImageUrl + StringDecoder.decode(""));
                replyerImages.get(i).setVisibility(View.VISIBLE);
                // The target user sees sharp avatars. Everyone else gets them through
                // loadBlurredImage.
                if (MyApplication.currentUser != null
                        && MyApplication.currentUser.getId().longValue() == appointment.getTarget().getId().longValue()) {
                    replyerImages.get(i).setImageURI(Uri.parse(AppUtils2.getImageUrl(replyerImageUrl)));
                } else {
                    loadBlurredImage(replyerImages.get(i), Uri.parse(AppUtils2.getImageUrl(replyerImageUrl)));
                }
            }
            for (int i = 0; i < replyerImages.size(); i++) {
                if (i < showMaxImgNum) {
                    replyerImages.get(i).setVisibility(View.VISIBLE);
                } else {
                    replyerImages.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The whole list is scanned, so the last entry with the user's id wins, and that entry is
     * moved to index 0. If the user is absent but the level is 1, the current user object is put
     * at the front. The list passed in is modified. Example: [A, me, B] becomes [me, A, B].
     */
    private List<User> moveSelfFirst(List<User> replys) {
        new User();
        int selfPosition = -1;
        for (int i = 0; i < replys.size(); i++) {
            if (replys.get(i).getId().longValue() == MyApplication.getCurrentUserId().longValue()) {
                selfPosition = i;
            }
        }
        // 如果存在自己，移到第一位
        if (selfPosition >= 0) {
            User selfUser = replys.get(selfPosition);
            replys.remove(selfPosition);
            replys.add(0, selfUser);
        } else if (appointment.getLevel().intValue() == 1) {
            replys.add(0, MyApplication.currentUser);
        }
        return replys;
    }

    /**
     * Binds every view and wires the listeners and the keyboard tracking. It must run after
     * addHeaderView because msgLayout and byCarLayout are looked up through headerView.
     */
    private void findViews() {
        buttomLayout = (RelativeLayout) findViewById(R.id.detail_buttom_rl);
        desireOkLayout = (LinearLayout) findViewById(R.id.detail_buttom_desire_ok_ll);
        cancelHasGiftButton = (Button) findViewById(R.id.detail_buttom_cancle_hasgift_reply_btn);
        cancelNoGiftButton = (Button) findViewById(R.id.jm_am_detail_cancle_nogift_reply_btn);
        addGiftButton = (Button) findViewById(R.id.jm_am_detail_add_gift_btn);
        giveLayout = (LinearLayout) findViewById(R.id.jm_am_detail_cancle_give_ll);
        msgLayout = (LinearLayout) headerView.findViewById(R.id.detail_header_msg_ll);
        defaultLayout = (RelativeLayout) findViewById(R.id.detail_default_rl);
        coverLayout = (RelativeLayout) findViewById(R.id.detail_cover_layout);
        commentsPromptText = (TextView) findViewById(R.id.detail_header_comments_promt_tx);
        commentsPromptText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        commentTextLayout = (LinearLayout) findViewById(R.id.detail_header_commentText_ll);
        replyButtonLayout = (LinearLayout) findViewById(R.id.detail_buttom_yueta_btn);
        dateListDateText = (TextView) findViewById(R.id.dateList_item_date_text_new);
        // Default tag, which leaves the reply button without an action until updateButtons retags
        // it for the loaded detail.
        replyButtonLayout.setTag(StringDecoder.decode(""));
        addressIcon = (ImageView) findViewById(R.id.detail_header_adress_img);
        replyerImgLayout = (LinearLayout) findViewById(R.id.detail_header_replyer_img_ll);
        hotCommentLayout = (LinearLayout) findViewById(R.id.detail_header_hot_comment_ll);
        hotCommentList = (LinearLayoutForListView) findViewById(R.id.detail_header_hotCommnet_lv);
        checkAllText = (TextView) findViewById(R.id.detail_header_check_all_tx);
        sendButton = (Button) findViewById(R.id.detail_buttom_send_btn);
        commentEdit = (EditText) findViewById(R.id.detail_buttom_comment_et);
        // Default tag, which the send case reads to choose between posting a comment and replying.
        commentEdit.setTag(StringDecoder.decode(""));
        buttomScrollView = (DetailButtomScrollView) findViewById(R.id.myscrollview);
        switchLayout = (LinearLayout) findViewById(R.id.detail_buttom_switch_ll);
        commentsNumText = (TextView) findViewById(R.id.detail_header_commentsNum_tx);
        replyNumText = (TextView) findViewById(R.id.detail_header_replyNum_tx);
        bigDividerOneView = findViewById(R.id.detail_header_bigDivider_one_view);
        nameText = (TextView) findViewById(R.id.detail_header_name_tx);
        distanceText = (TextView) findViewById(R.id.detail_header_distance_tx);
        cityText = (TextView) findViewById(R.id.detail_header_city_tx);
        headImage = (ImageView) findViewById(R.id.detail_header_head_img);
        onlineStateImage = (ImageView) findViewById(R.id.detail_header_onlineState_img);
        vipLevelImage = (ImageView) findViewById(R.id.detail_header_vipLevel_img);
        sketchBgLayout = (RelativeLayout) findViewById(R.id.detail_header_sketch_bg_rl);
        sexImage = (ImageView) findViewById(R.id.detail_header_sex_img);
        ageText = (TextView) findViewById(R.id.dateList_item_age_tx);
        temperamentText = (TextView) findViewById(R.id.detail_header_temperament_tx);
        cityText = (TextView) findViewById(R.id.detail_header_city_tx);
        creditBar = (RatingBar) findViewById(R.id.detail_header_credit_rb);
        lowCreditBar = (RatingBar) findViewById(R.id.detail_header_credit_low_rb);
        consumptionText = (TextView) findViewById(R.id.detail_header_consumptionPatterns_tx);
        auditText = (TextView) findViewById(R.id.detail_header_audit_tv);
        themeText = (TextView) findViewById(R.id.detail_header_theme_tx);
        paobaImage = (ImageView) findViewById(R.id.detail_header_paoba_img);
        paobaText = (TextView) findViewById(R.id.detail_header_paoba_tx);
        byCarLayout = (LinearLayout) headerView.findViewById(R.id.detail_header_byCar_tx_ll);
        dateDescriptionLayout = (LinearLayout) findViewById(R.id.detail_header_dateDescription_ll);
        dateDescriptionText = (TextView) findViewById(R.id.detail_header_dateDescription_tx);
        publishDateText = (TextView) findViewById(R.id.detail_header_publishDate_tx);
        browseNumText = (TextView) findViewById(R.id.detail_header_browseNum_tx);
        dateTimeText = (TextView) findViewById(R.id.detail_header_dateTime_tx);
        dateTimeIcon = (ImageView) findViewById(R.id.detail_header_dateTime_img);
        addressText = (TextView) findViewById(R.id.detail_header_adress_tx);
        mapText = (TextView) findViewById(R.id.detail_header_map_tx);
        mapIcon = (ImageView) findViewById(R.id.detail_header_map_img);
        mapLayout = (LinearLayout) findViewById(R.id.detail_header_map_ll);
        dateTypeText = (TextView) findViewById(R.id.detail_header_dateType_tx);
        replyMsgLayout = (LinearLayout) findViewById(R.id.detail_header_replyMsg_ll);
        replyerImages = new ArrayList<>();
        replyerFirstImg = (SimpleDraweeView) findViewById(R.id.detail_header_replyer_first_img);
        replyerSecondImg = (SimpleDraweeView) findViewById(R.id.detail_header_replyer_second_img);
        replyerThirdImg = (SimpleDraweeView) findViewById(R.id.detail_header_replyer_third_img);
        replyerFourthImg = (SimpleDraweeView) findViewById(R.id.detail_header_replyer_fourth_img);
        replyerFifthImg = (SimpleDraweeView) findViewById(R.id.detail_header_replyer_fifth_img);
        replyerSixthImg = (SimpleDraweeView) findViewById(R.id.detail_header_replyer_sixth_img);
        replyerImages.add(replyerFirstImg);
        replyerImages.add(replyerSecondImg);
        replyerImages.add(replyerThirdImg);
        replyerImages.add(replyerFourthImg);
        replyerImages.add(replyerFifthImg);
        replyerImages.add(replyerSixthImg);
        videoUpLayout = (RelativeLayout) findViewById(R.id.detail_header_videoup_rl);
        videoUpLayout.setOnClickListener(clickListener);
        videoBgImage = (ImageView) findViewById(R.id.detail_header_videobg_img);
        videoBelowLayout = (RelativeLayout) findViewById(R.id.detail_header_videobelow_rl);
        // The error is caught so that a missing TextureVideoView class leaves videoView null.
        // Every video path checks for null before using it.
        try {
            videoView = (TextureVideoView) findViewById(R.id.detail_header_video_sv);
            videoView2 = findViewById(R.id.detail_header_video_sv2);
        } catch (NoClassDefFoundError e) {
        }
        downloadButton = (Button) findViewById(R.id.detail_header_videodwon_btn);
        downloadButton.setOnClickListener(clickListener);
        playButton = (Button) findViewById(R.id.detail_header_videoplay_btn);
        playButton.setOnClickListener(clickListener);
        videoText = (TextView) findViewById(R.id.detail_header_video_tx);
        videoProgressBar = (ProgressBar) findViewById(R.id.detail_header_video_pb);
        if (videoView != null) {
            videoView.setScaleType(TextureVideoView.ScaleType.TOP);
            // At the end of playback the video rewinds to 0 and the play button shows again, ready
            // for the next tap.
            videoView.setListener(new TextureVideoView.MediaPlayerListener() {
                @Override
                public void onVideoPrepared() {
                }

                @Override
                public void onVideoEnd() {
                    playButton.setVisibility(View.VISIBLE);
                    videoView.seekTo(0);
                }
            });
        }
        // 绑定点击事件
        bindClickListeners();
        // 评论框点击，显示键盘
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the keyboard is believed closed. It then opens the keyboard,
                // detaches the toggle, sets the new-comment tag and shows the cover.
                if (!isKeyboardShown) {
                    showKeyboard();
                    switchLayout.setOnClickListener(null);
                    commentEdit.setTag(StringDecoder.decode(""));
                    coverLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // 遮罩层点击，关闭键盘
        coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover closes the keyboard and puts the box back into new-comment
                // mode with the default hint and the toggle re-attached.
                hideInputPanel();
                switchLayout.setOnClickListener(clickListener);
                commentEdit.setHint(StringDecoder.decode(""));
                commentEdit.setTag(StringDecoder.decode(""));
            }
        });
        wholeLayout = (RelativeLayout) findViewById(R.id.dateDetail_whole_rl);
        wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard counts as closed when the visible frame is within 100 px of the
                // root height. Example: root 1920 and visible 1900 give 20 < 100, so the box
                // resets; with the keyboard open, say visible 1100, the gap of 820 changes
                // nothing.
                if (isKeyboardShown) {
                    Rect r = new Rect();
                    wholeLayout.getWindowVisibleDisplayFrame(r);
                    // 键盘已收起
                    if (wholeLayout.getRootView().getHeight() - (r.bottom - r.top) < 100) {
                        coverLayout.setVisibility(View.GONE);
                        switchLayout.setOnClickListener(clickListener);
                        commentEdit.setText("");
                        commentEdit.setHint(StringDecoder.decode(""));
                        commentEdit.setTag(StringDecoder.decode(""));
                        isKeyboardShown = false;
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        });
        // The add-gift button is shown only when MyApplication.isConfigDefault() returns false.
        addGiftButton.setVisibility(!MyApplication.isConfigDefault() ? View.VISIBLE : View.GONE);
    }

    /**
     * desireOkLayout is wired to the activity's own onClick; every other view here goes to
     * clickListener.
     */
    private void bindClickListeners() {
        commentTextLayout.setOnClickListener(clickListener);
        checkAllText.setOnClickListener(clickListener);
        replyButtonLayout.setOnClickListener(clickListener);
        switchLayout.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
        replyerImgLayout.setOnClickListener(clickListener);
        mapLayout.setOnClickListener(clickListener);
        cancelHasGiftButton.setOnClickListener(clickListener);
        cancelNoGiftButton.setOnClickListener(clickListener);
        addGiftButton.setOnClickListener(clickListener);
        desireOkLayout.setOnClickListener(this);
    }

    /**
     * Blurs the decoded bitmap through a Fresco postprocessor that calls FastBlur.doBlur with 16
     * and true, so reply avatars appear blurred. setOldController lets the view reuse the
     * controller it already has.
     */
    public void loadBlurredImage(SimpleDraweeView view, Uri uri) {
        BasePostprocessor postprocessor = new BasePostprocessor() {
            @Override
            public String getName() {
                return StringDecoder.decode("");
            }

            @Override
            public void process(Bitmap bitmap) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                FastBlur.doBlur(bitmap, 16, true);
            }
        };
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(postprocessor).build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    /**
     * A top-level comment (replyUserId -1) can be answered only by the target user, and not when
     * it is their own. A reply can be answered only when it was addressed to the current user and
     * not written by them. Logged-out taps do nothing, and replyToName and replyToUserId are set
     * even when no box opens.
     */
    protected void onCommentClick(int position, int offset) {
        Logger.log(StringDecoder.decode(""), position + StringDecoder.decode(""));
        int index = position - 1;
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + offset);
        if (!isLoggedIn()) {
            return;
        }
        replyToName = comments.get(index).getUser().getName();
        replyCommentId = comments.get(index).getId();
        long replyUserId = comments.get(index).getReplyUserId();
        replyToUserId = comments.get(index).getUser().getId();
        // 是否是约约发布者
        boolean isPublisher = MyApplication.getCurrentUserId().longValue() == appointment.getTarget().getId().longValue();
        boolean isRepliedToSelf = comments.get(index).getReplyUserId().longValue() == MyApplication.getCurrentUserId().longValue();
        if (replyUserId == -1L) {
            if (replyToUserId != MyApplication.getCurrentUserId().longValue() && isPublisher) {
                showReplyBox(position, offset);
            }
        } else if (replyToUserId != MyApplication.getCurrentUserId().longValue() && isRepliedToSelf) {
            showReplyBox(position, offset);
        }
    }

    /**
     * The keyboard opens first. After 500 ms the tapped row is scrolled to the list height minus
     * offset, where offset is arg2 from the adapter's message. Example: a 1600 px list and an
     * offset of 300 give 1300.
     */
    private void showReplyBox(final int position, final int offset) {
        commentEdit.setHint(StringDecoder.decode("") + replyToName + StringDecoder.decode(""));
        commentEdit.setTag(StringDecoder.decode(""));
        commentEdit.requestFocus();
        showKeyboard();
        switchLayout.setOnClickListener(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = listView.getHeight();
                listView.scrollToItem(position, height - offset);
            }
        }, 500L);
        coverLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the gift list for the target user, answered under 201, where a non-empty list opens
     * the dialog.
     */
    private void addGift() {
        showLoading(StringDecoder.decode(""));
        ApiRequests.getGiftList(appointment.getTarget().getId().longValue())
                .send(getActivity(), 201, StringDecoder.decode(""));
    }

    // 赠送礼物
    private void sendGift(int type, long goodsId, int currencyType, String toUserId, int quickSend, long replyId) {
        showLoading(StringDecoder.decode(""));
        ApiRequests.addGoodsRecord(goodsId, currencyType, quickSend, Long.parseLong(toUserId), type, replyId)
                .send(getActivity(), 203, StringDecoder.decode(""));
    }

    /**
     * An empty text only shows a toast. Otherwise the date id, the addressed user and the text are
     * sent, and the result comes back under 666.
     */
    protected void sendReply() {
        if (!"".equals(replyContent)) {
            ApiRequests.blockUser(appointment.getUserId().longValue(), replyToUserId, replyContent)
                    .send(getActivity(), 666, StringDecoder.decode(""));
        } else {
            showToast(StringDecoder.decode(""));
        }
    }

    /**
     * Sends the reply id and date id with state 1, answered under 113, where the local state is
     * reset.
     */
    protected void cancelReply() {
        showLoading(StringDecoder.decode(""));
        ApiRequests.updateReplyState("" + appointment.getReplyId(), "" + appointment.getUserId(), 1)
                .send(getActivity(), 113, StringDecoder.decode(""));
    }

    /**
     * Newlines become spaces first, then every match of one regex pattern is also replaced by a
     * space, so the stored comment stays on one line.
     */
    protected String cleanText(String value) {
        new StringBuilder();
        return value.replace('\n', ' ').replaceAll(StringDecoder.decode(""), " ");
    }

    // 发评论
    private void sendComment(String content) {
        // An empty text only shows a toast. Otherwise the comment is sent for this date and
        // answered under 333.
        if (!"".equals(content)) {
            ApiRequests.sendReply(appointment.getUserId().longValue(), content, -1)
                    .send(getActivity(), 333, StringDecoder.decode(""));
        } else {
            showToast(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts on RESULT_OK with a loaded appointment. Code 100 comes from
        // FreeReplyDateActivity and code 101 from ChoiceFollowActivity.
        if (resultCode == RESULT_OK && appointment != null) {
            if (requestCode == 100) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The reply is applied: level 1, the reply id, expireTime from the gift id (0
                    // without a gift), price 0, and the user toggled in the reply list.
                    // resultState 1 makes finish() return RESULT_OK, and the rebind uses
                    // extraCount 1.
                    resultState = 1;
                    // 返回回复者列表
                    ReplyData replyData = (ReplyData) extras.getSerializable(StringDecoder.decode(""));
                    appointment.setLevel(Integer.valueOf(1));
                    appointment.setReplyId(Long.valueOf(Long.parseLong(replyData.getRecord().getReplyId())));
                    appointment.setExpireTime(Long.valueOf(replyData.getRecord().getGift() == null ? 0L
                            : replyData.getRecord().getGift().getId()));
                    appointment.getReply().setUsers(toggleSelfInList(replyData.getUsers(), StringDecoder.decode("")));
                    Logger.log(StringDecoder.decode(""), replyData.getUsers().size() + StringDecoder.decode(""));
                    appointment.setPrice(Double.valueOf(0.0));
                    bindReplyers(appointment.getReply().getUsers(), 1);
                    updateButtons();
                    Logger.log(StringDecoder.decode(""),
                            replyData.getUsers().get(0).getAvatar() + StringDecoder.decode(""));
                }
            } else if (requestCode == 101) {
                // Shares the date as a rich message with the chosen user. Its success arrives as
                // handler message 1.
                chosenUser = (User) data.getSerializableExtra(StringDecoder.decode(""));
                // The pay label follows the same 0, 1 or other rule as the consumption text, and a
                // fixed car suffix is added when needCar is 1.
                String payText = appointment.getPayStatus().intValue() == 0 ? StringDecoder.decode("")
                        : appointment.getPayStatus().intValue() == 1 ? StringDecoder.decode("") : StringDecoder.decode("");
                String carText = appointment.getNeedCar().intValue() == 1 ? StringDecoder.decode("") : "";
                String text = JsonBuilder.buildUserJson(StringDecoder.decode(""), appointment.getUserId().longValue(),
                        appointment.getTarget().getCredit().intValue(),
                        DateUtils.reformatDate(appointment.getDateTime(), StringDecoder.decode("")), payText + carText,
                        appointment.getCategory() == null ? 0 : appointment.getCategory().intValue());
                MessageUtils.sendRichContentMessage(getActivity(), appointment.getTitle(), appointment.getThemeName(),
                        appointment.getPicture(), chosenUser, text, false, handler, 1);
            }
        }
    }

    /**
     * Finds the current user's index by id, or -1 when absent; a null list becomes an empty one.
     * One action string adds the user when absent and the other removes them when present, and the
     * list passed in is modified. Example: removing from [A, me] gives [A].
     */
    private List<User> toggleSelfInList(List<User> users, String action) {
        if (users == null) {
            users = new ArrayList<>();
        }
        int currentPosition = 0;
        while (true) {
            if (currentPosition >= users.size()) {
                currentPosition = -1;
                break;
            }
            if (users.get(currentPosition).getId().longValue() == MyApplication.currentUser.getId().longValue()) {
                break;
            }
            currentPosition++;
        }
        if (TextUtils.equals(action, StringDecoder.decode("")) && currentPosition == -1) {
            users.add(MyApplication.currentUser);
        } else if (TextUtils.equals(action, StringDecoder.decode("")) && currentPosition != -1) {
            users.remove(currentPosition);
        }
        return users;
    }

    // 参加约约
    protected void startFreeReply() {
        // Theme, target id, date id and target sex are stored in Prefs for the next screen. The
        // reply screen opens for result 100 when the user is VIP, the price is 0, or a per-date
        // Prefs flag matches; otherwise VipActivity opens.
        Double price = appointment.getPrice();
        Prefs.put(StringDecoder.decode(""), appointment.getThemeName());
        Prefs.put(StringDecoder.decode(""), appointment.getTarget().getId().longValue());
        Prefs.put(StringDecoder.decode(""), appointment.getUserId().longValue());
        Prefs.put(StringDecoder.decode(""), (long) appointment.getTarget().getSex().intValue());
        int screenH = MyApplication.deviceInfo.screenHeight;
        int screenW = MyApplication.deviceInfo.screenWidth;
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + screenW + StringDecoder.decode("") + screenH);
        UmengStatsUtil.reportStep(3);
        freeReplyFlag = Prefs.getString(StringDecoder.decode("") + appointment.getUserId());
        if (MyApplication.isVip() || (price.doubleValue() == 0.0 || TextUtils.equals(freeReplyFlag, StringDecoder.decode("")))) {
            Intent intent = new Intent(this, FreeReplyDateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 100);
        } else {
            jump(VipActivity.class, StringDecoder.decode(""), DetailTestActivitiy.class);
        }
    }

    /**
     * The labels depend on ownership and, for the owner, on type 3. The label texts are passed to
     * onOptionSelected, which dispatches on them, so changing a label string also changes which
     * action runs.
     */
    private PopupWindow buildOptionsPopup(boolean isSelf) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.yh_detail_options_pop, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout optionOneLayout = (LinearLayout) contentView.findViewById(R.id.detail_options_option_one_ll);
        LinearLayout optionTwoLayout = (LinearLayout) contentView.findViewById(R.id.detail_options_option_two_ll);
        TextView optionOne = (TextView) contentView.findViewById(R.id.detail_options_option_one_tx);
        TextView optionTwo = (TextView) contentView.findViewById(R.id.detail_options_option_two_tx);
        popupOption1 = null;
        popupOption2 = null;
        if (isSelf) {
            if (appointment.getType() != null && appointment.getType().intValue() == 3) {
                optionOne.setText(StringDecoder.decode(""));
                optionTwo.setText(StringDecoder.decode(""));
            } else {
                optionOne.setText(StringDecoder.decode(""));
                optionTwo.setText(StringDecoder.decode(""));
            }
        } else {
            optionOne.setText(StringDecoder.decode(""));
            optionTwo.setText(StringDecoder.decode(""));
        }
        popupOption1 = optionOne.getText().toString();
        popupOption2 = optionTwo.getText().toString();
        // A background drawable is set so that the focusable popup closes on outside touches on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        optionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onOptionSelected(popupOption1);
            }
        });
        optionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onOptionSelected(popupOption2);
            }
        });
        return popupWindow;
    }

    /**
     * Dispatches on the label text: choose a followed user to share with (101), pick a new date
     * time (118), confirm a state update (119), confirm the date (555), or close the date after
     * confirmation (777).
     */
    protected void onOptionSelected(String option) {
        if (!TextUtils.isEmpty(option)) {
            if (TextUtils.equals(option, StringDecoder.decode(""))) {
                Intent intent = new Intent(getActivity(), ChoiceFollowActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(option, StringDecoder.decode(""))) {
                prepareDateOptions();
                // The dialog is created on first use and then reused. It keeps the arrays it was
                // created with.
                if (dateTimeDialog == null) {
                    dateTimeDialog = DateTimeSelectDialog.createDialog(getActivity(), R.style.Dialog,
                            dateOptions[1], dateOptions, optionLabels);
                    dateTimeDialog.setOnTimeSelectListener(new DateTimeSelectDialog.OnTimeSelectListener() {
                        @Override
                        public void onSelected(String day, int index) {
                            submitDateChoice(day, index, appointment.getUserId().longValue());
                        }
                    });
                }
                dateTimeDialog.show();
            } else if (TextUtils.equals(option, StringDecoder.decode(""))) {
                confirmDialog = new ConfirmDialog(getActivity(), R.style.Dialog);
                confirmDialog.setMessage(StringDecoder.decode(""));
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showLoading(null);
                        ApiRequests.updateReplyState(null, "" + appointment.getUserId(), 0)
                                .send(getActivity(), 119);
                    }
                });
                confirmDialog.show();
            } else if (TextUtils.equals(option, StringDecoder.decode(""))) {
                ApiRequests.confirmDate(appointment.getUserId()).send(getActivity(), 555, StringDecoder.decode(""));
            } else if (TextUtils.equals(option, StringDecoder.decode(""))
                    && (confirmDialog == null || !confirmDialog.isShowing())) {
                confirmDialog = new ConfirmDialog(getActivity(), R.style.Dialog);
                confirmDialog.setMessage(StringDecoder.decode(""));
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (MyApplication.currentUser == null) {
                            ActivityStarter.startLoginWithForceFlag(getActivity(), DetailTestActivitiy.class);
                        } else {
                            ApiRequests.closeDate(appointment.getUserId().longValue(), 0)
                                    .send(getActivity(), 777, StringDecoder.decode(""));
                        }
                    }
                });
                confirmDialog.show();
            }
        }
    }

    /**
     * Indexes 0 to 3 map to types 1, 3, 4 and 5, each with its own period suffix. If the day
     * contains one fixed marker, the type becomes 2 and the date becomes today + 7 days with a
     * fixed time. Example: index 1 and day D give type 3 and D + period, answered under 118.
     */
    private void submitDateChoice(String day, int index, long dateId) {
        int type = -1;
        String period = null;
        switch (index) {
            case 0:
                type = 1;
                period = StringDecoder.decode("");
                break;
            case 1:
                type = 3;
                period = StringDecoder.decode("");
                break;
            case 2:
                type = 4;
                period = StringDecoder.decode("");
                break;
            case 3:
                period = StringDecoder.decode("");
                type = 5;
                break;
            default:
                break;
        }
        String selectDay;
        if (day.contains(StringDecoder.decode(""))) {
            type = 2;
            String time = StringDecoder.decode("");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 7);
            selectDay = dateFormat.format(calendar.getTime()) + time;
        } else {
            selectDay = day + period;
        }
        showLoading(StringDecoder.decode(""));
        ApiRequests.getProgress(selectDay, type, dateId).send(getActivity(), 118, StringDecoder.decode(""));
    }

    /**
     * Example: opened on the 10th, the list gets one fixed entry, then the 10th, 11th and so on up
     * to the 23rd. Adding 1 to Calendar.DATE rolls over month ends because Calendar is lenient by
     * default.
     */
    protected void prepareDateOptions() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        dateList.add(StringDecoder.decode(""));
        dateList.add(dateFormat.format(calendar.getTime()));
        for (int i = 0; i < 13; i++) {
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            dateList.add(dateFormat.format(calendar.getTime()));
        }
        int size = dateList.size();
        dateOptions = dateList.toArray(new String[size]);
        // The period labels are built once and kept for later calls.
        if (optionLabels == null) {
            if (defaultOptions == null) {
                defaultOptions = new ArrayList<>();
                defaultOptions.add(StringDecoder.decode(""));
                defaultOptions.add(StringDecoder.decode(""));
                defaultOptions.add(StringDecoder.decode(""));
                defaultOptions.add(StringDecoder.decode(""));
            }
            int optionsSize = defaultOptions.size();
            optionLabels = defaultOptions.toArray(new String[optionsSize]);
        }
    }

    private boolean isLoggedIn() {
        return MyApplication.currentUser != null;
    }

    private void goLogin() {
        ActivityStarter.startLoginWithForceFlag(getActivity(), DetailTestActivitiy.class);
    }

    /**
     * The user's own id opens MeHomeActivity. Any other id is handed over through Prefs to
     * OthersHomeActivity, and logged-out users go to login.
     */
    private void openUserHome(long userId) {
        if (isLoggedIn()) {
            if (userId == MyApplication.getCurrentUserId().longValue()) {
                jump(MeHomeActivity.class);
            } else {
                Prefs.put(StringDecoder.decode(""), userId);
                jump(OthersHomeActivity.class);
            }
        } else {
            goLogin();
        }
    }

    /**
     * On the user's own date, or when sex is 1, only a toast shows. For type 0, a level-0 user
     * starts the free reply and a level-1 user gets a toast. Types 1 to 6 each show a fixed toast,
     * and any other type does nothing.
     */
    private void handleReplyClick() {
        int type = appointment.getType();
        int sex = appointment.getSex();
        if (appointment.getTarget().getId().longValue() == MyApplication.getCurrentUserId().longValue()) {
            // 不能约自己
            showToast(StringDecoder.decode(""));
        } else if (sex == 1) {
            showToast(StringDecoder.decode(""));
        } else {
            switch (type) {
                case 0:
                    if (appointment.getLevel().intValue() == 0) {
                        startFreeReply();
                        break;
                    }
                    if (appointment.getLevel().intValue() == 1) {
                        showToast(StringDecoder.decode(""));
                    }
                    break;
                case 1:
                    showToast(StringDecoder.decode(""));
                    break;
                case 2:
                    showToast(StringDecoder.decode(""));
                    break;
                case 3:
                    showToast(StringDecoder.decode(""));
                    break;
                case 4:
                case 5:
                case 6:
                    showToast(StringDecoder.decode(""));
                    break;
                default:
                    break;
            }
        }
    }

    // 显示视频、图片或默认分类背景
    void bindVideo() {
        if (appointment.getVideoUrl() != null && !"".equals(appointment.getVideoUrl())) {
            downloadButton.setVisibility(View.VISIBLE);
            videoBelowLayout.getLayoutParams().height = getWindowManager().getDefaultDisplay().getWidth();
            videoUpLayout.getLayoutParams().height = getWindowManager().getDefaultDisplay().getWidth();
            new ImageRequest2(appointment.getVideoCover(), appointment.getVideoCover() + StringDecoder.decode(""))
                    .display(videoBgImage, getWindowManager().getDefaultDisplay().getWidth());
        } else if (!TextUtils.isEmpty(appointment.getPicture())) {
            ScreenScaler deviceInfo = MyApplication.deviceInfo;
            int screenWidth = deviceInfo.width;
            int width = (int) appointment.getPictureWidth();
            int height = (int) appointment.getPictureHeight();
            // Only landscape pictures are scaled. Example: a 1080 px screen and a 1600×900 picture
            // give 1080·900/1600 = 607; a portrait 900×1600 picture keeps 1080.
            int viewHeight = width > 0 && height > 0 && width > height ? deviceInfo.width * height / width : screenWidth;
            videoUpLayout.getLayoutParams().height = viewHeight;
            String picUrl = appointment.getPicture();
            new ImageRequest2(picUrl, appointment.getPicture()).display(videoBgImage, deviceInfo.width);
            final PhotoDetailDialog photoDetailDialog = new PhotoDetailDialog(this, null, false);
            final List<MultiPictureBean> photos = new ArrayList<>();
            MultiPictureBean picBean = new MultiPictureBean();
            picBean.setUrl(picUrl);
            photos.add(picBean);
            videoBgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoDetailDialog.setPhotos(0, photos);
                    photoDetailDialog.show();
                }
            });
        } else {
            // Example: a 1080 px screen gives 1080·192/720 = 288.
            int viewHeight = MyApplication.deviceInfo.width * 192 / 720;
            videoUpLayout.getLayoutParams().height = viewHeight;
            if (appointment.getCategory() != null && appointment.getCategory().intValue() != 0) {
                videoBgImage.setImageResource(MyApplication.categoryPics.get(appointment.getCategory()).intValue());
            } else if (appointment.getCategory() == null || appointment.getCategory().intValue() == 0) {
                // With no category, one of three extra pictures is chosen by target id mod 3, so
                // the same user always gets the same picture.
                int index = (int) (appointment.getTarget().getId() % 3L);
                videoBgImage.setImageResource(MyApplication.categoryPicsExtra.get(index).intValue());
            }
        }
    }

    /**
     * Hides the cover and plays the file. Any exception from the player is caught, and the screen
     * is left as it is.
     */
    public void playVideo(String fileName) {
        if (videoView != null) {
            try {
                videoBgImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setDataSource(fileName);
                videoView.play();
            } catch (Exception e) {
            }
        }
    }

    protected void hideInputPanel() {
        // Acts only when isKeyboardShown is true, because toggleSoftInput flips the keyboard and
        // would open it if it were already closed.
        if (isKeyboardShown) {
            coverLayout.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            isKeyboardShown = false;
        }
    }

    /**
     * After 100 ms both calls force the keyboard up. The flag is set only then, so hideInputPanel
     * and the layout listener treat the keyboard as closed until that point.
     */
    private void showKeyboard() {
        Logger.log("", StringDecoder.decode(""));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                isKeyboardShown = true;
            }
        }, 100L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that onResume reads ReplyData from it rather than from the old
        // one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance and affordability of an open gift dialog, for example after
        // returning from a recharge screen.
        if (giftDialog != null && giftDialog.isShowing()) {
            refreshGiftDialog();
        }
        // ReplyData in the intent is applied like result 100, except that the list is taken as it
        // arrives and resultState is not set. The extra is then cleared so it is applied only
        // once.
        ReplyData replyData = (ReplyData) getIntent().getSerializableExtra(StringDecoder.decode(""));
        if (replyData != null) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            appointment.setLevel(Integer.valueOf(1));
            appointment.setReplyId(Long.valueOf(Long.parseLong(replyData.getRecord().getReplyId())));
            appointment.setExpireTime(Long.valueOf(replyData.getRecord().getGift() == null ? 0L
                    : replyData.getRecord().getGift().getId()));
            appointment.getReply().setUsers(replyData.getUsers());
            appointment.setPrice(Double.valueOf(0.0));
            bindReplyers(appointment.getReply().getUsers(), 1);
            updateButtons();
            getIntent().putExtra(StringDecoder.decode(""), (Serializable) null);
        }
    }

    @Override
    protected void onPause() {
        // Playback stops and the keyboard closes before the base onPause runs.
        if (videoView != null) {
            videoView.stop();
        }
        if (isKeyboardShown) {
            hideInputPanel();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Flags the download as cancelled when the screen is no longer visible.
        if (videoDownloader != null) {
            videoDownloader.cancelled = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stop();
        }
        // A Prefs boolean that defaults to true is switched to false once this screen is
        // destroyed.
        if (Prefs.getBoolean(StringDecoder.decode(""), true)) {
            Prefs.put(StringDecoder.decode(""), false);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        // Any key marks the current download cancelled before the base handling runs.
        if (videoDownloader != null) {
            videoDownloader.cancelled = true;
        }
        return super.onKeyPressed(keyCode, event);
    }

    /**
     * A non-zero bean price means bean pricing; the diamond price is not consulted.
     */
    private boolean hasPrice(double beanPrice, double diamondPrice) {
        return beanPrice != 0.0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jm_gifts_cancle_btn:
                // 关闭
                if (giftDialog != null && giftDialog.isShowing()) {
                    giftDialog.dismiss();
                    selectedGoods = null;
                }
                break;
            // Give needs a selection. If the goods is not affordable, RechargeVoiceActivity opens
            // with one of two extras depending on the currency. Otherwise the gift is sent with
            // currency type 1 when giftCurrency matches one fixed string, and 0 otherwise.
            case R.id.jm_gifts_give_btn:
                if (selectedGoods == null) {
                    showToast(StringDecoder.decode(""));
                    break;
                }
                if (!giftAffordable) {
                    // 充值
                    if (TextUtils.equals(giftCurrency, StringDecoder.decode(""))) {
                        jump(RechargeVoiceActivity.class, StringDecoder.decode(""), DetailTestActivitiy.class);
                        break;
                    }
                    jump(RechargeVoiceActivity.class, StringDecoder.decode(""), DetailTestActivitiy.class);
                    break;
                }
                // 赠送
                sendGift(3, selectedGoods.getId(), TextUtils.equals(giftCurrency, StringDecoder.decode("")) ? 1 : 0,
                        "" + appointment.getTarget().getId().longValue(), 0, appointment.getReplyId().longValue());
                break;
            case R.id.detail_buttom_desire_ok_ll:
                // Opens a RongIM private chat with the target only while the IM connection is
                // CONNECTED. Otherwise the tap does nothing.
                if (RongIM.getInstance().getCurrentConnectionStatus()
                        .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                    RongIM.getInstance().startPrivateChat(getActivity(),
                            "" + appointment.getTarget().getId().longValue(), appointment.getTarget().getName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        if (resultState == 1) {
            setResult(RESULT_OK);
        } else if (resultState == -1) {
            setResult(507);
        }
        super.finish();
    }

    /**
     * Uses the id of the last loaded comment as the cursor, with offset 0, and is answered under
     * 444. When the appointment's hasMore is false it only ends the loading state, while the 444
     * handler uses each page's flag to toggle load-more.
     */
    public class LoadMoreListener implements DetailListView.OnLoadListener {
        @Override
        public void onLoadMore() {
            // 如果有更多数据
            if (appointment.hasMore()) {
                Long lastId = comments.get(comments.size() - 1).getId();
                Integer offset = 0;
                ApiRequests.reportUser(appointment.getUserId().longValue(), lastId, offset, false)
                        .send(getActivity(), 444, StringDecoder.decode(""));
            } else {
                listView.onLoadComplete();
            }
        }
    }
}
