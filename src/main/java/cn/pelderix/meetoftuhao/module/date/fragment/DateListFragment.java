/*
 * Shows a refreshable list of appointments with theme pushes mixed in, and reacts to row actions.
 * On first view creation it restores a cached CityDate and requests the first page. Responses
 * return through onRequestResult keyed by request type: 21 replaces the list, 22 appends the next
 * page, 4 removes the row at pendingPosition, and 444 marks a join. Row actions from
 * DateListAdapter arrive as Handler messages that open themes, the detail screen or an ad, or show
 * a confirm dialog. The pendingMessage, pendingPosition and selectedMessage fields carry a row
 * from its action to the later response or activity result.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.base.BaseFragment;
import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.CityDate;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.DateThemePush;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.SingleThemeActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.DateListAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.JsonBuilder;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import com.umeng.analytics.MobclickAgent;

import frame.analytics.AnalyticsEvents;
import frame.upload.HttpResponse;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;
import frame.view.RefreshListView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DateListFragment extends BaseFragment {

    private View rootView;

    public RefreshListView listView;

    private TextView emptyText;

    private DateListActivity activity;

    private DateListAdapter adapter;

    private CityDate cityDate = new CityDate();

    private AppointmentMessage selectedMessage;

    /**
     * Matched in onActivityResult to recognise the result of the detail screen started by message
     * 35.
     */
    private final int requestCode = 150;

    private ConfirmDialog loadingDialog;

    /**
     * Saved by message 10 and used when request type 4 succeeds. A later message 10 before that
     * response overwrites it.
     */
    private int pendingPosition;

    private Cache<CityDate> cityDateCache;

    private DateListCallback callback;

    /**
     * Set by message 36 before a join, and read when the join response (type 444) arrives.
     */
    private AppointmentMessage pendingMessage;

    /**
     * The section number goes into the arguments bundle, which survives fragment recreation.
     */
    public static DateListFragment newInstance(int sectionNumber) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(""), sectionNumber);
        DateListFragment fragment = new DateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives row actions from DateListAdapter, which is given this handler in initViews. The
     * type of msg.obj depends on msg.what: Ad for 37, an Integer list position for 36,
     * AppointmentMessage for 10 and 35, and DateTheme for 34.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 37: {
                    Ad ad = (Ad)msg.obj;
                    AnalyticsEvents.reportAdClick(ad.getPackageName());
                    openOrDownloadFile(ad.getPackageName(), ad.getDownloadUrl());
                    break;
                }
                case 36: {
                    // The Integer position is looked up in cityDate's list.
                    pendingMessage = cityDate.getDates().get((Integer) msg.obj);
                    onItemClick(pendingMessage);
                    break;
                }
                case 10: {
                    final AppointmentMessage appointment = (AppointmentMessage) msg.obj;

                    pendingPosition = msg.arg1;

                    // Only one dialog shows at a time. If one is already showing, the message only
                    // updates pendingPosition.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog = new ConfirmDialog(getActivity(), R.style.Dialog);
                        loadingDialog.setMessage(StringDecoder.decode(""));
                        loadingDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // With no logged-in user, confirming opens login and names this
                                // activity's class. Otherwise it sends request type 4, whose
                                // success removes the row at pendingPosition.
                                if (MyApplication.currentUser == null) {
                                    ActivityStarter.startLoginWithFlag(getActivity(), getActivity().getClass(),
                                            StringDecoder.decode(""), true);
                                } else {
                                    ApiRequests.getCardList(appointment.getId(), 0).send(getFragment(), 4,
                                            StringDecoder.decode(""));
                                }
                            }
                        });
                        loadingDialog.show();
                    }

                    break;
                }
                case 35: {
                    UmengStatsUtil.reportRetryEvent();
                    // The host is notified with -1 before the detail screen opens.
                    callback.onItemChanged(-1);

                    selectedMessage = (AppointmentMessage) msg.obj;

                    Intent intent = new Intent();

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.setClass(getActivity(), DetailTestActivitiy.class);

                    // The ids go into Prefs, not into the intent, and are written before the
                    // detail screen starts.
                    Prefs.putLong(StringDecoder.decode(""), selectedMessage.getId());
                    Prefs.putLong(StringDecoder.decode(""), selectedMessage.getUser().getUserId());
                    Prefs.putString(StringDecoder.decode(""), StringDecoder.decode(""));

                    startActivityForResult(intent, requestCode);
                    break;
                }
                case 34: {
                    DateTheme dateTheme = (DateTheme) msg.obj;
                    // Only type 3 themes that are also single open SingleThemeActivity. Every
                    // other theme opens the detail activity. In both cases the id is passed as a
                    // string.
                    if (dateTheme.getType() == 3 && dateTheme.isSingleTheme()) {
                        ActivityStarter.startActivityWithSerializable(getActivity(), SingleThemeActivity.class,
                                StringDecoder.decode(""), "" + dateTheme.getId());
                    } else {
                        ActivityStarter.startActivityWithSerializable(getActivity(), DateThemeDetailActivity.class,
                                StringDecoder.decode(""), "" + dateTheme.getId());
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast to DateListActivity is not wrapped. The DateListCallback cast below rethrows
        // with the activity's text prepended.
        this.activity = (DateListActivity) activity;

        try {
            callback = (DateListCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + StringDecoder.decode(""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only once and then reused. Before it is returned it
        // is detached from any old parent, because Android throws when adding a view that already
        // has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.yh_datelist_nearby_listview, container, false);
            initViews();
            initData();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        listView = (RefreshListView) rootView.findViewById(R.id.date_lv);
        emptyText = (TextView) rootView.findViewById(R.id.date_lv_nullTx);
        emptyText.setText(StringDecoder.decode(""));

        // The list is set up before the adapter exists. At this point the adapter receives the
        // list of the CityDate created at field initialisation, since initData has not run yet.
        initListView();
        adapter = new DateListAdapter(getActivity(), cityDate.getDates(), handler);
        listView.setAdapter(adapter);
    }

    private void initListView() {
        listView.setup();
        listView.setOnRefreshListener(refreshListener);
        // This reads the host's scrollListener, so onAttach must have run first.
        listView.setOnMyScrollListener(activity.scrollListener);
        listView.setCanRefresh(true);
        // Load-more starts disabled and is enabled only after a refresh reports more pages.
        listView.setCanLoadMore(false);
        listView.setOnLoadListener(null);
    }

    protected void initData() {
        cityDateCache = new Cache<>();
        // When the cache holds an entry, the adapter shows it at once while the fresh request
        // runs.
        cityDate = cityDateCache.get(StringDecoder.decode(""));
        if (cityDate != null) {
            adapter.setAppointments(cityDate.getDates());
        }
        loadData2();
    }

    /**
     * Intentionally empty. Loading goes through loadData2, called from initData and from refresh.
     */
    @Override
    protected void loadData() {

    }

    protected void loadData2() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // The user's sex is flipped: 0 becomes 1, and 1 becomes 0. No user, null or any other
        // value becomes 2. Example: a user with sex 1 requests 0.
        Integer sex = MyApplication.currentUser == null ? Integer.valueOf(2) : MyApplication.currentUser.getSex();
        if (sex != null && sex == 0) {
            sex = 1;
        } else if (sex != null && sex == 1) {
            sex = 0;
        } else {
            sex = 2;
        }
        ApiRequests.postComment(StringDecoder.decode(""), sex,
                Prefs.getInt(StringDecoder.decode(""), 0), Prefs.getInt(StringDecoder.decode(""), 0),
                Prefs.getInt(StringDecoder.decode(""), -1),
                Prefs.getStringOrDefault(StringDecoder.decode(""), StringDecoder.decode("")),
                Prefs.getValue(StringDecoder.decode("")),
                Prefs.getValue(StringDecoder.decode(""))
                )
                .send(getFragment(), 21, StringDecoder.decode(""));
    }

    protected void loadMoreData() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Integer sex = MyApplication.currentUser == null ? Integer.valueOf(2) : MyApplication.currentUser.getSex();
        if (sex != null && sex == 0) {
            sex = 1;
        } else if (sex != null && sex == 1) {
            sex = 0;
        } else {
            sex = 2;
        }
        // Paging sends the previous page's nextStart as a string (for example 20 becomes "20").
        // The response arrives as type 22.
        ApiRequests.postComment("" + cityDate.getNextStart(), sex,
                Prefs.getInt(StringDecoder.decode(""), 0), Prefs.getInt(StringDecoder.decode(""), 0),
                Prefs.getInt(StringDecoder.decode(""), -1),
                Prefs.getStringOrDefault(StringDecoder.decode(""), StringDecoder.decode("")),
                Prefs.getValue(StringDecoder.decode("")),
                Prefs.getValue(StringDecoder.decode("")))
                .send(getFragment(), 22, StringDecoder.decode(""));
    }


    @Override
    public void onRequestResult(HttpResponse response, int requestType) {
        super.onRequestResult(response, requestType);
        JSONObject json = response.getJson();
        switch (requestType) {
            case 21: {
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    // A refresh replaces cityDate entirely and then caches it. The empty text is
                    // decided before pushes are inserted, so a page holding only pushes still
                    // shows it.
                    cityDate = BeanParser.parseCityDate(response.getJson());
                    emptyText.setVisibility(cityDate.getDates().isEmpty() ? View.VISIBLE : View.GONE);
                    insertPushMessages(cityDate.getDates(), response.getJson());
                    onRefreshFinished();

                    Cache.put(StringDecoder.decode(""), cityDate);
                } else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
            }
            case 22: {
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    // The new page is parsed on its own, so pushes are placed relative to that
                    // page's items only. The page is then appended, and hasMore and nextStart are
                    // taken from it.
                    CityDate temp = BeanParser.parseCityDate(response.getJson());
                    insertPushMessages(temp.getDates(), response.getJson());
                    cityDate.getDates().addAll(temp.getDates());
                    cityDate.setHasMore(temp.hasMore());
                    cityDate.setNextStart(temp.getNextStart());
                    onLoadMoreFinished();
                } else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
            }
            case 4: {
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    removeItem(pendingPosition);
                } else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
            }
            case 444: {
                // The loading dialog closes on both success and failure. On success, a non-VIP
                // user's join count rises by one, state is saved, a message goes to the owner, and
                // the row's level becomes 1.
                dismissDialog();
                if (json.optInt(StringDecoder.decode("")) == 0) {
                    if (!MyApplication.isVip()) {
                        MyApplication.userDataConfig.setJoinCount(MyApplication.userDataConfig.getJoinCount() + 1);
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + MyApplication.userDataConfig.getJoinCount());
                    }

                    MessageUtils.saveStateWithFlags("" + pendingMessage.getUser().getUserId(), null, true, false, "" + pendingMessage.getId());

                    // The id is parsed with Long.parseLong, which throws NumberFormatException if
                    // the field is absent or not numeric.
                    String sendMesageJosn = JsonBuilder.buildRequestJson(StringDecoder.decode(""),
                            pendingMessage.getId(), Long.parseLong(json.optString(StringDecoder.decode(""))), MyApplication.currentUser.getUserId(), StringDecoder.decode(""));

                    MessageUtils.sendTextMessage(StringDecoder.decode(""), "" + pendingMessage.getUser().getUserId(), sendMesageJosn, null, 0);
                    MessageUtils.saveStateCount("" + pendingMessage.getUser().getUserId(), 1);
                    MessageUtils.markConsumed("" + pendingMessage.getUser().getUserId());

                    AnalyticsEvents.reportJoinDate();

                    pendingMessage.setLevel(1);
                    adapter.notifyDataSetChanged();
                    showToast(StringDecoder.decode(""));
                } else {
                    showToast(json.optString(StringDecoder.decode("")));
                }
                break;
            }
        }
    }

    /**
     * Each push becomes an AppointmentMessage holding only a title and a theme. A null afterId
     * appends it, and -1 puts it first. Any other value places it after the first item with that
     * id; if none matches, the push is dropped. Example: ids [5,7] with a push after 5 give
     * [5,push,7]. Pushes are handled in order, so of two -1 pushes the later ends up in front.
     */
    private void insertPushMessages(List<AppointmentMessage> list, JSONObject json) {
        List<DateThemePush> pushes = BeanParser.parseDateThemePushes(json);
        for (int i = 0; i < pushes.size(); i++) {
            DateThemePush dateThemePush = pushes.get(i);
            AppointmentMessage appointmentMessage = new AppointmentMessage();
            appointmentMessage.setTitle(StringDecoder.decode(""));
            appointmentMessage.setTheme(dateThemePush.getTheme());
            if (dateThemePush.getAfterId() == null) {
                list.add(appointmentMessage);
            } else if (dateThemePush.getAfterId() == -1) {
                list.add(0, appointmentMessage);
            } else {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId() != null && list.get(j).getId().equals(dateThemePush.getAfterId())) {
                        list.add(j + 1, appointmentMessage);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes the item by index from cityDate's list, then has the adapter refresh that index.
     */
    private void removeItem(int index) {
        cityDate.getDates().remove(index);
        adapter.refreshIfPresent(index);
    }

    @Override
    public void onRequestFinished(int requestType) {
        super.onRequestFinished(requestType);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the detail screen sets the level to 1, and 507 resets it to 0. Any other
        // code leaves the row unchanged.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                selectedMessage.setLevel(1);
                adapter.notifyDataSetChanged();
            } else if (resultCode == 507) {
                selectedMessage.setLevel(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When more pages remain, the listener is reattached. This relies on load-more having been
     * enabled by the refresh. When no pages remain, load-more is disabled.
     */
    private void onLoadMoreFinished() {
        adapter.setAppointments(cityDate.getDates());
        listView.onLoadMoreComplete();
        if (cityDate.hasMore()) {
            listView.setOnLoadListener(loadMoreListener);
        } else {
            listView.setCanLoadMore(false);
        }
    }

    /**
     * Load-more is enabled only when the first page reports more pages, and pull-to-refresh is
     * always re-enabled.
     */
    private void onRefreshFinished() {
        adapter.setAppointments(cityDate.getDates());
        listView.onRefreshComplete();
        if (cityDate.hasMore()) {
            listView.setOnLoadListener(loadMoreListener);
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
        listView.setCanRefresh(true);
    }

    private void onItemClick(AppointmentMessage selectedMessage) {
        int type = selectedMessage.getType();
        // Ids are compared as long values, so the user's own appointment only shows a toast.
        if (selectedMessage.getUser().getUserId().longValue() == MyApplication.getCurrentUserId().longValue()) {
            showToast(StringDecoder.decode(""));
        } else {
            // Only type 0 with join status 0 sends a join request. Join status 1 toasts, and other
            // statuses do nothing. Types 1 to 6 toast, and other types do nothing.
            switch (type) {
                case 0:
                    if (selectedMessage.getJoinStatus() == 0) {
                        requestJoin(selectedMessage);
                    } else if (selectedMessage.getJoinStatus() == 1) {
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
            }
        }
    }

    /**
     * An installed app is launched. Otherwise the APK is looked for in the public Downloads folder
     * under the package name plus a suffix: a valid file is installed, and an invalid one toasts.
     * A missing file is downloaded when the network is available, and toasts otherwise.
     */
    private void openOrDownloadFile(String packageName, String downloadUrl) {
        if (AppUtils.isAppInstalled(getContext(), packageName)) { // 相应应用已安装
            AppUtils.launchApp(getActivity(), packageName);
            AppUtils.trackLaunch(packageName);
        } else {
            File file = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    packageName + StringDecoder.decode(""));
            if (AppUtils.fileExists(file)) {
                if (AppUtils.isApkValid(getContext(), file.getPath())) { // 文件信息完整可以安装
                    AppUtils.installApk(getContext(), Uri.fromFile(file));
                    AppUtils.trackPackage(packageName);
                } else {
                    showToast(StringDecoder.decode(""));
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    AppUtils.downloadApk(getContext(), downloadUrl, file.getName());
                    AppUtils.trackPackage(packageName);
                    AnalyticsEvents.reportAdDownload(packageName);
                    showToast(StringDecoder.decode(""));
                } else {
                    showToast(StringDecoder.decode(""));
                }
            }
        }
    }

    protected void requestJoin(AppointmentMessage appointmentMessage) {
        Double price = appointmentMessage.getPrice();
        // The price is truncated by intValue, so a price of 0.5 counts as 0 and lets a non-VIP
        // user join. A price of 1.5 gives 1 and opens the VIP screen.
        if (!MyApplication.isVip() && price != null && price.intValue() != 0) {
            startActivity2(VipActivity.class);
        } else {
            showLoadingDialog(StringDecoder.decode(""));
            // This is request type 444, whose response closes the loading dialog shown here.
            ApiRequests.editProfile(appointmentMessage.getId(), null, null
                    ,null , 0L, 0).send(
            		getFragment(), 444, StringDecoder.decode(""));
        }
    }

    public interface DateListCallback {
        public void onItemChanged(int count);
    }

    /**
     * Cancels the in-flight request and stops the load-more spinner before refreshing. When
     * offline, the refresh spinner stops after 200 ms and a toast shows.
     */
    public RefreshListView.OnLoadMoreListener refreshListener = new RefreshListView.OnLoadMoreListener() {
        @Override
        public void onRefresh() {
            cancelRequest(StringDecoder.decode(""));
            listView.onLoadMoreComplete();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadData2();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        listView.onRefreshComplete();
                    }
                }, 200);
                showToastCenter(StringDecoder.decode(""));
            }
        }

    };
    /**
     * Mirrors the refresh listener. It cancels the request, stops the refresh spinner and records
     * an analytics event before loading the next page.
     */
    RefreshListView.OnLoadListener loadMoreListener = new RefreshListView.OnLoadListener() {
        @Override
        public void onLoad() {
            cancelRequest(StringDecoder.decode(""));
            listView.onRefreshComplete();
            MobclickAgent.onEvent(getActivity(), StringDecoder.decode(""));
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadMoreData();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onLoadMoreComplete();
                    }
                }, 200);
                showToastCenter(StringDecoder.decode(""));
            }
        }
    };
}
