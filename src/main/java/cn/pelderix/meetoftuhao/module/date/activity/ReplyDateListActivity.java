/*
 * Shows the signed-in user's replied appointments in a list fragment and reacts to row actions
 * that the adapter posts to a Handler. Each handled message stores the tapped AppointmentSummary
 * in currentBean. It then opens another screen through Prefs keys, asks for confirmation in a
 * dialog, or sends an ApiRequests call tagged with a numeric request code. onRequestResult routes
 * the response by that code to a branch that updates currentBean in place and refreshes the
 * adapter, so a result applies to whichever row was tapped most recently before it arrived.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentSummary;
import cn.pelderix.meetoftuhao.module.date.adapter.ReplyDateAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.ApplyDateFragment;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.date.view.DateCountDialog;
import cn.pelderix.meetoftuhao.module.date.view.DateManageView;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.util.Prefs;

import org.json.JSONObject;

public class ReplyDateListActivity extends BaseActivity {
    /**
     * Handed to the adapter at creation; the adapter reads its rows from this list.
     */
    private PageList<AppointmentSummary> pageList;
    private RelativeLayout contentLayout;
    private ReplyDateAdapter replyAdapter;
    private ApplyDateFragment replyDateListFragment;
    private FragmentTransaction fragmentTransaction;
    private DateManageView topBar;
    /**
     * Passed unchanged to the fragment constructor; nothing in this class assigns it again.
     */
    private int sortMode = -1;
    /**
     * Shared between the Handler cases and the result methods. It is null until the first row
     * message arrives.
     */
    private AppointmentSummary currentBean;
    private ConfirmDialog confirmDialog;
    private DateCountDialog scoreDialog;
    /**
     * Added to the row's price when request 116 succeeds.
     */
    private double addAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user this hands off to ActivityStarter with this class and finishes.
        // It returns before setContentView, so no views, adapter or fragment are created.
        if (MyApplication.currentUser == null) {
            ActivityStarter.startActivityIfLoggedIn(getActivity(), ReplyDateListActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.yh_date_replydatelist);
        initView();
        // The adapter needs the handler and pageList, and the fragment needs the adapter, so the
        // three are built in this order. The handler field initializer has already run before
        // onCreate.
        pageList = new PageList<>();
        replyAdapter = new ReplyDateAdapter(handler, getActivity(), pageList);
        replyDateListFragment = new ApplyDateFragment(replyAdapter, sortMode);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into the same container that contentLayout refers to.
        fragmentTransaction.add(R.id.replydatelist_content_rl, replyDateListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reselects the reply tab on every resume, including a return from a screen opened by this
        // one.
        topBar.checkTab(topBar.replyRadio);
    }

    void initView() {
        topBar = new DateManageView(getActivity(), findViewById(R.id.datemanage_top));
        contentLayout = (RelativeLayout) findViewById(R.id.replydatelist_content_rl);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cases 10 and 11 send the same confirm call with the row label and differ only in
                // the second argument and the request code. For example, case 10 sends 2 with code
                // 119, whose success branch sets status 3, while case 11 sends 3 with code 118,
                // which sets status 9.
                case 10:
                    UmengStatsUtil.trackReplyConfirmClick();
                    ReplyDateListActivity.this.currentBean = (AppointmentSummary) msg.obj;
                    ReplyDateListActivity.this.sendConfirmRequest(currentBean.getLabel(), 2, 119);
                    break;
                case 11:
                    ReplyDateListActivity.this.currentBean = (AppointmentSummary) msg.obj;
                    ReplyDateListActivity.this.sendConfirmRequest(currentBean.getLabel(), 3, 118);
                    break;
                case 33:
                    ReplyDateListActivity.this.currentBean = (AppointmentSummary) msg.obj;
                    // The user id of the last message's author is handed over through Prefs
                    // because openActivity receives only the target class.
                    Prefs.putLong("othersHome_userId", currentBean.getLastMessage().getUser()
                            .getUserId());
                    ReplyDateListActivity.this.openActivity(OthersHomeActivity.class);
                    break;
                case 35:// 约会详情
                    ReplyDateListActivity.this.currentBean = (AppointmentSummary) msg.obj;
                    // The detail screen is given the appointment id and a page tag through Prefs
                    // in the same way.
                    Prefs.putLong("appointmentID", currentBean.getLastMessage().getAppointmentId());
                    Prefs.putString("pageTag","ReplyDateList");
                    ReplyDateListActivity.this.openActivity(DetailTestActivitiy.class);
                    break;
                case 50:// 删除约会
                    ReplyDateListActivity.this.currentBean = (AppointmentSummary) msg.obj;
                    // A new dialog is built for each tap and replaces the field. The delete
                    // request is sent only from onConfirm, with the label turned into a String and
                    // code 113, so its result reaches onDeleteResult.
                    confirmDialog = new ConfirmDialog(ReplyDateListActivity.this, R.style.Dialog);
                    confirmDialog.setMessage("删除应约");
                    confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showLoadingDialog("replyDatelist");
                            ApiRequests.queryWithType(currentBean.getLabel() + "", null, 1)
                                    .send(getActivity(), 113, "replyDatelist");
                        }
                    });
                    confirmDialog.show();
                    break;
                case 37:
                    currentBean = (AppointmentSummary) msg.obj;
                    confirmDialog = new ConfirmDialog(ReplyDateListActivity.this, R.style.Dialog);
                    confirmDialog.setMessage("取消约会");
                    confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showLoadingDialog(null);
                        }
                    });
                    confirmDialog.show();
                    break;
                case 51:
                    currentBean = (AppointmentSummary) msg.obj;
                    scoreDialog = new DateCountDialog(ReplyDateListActivity.this, R.style.Dialog);
                    scoreDialog.submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null level means nothing was picked. The toast is shown and the
                            // dialog stays open because dismiss has not run yet.
                            if (scoreDialog.selectedLevel == null) {
                                showToast("请选择评价级别");
                                return;
                            }
                            scoreDialog.dismiss();
                            showLoadingDialog("scoreDate");
                            // The chosen level is scaled by 20, so level 4 is sent as 80. The
                            // result comes back under code 117.
                            ApiRequests.getSignLog(scoreDialog.selectedLevel * 20, currentBean.getLastMessage().getUser().getUserId(),
                                    currentBean.getLastMessage().getAppointmentId()).send(getActivity(), 117, "scoreDate");
                        }
                    });
                    scoreDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestResult(HttpResponse response, int requestType) {
        JSONObject object = response.getJsonObject();
        // Each code matches the one passed to send(). Every branch dismisses the loading dialog
        // before checking ret.
        if (requestType == 112) {// 取消约会
            onCancelResult(object);
        } else if (requestType == 113) {// 删除约会
            onDeleteResult(object);
        } else if (requestType == 114) {
            onRefundResult(object);
        } else if (requestType == 115) {
            onAcceptResult(object);
        } else if (requestType == 116) {// 加价
            onAddPriceResult(object);
        } else if (requestType == 117) {// 评价
            dismissLoadingDialog();
            // optInt returns 0 when ret is missing, so such a response also takes the success
            // branch.
            if (object.optInt("ret") == 0) {
                showToast("评价成功");
                // Marks the row as rated so the adapter can redraw it.
                currentBean.setEvaluateState(Integer.valueOf(1));
                replyAdapter.notifyDataSetChanged();
            } else {
                showToast(object.optString("msg"));
            }
        } else if (requestType == 119) {
            dismissLoadingDialog();
            if (object.optInt("ret") == 0) {
                // Success of request 119, sent from case 10, gives the same status as
                // onAcceptResult.
                currentBean.setStatus(3);
                replyAdapter.notifyDataSetChanged();
            } else {
                showToast(object.optString("msg"));
            }
        } else if (requestType == 118) {
            dismissLoadingDialog();
            if (object.optInt("ret") == 0) {
                // The confirm-success event is tracked only after the server reports success,
                // unlike the click event in case 10.
                UmengStatsUtil.trackReplyConfirmSuccess();
                currentBean.setStatus(9);
                replyAdapter.notifyDataSetChanged();
            } else {
                showToast(object.optString("msg"));
            }
        }
    }

    void onAddPriceResult(JSONObject object) {
        dismissLoadingDialog();
        dismissLoadingDialog();
        if (object.optInt("ret") == 0) {
            showToast("加价成功");
            // The price grows by addAmount. is_top falls back to 0 through optInt when the
            // response lacks it.
            currentBean.setPrice(currentBean.getPrice() + addAmount);
            currentBean.setIsTop(object.optInt("is_top"));
            replyAdapter.notifyDataSetChanged();
        } else {
            showToast(object.optString("msg"));
        }
    }

    void onAcceptResult(JSONObject object) {
        dismissLoadingDialog();
        if (object.optInt("ret") == 0) {
            showToast("成功");
            currentBean.setStatus(3);
            replyAdapter.notifyDataSetChanged();
        } else {
            showToast(object.optString("msg"));
        }
    }

    void onCancelResult(JSONObject object) {
        dismissLoadingDialog();
        if (object.optInt("ret") == 0) {
            showToast("取消成功");
            currentBean.setStatus(5);
            // Cancelling also lowers the last message's reply count by one, for example from 3 to
            // 2.
            currentBean.getLastMessage().setReplyCount(currentBean.getLastMessage().getReplyCount() - 1);
            replyAdapter.notifyDataSetChanged();
        } else {
            showToast(object.optString("msg"));
        }
    }

    void onRefundResult(JSONObject object) {
        dismissLoadingDialog();
        if (object.optInt("ret") == 0) {
            showToast("取消成功");
            currentBean.setStatus(7);
            // A refund sets status 7 and halves the shown price, for example from 100.0 to 50.0.
            currentBean.setPrice(currentBean.getPrice() / 2.0);
            replyAdapter.notifyDataSetChanged();
        } else {
            showToast(object.optString("msg"));
        }
    }

    void onDeleteResult(JSONObject object) {
        dismissLoadingDialog();
        if (object.optInt("ret") == 0) {
            showToast("删除成功");
            // The row is removed by object reference, then the adapter redraws without it.
            replyAdapter.pageList.removeItem(currentBean);
            replyAdapter.notifyDataSetChanged();
        } else {
            showToast(object.optString("msg"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the top bar's pages, and the event still reaches super, so the default
            // back handling runs as well.
            topBar.closeAllPages();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The second argument is forwarded to getLogs as given. The caller's requestType decides which
     * onRequestResult branch handles the reply, and the same tag names both the loading dialog and
     * the request.
     */
    protected void sendConfirmRequest(String string, int sex, int requestType) {
        showLoadingDialog("confirm_jm");
        ApiRequests.getLogs(string, sex)
                .send(getActivity(), requestType, "confirm_jm");
    }

}
