/*
 * Shows the replies to one date, identified by an id read from Prefs, in a refreshable list with a
 * header row and a VIP purchase bar. Rows post actions to the Handler, keyed by msg.what. The
 * Handler stores the chosen ReplyMessage and its list position, then starts an ApiRequests call
 * tagged with an apiCode. onResponse branches on that apiCode, updates the row at the stored
 * position and refreshes the adapter. Pull-to-refresh reloads page 1 under code 111, and load-more
 * asks for nextPage under code 115.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.module.base.view.TopMainBar;
import cn.pelderix.meetoftuhao.module.date.adapter.ReplyListAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmReplyDialog;
import cn.pelderix.meetoftuhao.module.date.view.DeductionDialog;
import cn.pelderix.meetoftuhao.module.date.view.GiftDetailDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.util.Logger;
import frame.util.Prefs;
import frame.upload.HttpResponse;
import frame.view.RefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复列表界面
 */
public class ReplyListActivity extends BaseActivity implements View.OnClickListener {
    private RefreshListView listView;
    private Button buyVipButton;
    private RelativeLayout buyVipLayout;
    private View headerView;
    /**
     * Both come from the last list response: has_next, and the returned page plus one.
     */
    private boolean hasNext;
    private int nextPage;
    private ArrayList<ReplyMessage> replyList = new ArrayList<ReplyMessage>();
    private ReplyListAdapter replyAdapter;
    private TopMainBar titleBar;

    private long dateId; //约会的id

    /**
     * Set by row actions 35, 41 and 42, and read again in onResponse to update that row once the
     * server answers.
     */
    private ReplyMessage currentMessage; //当前仍然在list里面的message
    /**
     * Kept apart from currentMessage so the two dialog callbacks act on the row whose dialog was
     * opened.
     */
    private ReplyMessage selectedMessage;
    private ConfirmDialog actionDialog;
    private ConfirmReplyDialog confirmDialog;
    private DeductionDialog deductionDialog;
    /**
     * Row index sent as msg.arg1, used with replyList.set when a response arrives.
     */
    private int position; //标记列表的位置

    private ConcurrentHashMap<String, Object> contactState;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no current user the activity finishes before any view is built, so none of the
        // later steps run.
        if (MyApplication.currentUser == null){
            ActivityStarter.startActivityIfLoggedIn(getActivity(), CreateDateActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.yh_date_replylist);
        initTopBar();
        initViews();
        // dateId must be read before the first request, because requestReplyList sends it.
        readDateId();
        requestReplyList(1, 111);
    }

    private void initViews() {
        listView = (RefreshListView) findViewById(R.id.yh_reply_list_content_listview);
        buyVipButton= (Button) findViewById(R.id.yh_reply_list_buy_vip_btn);
        buyVipLayout= (RelativeLayout) findViewById(R.id.yh_reply_list_buy_vip_rl);
        bindClickListeners();
        addListHeader();
        setupListView();
    }
    /**更新购买vip栏的显示*/
    private void updateVipVisibility() {
        if(MyApplication.isVip()){
            buyVipLayout.setVisibility(View.GONE);
            return;
        }
        buyVipLayout.setVisibility(View.VISIBLE);
    }

    /**绑定点击事件*/
    private void bindClickListeners() {
        buyVipButton.setOnClickListener(this);
    }

    private void addListHeader() {
        // Inflated with a null root, so no parent layout params are applied to the header.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.yh_date_replylist_header, null);
        listView.addHeaderView(headerView);
    }

    private void setupListView() {
        // Pull refresh is on from the start, but load-more stays off until a response reports
        // has_next.
        listView.init();
        listView.setOnRefreshListener(loadMoreListener);
        listView.setCanRefresh(true);
        listView.setCanLoadMore(false);
        listView.setOnLoadListener(null);
        // The adapter receives the Handler, and row taps reach handleMessage with the what codes
        // handled below.
        replyAdapter = new ReplyListAdapter(handler, getActivity(), replyList);
        listView.setAdapter(replyAdapter);
    }

    private void requestReplyList(int page, int apiCode) {
        // The apiCode travels with the request and comes back to onResponse, which is how a
        // first-page reload (111) is told apart from an appended page (115).
        ApiRequests.getRedPacket(dateId, page).send(getActivity(), apiCode);
    }

    private void initTopBar() {
        titleBar = new TopMainBar(getActivity(), findViewById(R.id.yh_reply_list_top));
        titleBar.leftLl.setVisibility(View.VISIBLE);
        titleBar.centerTx.setVisibility(View.VISIBLE);
        titleBar.createDateImg.setVisibility(View.GONE);
        titleBar.leftLl.setOnClickListener(this);
        titleBar.centerTx.setText("应约列表");
    }

    /**
     * Runs after a page is appended: ends the load-more spinner and, when the server reports no
     * next page, turns load-more off so no further requests are made.
     */
    private void onLoadMoreDone(){
        replyAdapter.notifyDataSetChanged();
        listView.onLoadMoreComplete();
        if (hasNext){
            listView.setOnLoadListener(refreshListener);
        }else {
            listView.setCanLoadMore(false);
        }
    }

    /**
     * Runs after page 1 is parsed: gives the full list to the adapter and stops the refresh
     * spinner. Load-more is enabled only when has_next was true.
     */
    private void showReplyList(){
        replyAdapter.updateData(replyList);
        listView.onRefreshComplete();
        if (hasNext){
            listView.setOnLoadListener(refreshListener);
            listView.setCanLoadMore(true);
        }else {
            listView.setCanLoadMore(false);
        }
        listView.setCanRefresh(true);
    }

    private Handler handler = new Handler(){
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 33:
                    if (deductionDialog != null && deductionDialog.isShowing()){

                    }
                    break;
                // Opens a two-button dialog for the row. onResponse has no branch for codes 112 or
                // 113, so the results of these two requests fall through to default.
                case 34:
                    selectedMessage = (ReplyMessage) msg.obj;
                    actionDialog = new ConfirmDialog(ReplyListActivity.this, R.style.Dialog);
                    actionDialog.setRightButtonText("置顶");
                    actionDialog.setLeftButtonText("屏蔽");
                    actionDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showToast("置顶");
                            replyAdapter.notifyDataSetChanged();
                            ApiRequests.sendGift(selectedMessage.getReplyId(), dateId).send(getActivity(), 112, "replyList");
                        }
                    });
                    actionDialog.setOnBlockClickListener(new ConfirmDialog.OnBlockClickListener() {
                        @Override
                        public void onBlockClick() {
                            reportEvent("replyList");
                            ApiRequests.sendMessage(selectedMessage.getReplyId(), dateId).send(getActivity(), 113, "replyList");

                        }
                    });
                    actionDialog.show();
                    break;
                case 35:
                    currentMessage = (ReplyMessage) msg.obj;
                    // The chat target is the reply author's numeric user id turned into a string,
                    // shown under their nickname.
                    RongIM.getInstance().startPrivateChat(getActivity(), currentMessage.getUser().getUserId() + "", currentMessage.getUser().getNickname());
                    break;
                case 41:
                    UmengStatsUtil.reportTypeSelected(1);
                    currentMessage = (ReplyMessage) msg.obj;
                    position = msg.arg1;
                    Logger.log("xxx", "同意约会限制次数： " + MyApplication.userDataConfig.getAgreeDateLimit() + "    已同意过次数" +MyApplication.userDataConfig.getAgreeDateCount());
                    // A limit of -1 skips the count check entirely, and response 114 then leaves
                    // the count unchanged. For example, with limit 3, count 2 sends the agree
                    // request, while count 3 opens VipActivity instead.
                    if (MyApplication.userDataConfig.getAgreeDateLimit() == -1){
                        agreeDate(currentMessage.getReplyId(), dateId, null, null, 114);
                        return;
                    }
                    if (MyApplication.userDataConfig.getAgreeDateCount() >= MyApplication.userDataConfig.getAgreeDateLimit()){
                        startActivityWithExtra(VipActivity.class, "jump_class_after_openvip_success", ReplyListActivity.class);
                        return;
                    }
                    agreeDate(currentMessage.getReplyId(), dateId, null, null, 114);
                    break;
                case 42:
                    currentMessage = (ReplyMessage) msg.obj;
                    position = msg.arg1;
                    UmengStatsUtil.reportLoadMoreEvent();
                    // Despite the parameter name in confirmDateReply, the value passed is the
                    // reply id.
                    confirmDateReply(currentMessage.getReplyId());

                    break;
                case 43:
                    ReplyMessage message = (ReplyMessage) msg.obj;
                    showGoodsDialog(message.getGoods());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新listview时，优先执行的方法
     * 默认会自动加载数据并刷新
     */
    public RefreshListView.OnLoadMoreListener loadMoreListener = new RefreshListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            reportEvent("loadmore");
            // Without a network, the refresh spinner is cleared 200 ms later rather than at once,
            // and a toast is shown.
            listView.onLoadMoreComplete();
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                requestReplyList(1, 111);
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("rururuurur", "rurruuruu");
                        listView.onRefreshComplete();
                    }
                }, 200L);
                showToast("无网络连接");

            }
        }
    };

    /**
     * 加载更多时，由开发者主动调用的方法，用来处理加载更多数据的操作和任务。
     */
    RefreshListView.OnLoadListener refreshListener = new RefreshListView.OnLoadListener() {
        @Override
        public void onLoad() {
            reportEvent("refresh");
            listView.onRefreshComplete();
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                requestReplyList(nextPage, 115);
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onLoadMoreComplete();
                    }
                }, 200L);
                showToast("无网络连接");
            }
        }
    };

    /**显示商品的dialog*/
    protected void showGoodsDialog(Goods goods) {
        GiftDetailDialog giftDialog = new GiftDetailDialog(getActivity(), R.style.Dialog);
        giftDialog.giftImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(goods.getImageUrl())));
        giftDialog.giftName.setText(goods.getName());
        // Coin type 1 is labelled gold and 2 silver. Any other type leaves the price text unset.
        if (goods.getCoinType() == 1){
            giftDialog.giftNum.setText("价值："+ AppUtils2.formatNumber(goods.getPrice())+"金币");
        }else if (goods.getCoinType() == 2){
            giftDialog.giftNum.setText("价值："+ AppUtils2.formatNumber(goods.getPrice())+"银币");
        }
        giftDialog.show();
    }

    protected void confirmDateReply(String userId) {
        reportEvent("confirm_jm");
        ApiRequests.getLogs(userId, 1).send(getActivity(), 117, "confirm_jm");
    }
    /**
     * lat and lon are passed through as given. The only call here passes null for both and code
     * 114.
     */
    protected void agreeDate(String sendId, long dateId, Double lat, Double lon, int apiCode) {
        reportEvent("agree_am");
        ApiRequests.updateLocation(sendId, dateId, lat, lon).send(getActivity(), apiCode, "agree_am");
    }

    void readDateId() {
        dateId = Prefs.getLong("replyList_dateId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so the bar disappears once the user returns from VipActivity
        // as a VIP.
        updateVipVisibility();
        if (deductionDialog != null && deductionDialog.isShowing()){
            refreshDeductionDialog();
        }

    }
    /**
     * Deduction figures for the current reply. payCoins is what the dialog asks the user to pay,
     * and deductionApplied records how much was taken off.
     */
    long deductible;
    long fullCost;
    private long deductionApplied;
    private boolean vipPromptEnabled = true;
    long payCoins;

    private void refreshDeductionDialog() {
        // Long.parseLong needs formatNumber to return a plain integer string, or it throws
        // NumberFormatException. The info text shows deductible times ten next to deductible, so 5
        // shows as "50" and "5".
        deductible = AppUtils2.computeStepLimit(currentMessage.getCoinCost());
        fullCost = Long.parseLong(AppUtils2.formatNumber(currentMessage.getCoinCost().doubleValue()));
        deductionDialog.infoText.setText(AppUtils2.getFormattedString(getActivity(), new String[]{"" + deductible * 10L, "" + deductible}, R.string.reply_date_deductible_desc));
        // Reset to the full cost before updateDeductionState reads the icon tag, so an unknown tag
        // leaves the full price.
        payCoins = fullCost;
        deductionDialog.footerText.setText(AppUtils2.getFormattedString(getActivity(), new String[]{"" + fullCost}, R.string.agree_date_novip_num));
        updateDeductionState(deductionDialog.iconImg.getTag());
    }

    /**根据抵扣勾选状态计算应付金币，并切换支付或充值按钮*/
    private void updateDeductionState(Object tag) {
        // The tag must be a String or null, because the cast throws on any other type.
        String state = (String) tag;
        if(TextUtils.equals(state, "unselected")){
            payCoins = fullCost;
            deductionApplied = 0L;
            deductionDialog.iconImg.setImageResource(R.drawable.deduction_box);
            deductionDialog.titleText.setText(payCoins + "金币");
        } else if(TextUtils.equals(state, "selected")){
            // For example, a full cost of 100 with 5 deductible gives payCoins 95 and
            // deductionApplied 5.
            payCoins = fullCost - deductible;
            deductionApplied = deductible;
            deductionDialog.iconImg.setImageResource(R.drawable.deduction_box_selct);
            deductionDialog.titleText.setText(payCoins + "金币");
        }
        deductionDialog.titleText.setText(payCoins + "金币");
        // The user's coin balance is formatted and parsed in the same way as the cost. With a
        // balance of 90 against 95, the button becomes "charge" and the subtitle is shown. With 95
        // or more, it becomes "pay".
        if(Long.parseLong(AppUtils2.formatNumber(MyApplication.currentUser.getCoin().doubleValue())) >= payCoins){
            deductionDialog.subtitleText.setVisibility(View.GONE);
            deductionDialog.actionBtn.setText("确认支付");
            deductionDialog.actionBtn.setTag("pay");
        } else {
            deductionDialog.subtitleText.setVisibility(View.VISIBLE);
            deductionDialog.actionBtn.setText("充值支付");
            deductionDialog.actionBtn.setTag("charge");
        }
    }

    @Override
    public void onResponse(HttpResponse result, int apiCode) {
        JSONObject o = result.getJson();
        switch (apiCode){
            // A successful page 1 replaces replyList with a newly parsed list, and nextPage
            // becomes the returned page plus one, so page 1 gives 2. On failure only the refresh
            // spinner is stopped.
            case 111:
                //回复列表请求
                if(o.optInt("ret") == 0){
                    replyList.clear();
                    replyList = BeanParser.parseReplyMessages(result.getJson());
                    hasNext = o.optBoolean("has_next");
                    nextPage = o.optInt("page") + 1;
                    showReplyList();
                }else{
                    showToast(o.optString("msg"));
                    listView.onRefreshComplete();
                }
                break;
            case 115:
                //加载更多
                if(o.optInt("ret") == 0){
                    ArrayList<ReplyMessage> moreReply = BeanParser.parseReplyMessages(result.getJson());
                    replyList.addAll(moreReply);
                    hasNext = o.optBoolean("has_next");
                    nextPage = o.optInt("page") + 1;
                    onLoadMoreDone();
                }else{
                    showToast(o.optString("msg"));
                    listView.onLoadMoreComplete();
                }
                break;
            case 117:
                dismissLoading();
                if (o.optInt("ret") == 0){
                    if (confirmDialog != null && confirmDialog.isShowing()){
                        confirmDialog.dismiss();
                    }
                    // State 8 is written into the stored message, which is then put back at the
                    // stored position.
                    currentMessage.setState(8);
                    replyList.set(position, currentMessage);
                    replyAdapter.updateData(replyList);
                }else {
                    showToast(o.optString("msg"));
                }
                break;
            case 114:
                dismissLoading();
                // A successful agree marks the row with state 1, closes any open deduction dialog
                // and updates the coin balances from the coin and fcoin fields.
                if (o.optInt("ret") == 0){
                    UmengStatsUtil.reportRefreshEvent();
                    showToast("已同意约会");
                    currentMessage.setState(1);
                    replyList.set(position, currentMessage);
                    replyAdapter.updateData(replyList);
                    if(deductionDialog != null && deductionDialog.isShowing()){
                        deductionDialog.dismiss();
                    }
                    // The local count only grows under a finite limit, which matches the -1 check
                    // in handler case 41.
                    if(MyApplication.userDataConfig.getAgreeDateLimit() != -1){
                        MyApplication.userDataConfig.setAgreeDateCount(MyApplication.userDataConfig.getAgreeDateCount() + 1);
                    }
                    if(vipPromptEnabled) {
                        UmengStatsUtil.reportCloseEvent();
                    }
                    MyApplication.updateBalances(o.optDouble("coin"), o.optDouble("fcoin"));
                    Logger.log("xxx", "onSuccess  同意约会限制次数： " + MyApplication.userDataConfig.getAgreeDateLimit() + "    已同意过次数" +MyApplication.userDataConfig.getAgreeDateCount());
                    contactState = MessageUtils.getState("" + currentMessage.getUser().getUserId());
                    // A missing saved state is treated as an empty map, so the contact_state
                    // checks below see null.
                    if (contactState == null){
                        contactState = new ConcurrentHashMap<>();
                    }
                    // The contact state is set to "1" unless it is already "1" or "2". In that
                    // case null is passed instead, and the other flags and the date id are still
                    // saved.
                    if (!TextUtils.equals((String)contactState.get("contact_state"),"2") &&
                            !TextUtils.equals((String)contactState.get("contact_state"), "1")){
                        MessageUtils.saveStateWithFlags("" + currentMessage.getUser().getUserId(),"1", false, true, "" + dateId);
                    }else {
                        MessageUtils.saveStateWithFlags("" + currentMessage.getUser().getUserId(),null, false, true, "" + dateId);
                    }
                    // Sent last, after the local state is saved, so it goes out only after the
                    // server has accepted the agree request.
                    sendAgreeMessage(currentMessage);
                }else {
                    showToast(o.optString("msg"));
                }
                break;
            default:
                break;
        }
    }

    protected void sendAgreeMessage(ReplyMessage currentMessage) {
        final TextMessage msgContent = TextMessage.obtain("Hi！我同意了你的应约哦~我们交换一下联系方式吧！");
        msgContent.setExtra(buildExtraJson());
        // Sent as a private message to the reply author. Both callback methods are empty, so a
        // failed send leaves no trace here.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, currentMessage.getUser().getUserId() + "", msgContent, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode e) {

            }

            @Override
            public void onSuccess(Integer integer) {

            }
        }, null);
    }
    /**
     * Carries the agreereply type and the date id as a string. If put throws JSONException, the
     * trace is printed and whatever was already added is returned.
     */
    private String buildExtraJson(){
        JSONObject extra = new JSONObject();
        try {
            extra.put("extratype","agreereply");
            extra.put("date_id", dateId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra.toString();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        try {
            // Stops reply voice playback when the screen leaves the foreground. Any exception is
            // swallowed, so super.onPause always runs.
            ReplyListAdapter.stopVoice();
        }catch (Exception e){

        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // The same stop runs again here, with exceptions swallowed, so super.onDestroy is
            // always reached.
            ReplyListAdapter.stopVoice();
        }catch (Exception e){

        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_main_left_ll:
                finish();
                break;
            // This id belongs to the confirm-reply dialog's left button, and a click only closes
            // that dialog if it is open.
            case R.id.yh_confirm_reply_vip_left_btn:
                if (confirmDialog != null && confirmDialog.isShowing()){
                    confirmDialog.dismiss();
                }
                break;
            case R.id.yh_reply_list_buy_vip_btn:
                // Passes ReplyListActivity as the extra, in the same way as the over-limit path in
                // handler case 41.
                startActivityWithExtra(VipActivity.class, "jump_class_after_openvip_success", ReplyListActivity.class);
                break;
            default:
                break;
        }
    }
}
