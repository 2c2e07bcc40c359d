/*
 * Shows the current user's created appointments in a list fragment and acts on the row events that
 * the list adapter posts to messageHandler. Each event carries an AppointmentDetail, which is kept
 * in selectedDate. Later callbacks (the confirm, count and picker dialogs, onRequestResult and
 * onActivityResult) therefore all act on the row touched most recently. Network calls go out with
 * tags 113, 117 and 118, and onRequestResult routes each reply by that tag, updating the row and
 * the adapter on success. Without a logged-in user the screen sends the user to login and closes.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentDetail;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.module.date.adapter.DateListAdapter2;
import cn.pelderix.meetoftuhao.module.date.fragment.NearbyDateFragment;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.date.view.DateCountDialog;
import cn.pelderix.meetoftuhao.module.date.view.DateManageView;
import cn.pelderix.meetoftuhao.module.date.view.DateTimeSelectDialog;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.util.Prefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CreateDateListActivity extends BaseActivity {
  private ConfirmDialog confirmDialog;
  private PageList<AppointmentDetail> dateList;
  private NearbyDateFragment listFragment;
  private FragmentTransaction fragmentTransaction;
  private RelativeLayout rootLayout;
  /**
   * Passed to NearbyDateFragment when it is created and not changed anywhere in this class.
   */
  private int selectedPosition = -1;
  private ReplyMessage replyMessage;
  /**
   * Row named by the last handler message. It is null until the adapter posts one, so the dialogs,
   * onRequestResult and onActivityResult rely on a message having arrived first.
   */
  private AppointmentDetail selectedDate;
  private DateCountDialog numberDialog;
  private DateTimeSelectDialog pickerDialog;
  /**
   * Backing lists for the picker dialog's two columns; they are copied into the arrays below
   * because the dialog takes String arrays.
   */
  private List<String> dateLabels;
  private List<String> optionLabels;
  private String[] dateLabelArray;
  private String[] optionLabelArray;
  private DateListAdapter2 dateAdapter;
  private SimpleDateFormat dayFormat = new SimpleDateFormat(StringDecoder.decode(""));
  private SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(""));
  private SimpleDateFormat monthFormat = new SimpleDateFormat(StringDecoder.decode(""));
  /**
   * Receives row actions from DateListAdapter2, which gets this handler in onCreate. msg.what
   * picks the action, and every case casts msg.obj to the row's AppointmentDetail.
   */
  private Handler messageHandler = new Handler() {
    // Kept as a field of the handler and rebuilt each time case 33 runs.
    Intent intent;

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 33:
          CreateDateListActivity.this.selectedDate = ((AppointmentDetail) msg.obj);
          // Clears the row's progress value and redraws the list before the reply screen opens.
          CreateDateListActivity.this.selectedDate.setProgress(0);
          CreateDateListActivity.this.dateAdapter.notifyDataSetChanged();
          this.intent = new Intent(CreateDateListActivity.this, ReplyListActivity.class);
          // The ids are written to Prefs before the next screen starts, so it can read them when
          // it opens.
          Prefs.put(StringDecoder.decode(""), CreateDateListActivity.this.selectedDate.getMessage().getId().longValue());
          Prefs.put(StringDecoder.decode(""), MyApplication.currentUser.getUserId().longValue());
          Prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
          Prefs.put(StringDecoder.decode(""), 0);
          // Sent with request code 3; onActivityResult tests for result code 3, not for this
          // request code, before it reads the reply.
          CreateDateListActivity.this.startActivityForResult(this.intent, 3);
          break;
        case 34:
          CreateDateListActivity.this.selectedDate = ((AppointmentDetail) msg.obj);
          Long userId = CreateDateListActivity.this.selectedDate.getUser().getUserId();
          Long currentUserId = MyApplication.currentUser.getUserId();
          // The first test matches the same reference or two nulls. Otherwise equals compares the
          // values, so two separate Long objects holding the same id still count as the current
          // user.
          if (userId == currentUserId || (userId != null && userId.equals(currentUserId))) {
        	  CreateDateListActivity.this.openActivity(MeHomeActivity.class);
          } else {
            // The other user's id goes into Prefs first, so the profile screen can find whose page
            // to load.
            Prefs.put(StringDecoder.decode(""), CreateDateListActivity.this.selectedDate.getUser().getUserId().longValue());
            CreateDateListActivity.this.openActivity(OthersHomeActivity.class);
          }
          break;
        case 36:
          CreateDateListActivity.this.selectedDate = ((AppointmentDetail) msg.obj);
          Prefs.put(StringDecoder.decode(""), CreateDateListActivity.this.selectedDate.getMessage().getId().longValue());
          Prefs.put(StringDecoder.decode(""), MyApplication.currentUser.getUserId().longValue());
          Prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
          CreateDateListActivity.this.openActivity(DetailTestActivitiy.class);
          break;
        case 50:
          CreateDateListActivity.this.selectedDate = ((AppointmentDetail) msg.obj);
          // A new dialog is built for each delete request, so its listener always refers to this
          // message's row through selectedDate.
          CreateDateListActivity.this.confirmDialog = new ConfirmDialog(CreateDateListActivity.this, R.style.Dialog);
          CreateDateListActivity.this.confirmDialog.setMessage(StringDecoder.decode(""));
          CreateDateListActivity.this.confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
              CreateDateListActivity.this.showProgress(null);
              // The reply comes back under tag 113, and onRequestResult removes selectedDate from
              // the list on success.
              ApiRequests.deleteDate(null, "" + CreateDateListActivity.this.selectedDate.getMessage().getId(), 0).send(CreateDateListActivity.this.getActivity(), 113);
            }
          });
          CreateDateListActivity.this.confirmDialog.show();
          break;
        case 51:
          CreateDateListActivity.this.selectedDate = ((AppointmentDetail) msg.obj);
          CreateDateListActivity.this.numberDialog = new DateCountDialog(CreateDateListActivity.this, R.style.Dialog);
          CreateDateListActivity.this.numberDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // selectedLevel stays null until the user picks an entry in the dialog, so
              // submitting without a pick only shows a toast.
              if (CreateDateListActivity.this.numberDialog.selectedLevel == null) {
            	  CreateDateListActivity.this.showToast(StringDecoder.decode(""));
              } else {
            	  CreateDateListActivity.this.numberDialog.dismiss();
            	  CreateDateListActivity.this.showProgress(StringDecoder.decode(""));
                // The chosen level is multiplied by 20 before sending; for example, level 3 sends
                // 60. The reply returns under tag 117.
                ApiRequests.getSignLog(CreateDateListActivity.this.numberDialog.selectedLevel.intValue() * 20,
                        CreateDateListActivity.this.selectedDate.getUser().getUserId(),
                        CreateDateListActivity.this.selectedDate.getMessage().getId())
                        .send(CreateDateListActivity.this.getActivity(), 117, StringDecoder.decode(""));
              }
            }
          });
          CreateDateListActivity.this.numberDialog.show();
          break;
        case 52:
          CreateDateListActivity.this.selectedDate = ((AppointmentDetail) msg.obj);
          CreateDateListActivity.this.prepareDateOptions();
          // The picker is built only on the first such message, using the arrays from that call
          // and dateLabelArray[1] (today's date) as its initial value. Later messages reuse it.
          if (CreateDateListActivity.this.pickerDialog == null) {
        	  CreateDateListActivity.this.pickerDialog = DateTimeSelectDialog.createDialog(CreateDateListActivity.this.getActivity(), R.style.Dialog, CreateDateListActivity.this.dateLabelArray[1], CreateDateListActivity.this.dateLabelArray, CreateDateListActivity.this.optionLabelArray);
        	  CreateDateListActivity.this.pickerDialog.setOnTimeSelectListener(new DateTimeSelectDialog.OnTimeSelectListener() {
              @Override
              public void onSelected(String date, int position) {
                // Reads selectedDate at the moment of choice, so the submission is for whichever
                // row was touched last.
                CreateDateListActivity.this.submitDate(date, position, CreateDateListActivity.this.selectedDate);
              }
            });
          }
          CreateDateListActivity.this.pickerDialog.show();
      }
    }
  };

  /**
   * Turns a picked date label and option index into a getProgress request. Positions 0 to 3 map to
   * codes 1, 3, 4 and 5, each with its own suffix appended to the date. A date containing one
   * particular label overrides both, giving code 2 and the date seven days ahead. The reply
   * returns under tag 118.
   */
  private void submitDate(String date, int position, AppointmentDetail date2) {
    int eqal = -1;
    String equal = null;
    switch (position) {
      case 0:
        eqal = 1;
        equal = StringDecoder.decode("");
        break;
      case 1:
        eqal = 3;
        equal = StringDecoder.decode("");
        break;
      case 2:
        eqal = 4;
        equal = StringDecoder.decode("");
        break;
      case 3:
        eqal = 5;
        equal = StringDecoder.decode("");
    }
    if (date.contains(StringDecoder.decode(""))) {
      eqal = 2;
      equal = StringDecoder.decode("");
      Calendar nextWeek = Calendar.getInstance();
      // Field 5 is Calendar.DAY_OF_MONTH. The default lenient calendar carries an overflow into
      // the next month; for example, the 28th of a 30-day month plus 7 becomes the 5th of the next
      // month.
      nextWeek.set(5, nextWeek.get(5) + 7);
      date = this.dayFormat.format(nextWeek.getTime()) + equal;
    } else {
      date = date + equal;
    }
    // The progress indicator stays up until onRequestResult handles tag 118 and dismisses it.
    showProgress(StringDecoder.decode(""));
    ApiRequests.getProgress(date, eqal, date2.getMessage().getId().longValue()).send(getActivity(), 118, StringDecoder.decode(""));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (MyApplication.currentUser == null) {
      // This class is passed to the login redirect, and finish() stops this screen from staying on
      // the back stack without a user.
      ActivityStarter.redirectToLogin(getActivity(), CreateDateListActivity.class);
      finish();
    } else {
      setContentView(R.layout.yh_date_createdatelist);
      initViews();
      this.dateList = new PageList();
      // The adapter gets messageHandler and posts its row actions there; it also owns the PageList
      // that onRequestResult later removes rows from.
      this.dateAdapter = new DateListAdapter2(this.messageHandler, getActivity(), this.dateList);
      this.listFragment = new NearbyDateFragment(this.dateAdapter, this.selectedPosition);
      this.fragmentTransaction = getSupportFragmentManager().beginTransaction();
      // The fragment goes into the same container that initViews stores as rootLayout.
      this.fragmentTransaction.add(R.id.createdatelist_content_rl, this.listFragment);
      this.fragmentTransaction.commit();
    }
  }
  /**
   * Fills the picker's labels: one fixed label, then today's date, then the following 13 days,
   * which gives 15 entries on the first call. The four option labels are built only once and match
   * positions 0 to 3 in submitDate.
   */
  protected void prepareDateOptions() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date());
    if (this.dateLabels == null)
      this.dateLabels = new ArrayList();
    this.dateLabels.add(StringDecoder.decode(""));
    this.dateLabels.add(this.dayFormat.format(cal.getTime()));
    int a = 0;
    while (a < 13) {
      // Moves one day forward, using the same DAY_OF_MONTH rollover as submitDate, so month ends
      // carry over correctly.
      cal.set(5, cal.get(5) + 1);
      this.dateLabels.add(this.dayFormat.format(cal.getTime()));
      a++;
    }
    this.dateLabelArray = this.dateLabels.toArray(new String[this.dateLabels.size()]);
    if (this.optionLabelArray == null) {
      if (this.optionLabels == null) {
        this.optionLabels = new ArrayList();
        this.optionLabels.add(StringDecoder.decode(""));
        this.optionLabels.add(StringDecoder.decode(""));
        this.optionLabels.add(StringDecoder.decode(""));
        this.optionLabels.add(StringDecoder.decode(""));
      }
      this.optionLabelArray = this.optionLabels.toArray(new String[this.optionLabels.size()]);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The create tab is re-selected on every return to this screen, and the unread badge is
    // refreshed from the shared settings.
    this.topBar.checkTab(this.topBar.createRadio);
    if (MyApplication.settings.getUnreadCount() > 0) {
      this.topBar.newsText.setVisibility(View.VISIBLE);
      this.topBar.newsText.setText("" + MyApplication.settings.getUnreadCount());
    } else {
      this.topBar.newsText.setVisibility(View.GONE);
    }
  }

  private DateManageView topBar;
  void initViews() {
    this.topBar = new DateManageView(getActivity(), findViewById(R.id.datemanage_top));
    this.rootLayout = ((RelativeLayout)findViewById(R.id.createdatelist_content_rl));
  }

  @Override
  public void onRequestResult(HttpResponse frp, int tag) {
    // Each tag matches one request sent from this class, and every branch dismisses the progress
    // indicator the sending code showed.
    JSONObject obj = frp.getJsonObject();
    if (tag == 117) {
      dismissProgress();
      // An integer field equal to 0 means success; for any other value the server's message string
      // is shown instead.
      if (obj.optInt(StringDecoder.decode("")) == 0) {
    	  showToast(StringDecoder.decode(""));
        // Marks the row with extra value 1 so the adapter can redraw it after the sign request
        // succeeds.
        this.selectedDate.setExtra(Integer.valueOf(1));
        this.dateAdapter.notifyDataSetChanged();
      }
      else {
    	  showToast(obj.optString(StringDecoder.decode("")));
      }
    } else if (tag == 118) {
      dismissProgress();
      if (obj.optInt(StringDecoder.decode("")) == 0) {
    	  showToast(StringDecoder.decode(""));
        // A time change alters server-side data, so the whole list is reloaded instead of patching
        // one row.
        this.listFragment.listView.startRefresh();
      } else {
    	  showToast(obj.optString(StringDecoder.decode("")));
      }
    } else if (tag == 113) {
      dismissProgress();
	  if (obj.optInt(StringDecoder.decode("")) == 0) {
        showToast(StringDecoder.decode(""));
        // The row is removed from the adapter's own page list, so the deleted appointment
        // disappears without a reload.
        this.dateAdapter.pageList.removeItem(this.selectedDate);
        this.dateAdapter.notifyDataSetChanged();
	  } else {
		showToast(obj.optString(StringDecoder.decode("")));
	  }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 3 is handled, and then data is expected to carry a ReplyMessage extra.
    if (resultCode == 3) {
      this.replyMessage = ((ReplyMessage) data.getExtras().get(StringDecoder.decode("")));
      if (this.replyMessage != null) {
        // Copies the accepted reply's status, user, amount and priority onto the row that case 33
        // opened; getPriority is unboxed here.
        this.selectedDate.setStatus(1);
        this.selectedDate.setUser(this.replyMessage.getUser());
        this.selectedDate.setAmount(this.replyMessage.getAmount());
        this.selectedDate.setPriority(this.replyMessage.getPriority().intValue());
        this.dateAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The top bar's open pages are closed first, and the key is still passed on, so default back
    // handling follows.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      this.topBar.closeAllPages();
    return super.onKeyDown(keyCode, event);
  }
}
