/*
 * Shows the interest list for a target user, fetched page by page through ApiRequests.getFavorites
 * and filtered by sex. onCreate reads the target id from prefs, fills the adapter from the cache
 * and sends request code 31. onResponseInBackground parses a code-31 reply into interestList,
 * pageCursor and the cache; onResponse then pushes the data to the adapter, and for code 32 it
 * appends a further page fetched at pageCursor. The adapter posts messages 11 and 12 to the shared
 * handler to open a profile or the invite dialog, and confirming that dialog sends a rich private
 * message through RongIM. A slide-down panel in the title bar picks the sex filter, which is
 * stored in prefs and raises message 30 to reload from the first page.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.InterestList;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.module.base.view.TopMainBar;
import cn.pelderix.meetoftuhao.module.date.adapter.InterestGridAdapter;
import cn.pelderix.meetoftuhao.module.date.view.InviteShareDialog;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.util.Cache;
import frame.util.Prefs;
import frame.upload.HttpResponse;
import frame.view.RefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestListActivity extends BaseActivity{
     /**
      * Sex filter passed to every getFavorites call, using the codes saveSexFilter writes: 2 for
      * all, 1 for male, 0 for female.
      */
     private Integer sexFilter = -1;
    /**
     * Pref key under which the panel's radio choice is saved and restored.
     */
    private String sexPrefKey = StringDecoder.decode("");

    private TopMainBar titleBar;
    private InviteShareDialog shareDialog;
    private RefreshListView listView;
    private InterestGridAdapter adapter;

    /**
     * Owner of the list. It is read once in onCreate and used in every request, in the cache key
     * and in the share message's extra JSON.
     */
    private long targetUserId;
    /**
     * User picked through message 12, who receives the share message.
     */
    private User targetUser;
    /**
     * Cursor from the last successful page, sent by load-more. First-page requests always send 0.
     */
    private long pageCursor;
    private boolean hasMore;
    private String shareTitle, shareContent, shareImageUrl;
    private LinearLayout selectLayout;
    private RelativeLayout overflowFloatLayout, overflowBgLayout;

    private Cache<InterestList> interestCache;
    /**
     * Accumulated list. A code-31 reply replaces it, and a code-32 reply appends to it.
     */
    private InterestList interestList;
    private RadioGroup sexGroup;
    private RadioButton allSexRadio, maleSexRadio, femaleSexRadio;
    private TranslateAnimation showFloatAnimation, hideFloatAnimation;

    /**
     * Built without a Looper, so it binds to the creating thread's looper and handleMessage runs
     * on the UI thread. The adapter sends 11 and 12, and clickListener sends 30.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 11://打开用户资料页
                User user = (User) msg.obj;
                // Both ids are unboxed to long first, because == on two Long objects would compare
                // references.
                if(user.getUserId().longValue() == MyApplication.getCurrentUserId().longValue()){
                	jump(MeHomeActivity.class);
                }else {
                	// The chosen user's id is handed to the next screen through prefs, not through
                	// the jump call.
                	Prefs.putLong(StringDecoder.decode(""), user.getUserId());
					jump(OthersHomeActivity.class);
				}
                break;
            case 12://展示分享对话框
                targetUser = (User) msg.obj;
                
                // The early return leaves the dialog unbuilt, but targetUser still points at the
                // current user.
                if(targetUser.getUserId().longValue() == MyApplication.getCurrentUserId().longValue()){//发给自己
                	showToast(StringDecoder.decode(""));
                	return;
                }
                
                // Title, content and image come from prefs. sendRichMessage sends nothing if any
                // of them is empty.
                shareTitle = Prefs.getString(StringDecoder.decode(""));
                shareContent = Prefs.getString(StringDecoder.decode(""));
                shareImageUrl = Prefs.getString(StringDecoder.decode(""));

                // A new dialog is built on each message. Its buttons are routed to clickListener,
                // which handles the confirm and cancel ids.
                shareDialog = new InviteShareDialog(getContext(), R.style.Dialog, shareImageUrl, shareContent);
                shareDialog.cancelBtn.setOnClickListener(clickListener);
                shareDialog.confirmBtn.setOnClickListener(clickListener);
                shareDialog.giveLayout.setVisibility(View.GONE);
                shareDialog.confirmBtn.setText(StringDecoder.decode(""));
                if(!shareDialog.isShowing()){
                    shareDialog.show();
                }
                break;
            case 30:// 筛选
                // If the list is scrolled, the cached rows are cleared and the list jumps to row
                // 0, so the reload starts at the top.
                if (listView.getFirstVisiblePosition() > 0) {
                    AppUtils2.clearListViewCache(listView);
                    listView.setSelectionFromTop(0, 0);
                }
                listView.startRefresh();
                // Asks for page 0 with the current filter. The reply arrives as code 31, which
                // replaces the whole list.
                ApiRequests.getFavorites(targetUserId, 0, sexFilter).send(getContext(),
                        31, StringDecoder.decode(""));

                break;
            default:
                break;
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // While the filter panel is open, the back button closes it instead of finishing the
            // activity.
            case R.id.top_main_left_ll:// 返回
                if (floatShowing) {
                    dismissFloat(selectLayout);
                } else {
                    finish();
                }
                break;
            case R.id.top_main_cratedate_img:// 打开抽屉
                if (!floatShowing) {
                    showFloat(selectLayout);
                }
                break;
            // The finish text is visible only while the panel is open. Closing it this way is the
            // only path that saves the filter and reloads; closing by back or by a background tap
            // drops the choice.
            case R.id.top_main_finish_tx:// 隐藏抽屉
                if(floatShowing){
                    dismissFloat(selectLayout);
                    saveSexFilter();
                    handler.obtainMessage(30).sendToTarget();// 发请求
                }
                break;
            case R.id.yh_invite_share_msg_confirm_btn://确定分享
                // Uses the text typed into the dialog, falling back to a stored default when the
                // field is empty.
                String sendMsg = shareDialog != null && !TextUtils.isEmpty(shareDialog.titleEdit.getText().toString()) 
                ? shareDialog.titleEdit.getText().toString() : Prefs.getString(StringDecoder.decode(""));
                sendRichMessage(sendMsg);
                // The dialog is dismissed even when sendRichMessage returned early without
                // sending.
                shareDialog.dismiss();
                break;
            case R.id.yh_invite_share_msg_cancle_btn://取消
                if(shareDialog != null && shareDialog.isShowing()){
                    shareDialog.dismiss();
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * 刷新监听器
     * */
    public RefreshListView.OnRefreshListener refreshListener = new RefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            showLoading(StringDecoder.decode(""));
            listView.onLoadMoreComplete();
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                ApiRequests.getFavorites(targetUserId, 0, sexFilter).send(getContext(),
                        31, StringDecoder.decode(""));
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 200);
                showToast(StringDecoder.decode(""));
            }
        }
    };

    /**
     * * 加载更多监听器
     * */
    RefreshListView.OnLoadListener loadMoreListener = new RefreshListView.OnLoadListener() {

        @Override
        public void onLoad() {
            showLoading(StringDecoder.decode(""));
            listView.onRefreshComplete();
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                ApiRequests.getFavorites(targetUserId, pageCursor, sexFilter).send(getContext(),
                        32, StringDecoder.decode(""));
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        listView.onLoadMoreComplete();
                    }
                }, 200);
                showToast(StringDecoder.decode(""));
            }
        }
    };

    /**
     * Starts with pull-to-refresh on and load-more off. updateLoadState turns load-more on once a
     * page reports more data.
     */
    private void setupRefreshList() { // 可以刷新
        listView.reset();
        listView.setOnRefreshListener(refreshListener);
        listView.setCanRefresh(true);
        listView.setOnLoadListener(null);
        listView.setCanLoadMore(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no logged-in user, the activity hands off to ActivityStarter and finishes without
        // setting a layout, so none of the view fields are bound.
        if(MyApplication.currentUser == null){
            ActivityStarter.startActivityIfLoggedIn(getContext(), InterestListActivity.class);
            finish();
        }else {
            // Long.parseLong throws NumberFormatException if the stored value is not a number.
            targetUserId = Long.parseLong(Prefs.getStringOrDefault(StringDecoder.decode(""), StringDecoder.decode("")));
            
            setContentView(R.layout.yh_date_theme_interest_list);
            initTitleBar();
            bindListView();

            interestCache = new Cache<>();
            // A cached list for this target is shown at once while the fresh request runs. Without
            // one, the adapter starts with null data.
            interestList = interestCache.get(StringDecoder.decode("") + targetUserId);
            if(interestList != null){
                adapter = new InterestGridAdapter(getContext(), interestList.getInterests(), handler);
            }else{
                adapter = new InterestGridAdapter(getContext(), null, handler);
            }
            listView.setAdapter(adapter);
            // The filter starts as the opposite of the user's sex: sex 0 gives filter 1, sex 1
            // gives 0, and null or any other value gives 2. For example, a user with sex 1 first
            // sees filter 0.
            sexFilter = MyApplication.currentUser == null ? Integer.valueOf(2) : 
            	MyApplication.currentUser.getSex();
            if(sexFilter != null && sexFilter == 0){
            	sexFilter = 1;
        	}else if(sexFilter != null && sexFilter == 1){
        		sexFilter = 0;
        	}else{
        		sexFilter = 2;
        	}
        	
        	// Sends the first-page request, which is handled as code 31.
        	ApiRequests.getFavorites(targetUserId, 0, sexFilter).send(getContext(),
                    31, StringDecoder.decode(""));
            setupRefreshList();
            // Must run after setContentView, because it looks up the panel views.
            initFloatViews();
        }
    }

    /**
     * 分享
     * */
    @SuppressWarnings("deprecation")
	protected void sendRichMessage(String msgTitle) {
        // Returns silently when there is no recipient, when any share field is empty or when
        // RongIM is not connected.
        if (targetUser == null || TextUtils.isEmpty(shareTitle)
                || TextUtils.isEmpty(shareContent)
                || TextUtils.isEmpty(shareImageUrl)
                || !(RongIM.getInstance().getCurrentConnectionStatus()
                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED))) {
            return;
        }
        long targetId = targetUser.getUserId();
        RongIM instance = RongIM.getInstance();
        // Opens the private chat screen with the recipient before the message is sent.
        instance.startPrivateChat(getContext(), "" + targetId, ""+targetUser.getRealName());
        // Content longer than 60 characters is cut to its first 61. A 100-character text becomes
        // 61 characters, while a 60-character text stays whole.
        RichContentMessage richContentMessage = RichContentMessage.obtain(
        		StringDecoder.decode("")+ msgTitle, shareContent.length() > 60 ? 
        				shareContent.substring(0, 61) : shareContent, shareImageUrl);           
        // The extra carries targetUserId, the list owner, not the recipient's id.
        richContentMessage.setExtra(buildExtraJson(targetUserId));
        // Sent to the recipient as a PRIVATE conversation, with an empty push content and
        // targetUserId as the push data.
        instance.sendMessage(Conversation.ConversationType.PRIVATE, "" + targetId, richContentMessage, 
        		"", ""+targetUserId, new RongIMClient.SendMessageCallback(){
            // Casts the result to Integer and forwards it to onSendSuccess, which reports a stats
            // event and shows a toast.
            public void onSuccess(Object p1){
            	onSendSuccess((Integer)p1);
            }
            public void onError(Integer paramInteger, RongIMClient.ErrorCode errorCode){
            	showToast(StringDecoder.decode(""));
            }
            public void onSendSuccess(Integer paramObject){
                UmengStatsUtil.reportUnbindEvent();
                showToast(StringDecoder.decode(""));
            }
        },null);
    }
    
    /**
     * 建立分享JSON信息
     * **/
    private String buildExtraJson(long userId){
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put(StringDecoder.decode(""), userId);
			jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return jsonObject.toString();
    }

    private void bindListView() {
        listView = (RefreshListView) findViewById(R.id.yh_date_theme_interest_lv);
    }

    /**
     * All three title-bar views share clickListener, which tells them apart by id.
     */
    private void initTitleBar() {
		titleBar = new TopMainBar(getContext(), findViewById(R.id.yh_top));
		titleBar.leftLl.setVisibility(View.VISIBLE);
		titleBar.createDateImg.setImageResource(R.drawable.btn_bar_icon_default_normal);
		titleBar.finishTx.setText(StringDecoder.decode(""));

		titleBar.leftLl.setOnClickListener(clickListener);
		titleBar.finishTx.setOnClickListener(clickListener);
		titleBar.createDateImg.setOnClickListener(clickListener);
	}
    
    @Override
    public void onResponseInBackground(HttpResponse response, int postCode) {
        switch (postCode) {
        case 31:
            if (response.getJsonObject().optInt(StringDecoder.decode("")) == 0) {
                interestList = BeanParser.parseInterestList(response.getJsonObject());// 解析
                pageCursor = interestList.getCursor();
                hasMore = interestList.hasMore();
                // Stored under the same prefix-plus-id key that onCreate reads on the next visit.
                Cache.put(StringDecoder.decode("") + targetUserId, interestList);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onResponse(HttpResponse response, int postCode) {
    	JSONObject jsonObject = response.getJsonObject();
        switch (postCode) {
        case 31:
        	// The refresh indicator is ended whatever the reply status.
        	listView.onRefreshComplete();
            // A status field of 0 means success. Otherwise the server's message field is shown as
            // a toast.
            if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                adapter.setInterests(interestList.getInterests());
                updateLoadState();
            }else {//请求失败
                showToast(jsonObject.optString(StringDecoder.decode("")));
            }
            break;
        case 32:// 加载更多
            listView.onLoadMoreComplete();
            if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                InterestList morelist = BeanParser.parseInterestList(response.getJsonObject());
                // Copies the new page's flag and cursor into the running list and appends its
                // interests, so the next load-more continues from this page.
                interestList.setHasMore(morelist.hasMore());
                interestList.setCursor(morelist.getCursor());
                interestList.getInterests().addAll(morelist.getInterests());
                adapter.setInterests(interestList.getInterests());
                pageCursor = interestList.getCursor();
                updateLoadState();
            }else {// 请求失败
                showToast(jsonObject.optString(StringDecoder.decode("")));
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onRequestFailed(int errorCode) {
    	super.onRequestFailed(errorCode);
    	listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }
    
    /**
     * Load-more is attached and enabled only while the list reports more data, and refresh is
     * re-enabled in both cases.
     */
    private void updateLoadState() {
        if (interestList.hasMore()) {// 可以加载更多
            listView.setOnLoadListener(loadMoreListener);
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);// 不能加载更多了
        }
        listView.setCanRefresh(true);
    }
    
    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        // While the panel is open, the back key closes it and returns false without calling super.
        if (floatShowing) {
            dismissFloat(selectLayout);
            return false;
        }
        return super.onKeyPressed(keyCode, event);
    }

    private void initFloatViews() {
        overflowFloatLayout = (RelativeLayout) findViewById(R.id.interest_overflow_float_rl);
        overflowBgLayout = (RelativeLayout) findViewById(R.id.interest_overflow_float_bg_rl);
        selectLayout = (LinearLayout) findViewById(R.id.interest_select_ll);
        sexGroup = (RadioGroup) findViewById(R.id.interest_float_sex_rg);
        allSexRadio = (RadioButton) findViewById(R.id.interest_float_sex_all_rb);
        maleSexRadio = (RadioButton) findViewById(R.id.interest_float_sex_male_rb);
        femaleSexRadio = (RadioButton) findViewById(R.id.interest_float_sex_female_rb);
        restoreSexSelection();
        // Tapping the dim background closes the panel without saving the filter.
        overflowBgLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (floatShowing) {
                    dismissFloat(selectLayout);
                }
            }
        });
        // setOnClickListener makes a view clickable even with a null listener, so taps on the
        // panel are consumed and do not reach the background layout.
        selectLayout.setOnClickListener(null);
        initAnimations();
    }

    /**
     * True from showFloat until dismissFloat. Back handling and the title-bar buttons branch on
     * it.
     */
    private boolean floatShowing = false;

    /**
     * Swaps the title icon for the finish text and shows the overlay before sliding the panel in.
     */
    public void showFloat(View view) {// 打开抽屉
        floatShowing = true;
        titleBar.finishTx.setVisibility(View.VISIBLE);
        titleBar.createDateImg.setVisibility(View.GONE);
        overflowFloatLayout.setVisibility(View.VISIBLE);
        view.startAnimation(showFloatAnimation);
    }

    /**
     * Only starts the slide-out. The overlay is hidden by the animation's end callback.
     */
    public void dismissFloat(View view) {// 隐藏抽屉
        floatShowing = false;
        titleBar.finishTx.setVisibility(View.GONE);
        titleBar.createDateImg.setVisibility(View.VISIBLE);
        view.startAnimation(hideFloatAnimation);
    }

    private void initAnimations() {
        int duration = 200;
        // The show animation slides in from one parent height above over 200 ms. The hide
        // animation slides back up over 150 ms.
        showFloatAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0);
        showFloatAnimation.setDuration(duration);
        duration = 150;
        hideFloatAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1);
        hideFloatAnimation.setDuration(duration);
        hideFloatAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the overlay only after the panel has finished sliding away.
                overflowFloatLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 恢复默认性别
     * */
    private void restoreSexSelection() {
        // The local variable shadows the field. With nothing saved it defaults to 2, and any saved
        // value other than 2 or 1 checks the female button.
        int sexFilter = Prefs.getInt(sexPrefKey, 2);
        if (sexFilter == 2) {
            allSexRadio.setChecked(true);
        } else if (sexFilter == 1) {
            maleSexRadio.setChecked(true);
        } else {
            femaleSexRadio.setChecked(true);
        }
    }

    /**
     * 保存性别
     * */
    public void saveSexFilter() {
        // Defaults to 2 when no radio button is checked.
        sexFilter = 2;
        switch (sexGroup.getCheckedRadioButtonId()) {
        case R.id.interest_float_sex_all_rb:
            sexFilter = 2;
            break;
        case R.id.interest_float_sex_male_rb:
            sexFilter = 1;
            break;
        case R.id.interest_float_sex_female_rb:
            sexFilter = 0;
            break;
        default:
            break;
        }
        // Saves the choice so restoreSexSelection shows it on the next visit. Note that onCreate's
        // first request uses the sex-derived filter, not this stored value.
        Prefs.putInt(sexPrefKey, sexFilter);
    }
}
