/*
 * Lists the hot places of one theme in a SingleThemeFragment backed by a ThemeHotPlaceAdapter, and
 * lets the user join or quit a place. The adapter receives messageHandler, and its messages open
 * the theme detail, the same-theme dates, a place's interest list, or toggle joining. A toggle
 * changes the item in places right away and then sends a request whose result comes back to
 * onResponse as action 201. A join state changed on the detail page comes back through
 * onActivityResult and is applied to the same list position, which was stored in Prefs before the
 * detail page opened.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.adapter.ThemeHotPlaceAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.SingleThemeFragment;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.List;

import org.json.JSONObject;

/**
 * 单个主题列表
 */
@SuppressWarnings("unchecked")
public class SingleThemeActivity extends BaseActivity {

    /**
     * Comes from the intent or, when the intent lacks it, from the saved state; it names the theme
     * for the list and for the adapter's derived string.
     */
    private String themeKey;

    private ImageView backImage;

    private RelativeLayout listLayout;

    private ThemeHotPlaceAdapter adapter;

    private FragmentTransaction fragmentTransaction;

    private SingleThemeFragment listFragment;
    /**
     * The one list shared with the adapter; the join updates change it in place and then hand it
     * back to the adapter.
     */
    private PageList<HotPlace> places = new PageList<HotPlace>();
    private BackClickListener backListener = new BackClickListener();

    /**
     * Request code 1 is the detail page opened by message 11.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://返回相应的数据
                if (resultCode == RESULT_OK) {
                    // The joined state the detail page reports, false when the extra is absent.
                    boolean isAdded = data.getBooleanExtra(StringDecoder.decode(""), false);
                    // The position written by message 11 before the detail page opened; -1 means
                    // none was stored.
                    int selectedPosition = Prefs.getInt(StringDecoder.decode(""), -1);
                    // Guards against a stale or missing position, for example 5 after the list has
                    // shrunk to 5 items.
                    if (selectedPosition != -1 && places.getList().size() > selectedPosition) {
                        HotPlace selectedHotPlace = places.getList().get(selectedPosition);
                        // Only a changed state is applied, so returning with an unchanged state
                        // does not alter the join count.
                        if (isAdded != selectedHotPlace.isJoined()) {
                            // The item is removed and reinserted at the same index, so the row
                            // keeps its place; for example a place at 3 of 5 stays at 3.
                            places.removeAt(selectedPosition);
                            selectedHotPlace.setJoined(isAdded);
                            Logger.debug(StringDecoder.decode(""), isAdded + "  " + selectedPosition);
                            if (isAdded) {
                                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                                places.getList().add(selectedPosition, updateJoinState(selectedHotPlace, StringDecoder.decode("")));
                            } else {
                                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                                places.getList().add(selectedPosition, updateJoinState(selectedHotPlace, StringDecoder.decode("")));
                            }

                            // The adapter must be told about the changed list, or the row would
                            // still show the old join state.
                            adapter.setPageList(places);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles the adapter's row actions 11 to 14; actionType is shared by cases 11 to 13, while
     * case 14 uses its own local variable of the same name.
     */
    private Handler messageHandler = new Handler() {

        private String actionType;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // open the theme detail page
                case 11: {
                    actionType = (String) msg.obj;
                    int selectedPositon = msg.arg1;
                    // The row position goes to Prefs so onActivityResult can find the same item
                    // when the detail page returns.
                    Prefs.putInt(StringDecoder.decode(""), selectedPositon);
                    Intent toDetailIntent = new Intent(getActivity(), DateThemeDetailActivity.class);
                    toDetailIntent.putExtra(StringDecoder.decode(""), actionType);
                    // Started for a result with request code 1, which onActivityResult handles.
                    SingleThemeActivity.this.startActivityForResult(toDetailIntent, 1);
                }
                break;
                // open the dates of the same theme
                case 12: {
                    actionType = (String) msg.obj;
                    startActivityWithExtra(SameThemeDatesActivity.class, StringDecoder.decode(""), actionType);
                }
                break;
                // open the interest list of a place
                case 13: {
                    HotPlace selectedItem = (HotPlace) msg.obj;
                    actionType = selectedItem.getPlaceId() + "";
                    // The place's id, name, address and image URL go to Prefs rather than the
                    // intent before InterestListActivity opens.
                    Prefs.putString(StringDecoder.decode(""), actionType);
                    Prefs.putString(StringDecoder.decode(""), selectedItem.getName());
                    Prefs.putString(StringDecoder.decode(""), selectedItem.getAddress());
                    Prefs.putString(StringDecoder.decode(""), selectedItem.getImageUrl());

                    openActivity(InterestListActivity.class);
                }
                break;
                // join or quit a place
                case 14: {
                    // With no logged-in user, login is started and nothing in the list changes;
                    // updateJoinState needs currentUser.
                    if (MyApplication.currentUser == null) {
                        ActivityStarter.startLoginWithFlag(getActivity(), SingleThemeActivity.class, StringDecoder.decode(""), true);
                        return;
                    }

                    int selectedPosition = msg.arg1;
                    HotPlace selectedItem = (HotPlace) msg.obj;
                    String actionType = StringDecoder.decode("");
                    // The action is chosen from the flag before it is flipped: a joined place gets
                    // the quit action and is marked not joined, and the reverse.
                    if (selectedItem.isJoined()) {
                        actionType = StringDecoder.decode("");
                        selectedItem.setJoined(false);
                    } else {
                        actionType = StringDecoder.decode("");
                        selectedItem.setJoined(true);
                    }
                    Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Like onActivityResult, the item is replaced at its own index so list order
                    // is kept.
                    places.removeAt(selectedPosition);
                    places.getList().add(selectedPosition, updateJoinState(selectedItem, actionType));
                    adapter.setPageList(places);
                    adapter.notifyDataSetChanged();

                    // The list is updated before the server answers; the answer only reaches
                    // onResponse as action 201.
                    sendDateAction(actionType, selectedItem.getPlaceId());
                }
                break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeKey = getIntent().getStringExtra(StringDecoder.decode(""));
        if (themeKey == null) {
            // On recreation the saved themeKey from onSaveInstanceState is used; this relies on
            // savedInstanceState being present when the intent has no key.
            themeKey = savedInstanceState.getString(StringDecoder.decode(""));
        }
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.yh_date_single_theme);

        initExtras();
        initViews();

        initList(themeKey);
    }

    /*
     * 请求参加取消参加活动
     */
    protected void sendDateAction(String actionType, long placeId) {
        // Each action string maps to the deposits request with flag 1 or 0; an unknown action
        // sends nothing.
        if (StringDecoder.decode("").equals(actionType)) {
            ApiRequests.getDeposits(placeId, 1).send(getActivity(), 201);
        } else if (StringDecoder.decode("").equals(actionType)) {
            ApiRequests.getDeposits(placeId, 0).send(getActivity(), 201);
        }
    }

    /*
     * 更新参与活动状态和数据
     */
    protected HotPlace updateJoinState(HotPlace selectedItem, String actionType) {
        // Edits the place's joined-user list in place and sets it back; only the current user is
        // ever added or removed.
        List<User> usersTmp = selectedItem.getJoinedUsers();
        // Removes only the first entry whose id matches the current user and lowers the count by
        // one; if none matches, list and count stay as they are.
        if (StringDecoder.decode("").equals(actionType)) {
            for (int i = 0; i < usersTmp.size(); i++) {
                if (MyApplication.currentUser.getUserId().longValue() == usersTmp.get(i).getUserId().longValue()) {
                    usersTmp.remove(i);
                    selectedItem.setJoinedCount(selectedItem.getJoinedCount() - 1);
                    Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + usersTmp.size());
                    break;
                }
            }
        } else if (StringDecoder.decode("").equals(actionType)) {
            // The current user is put first and the count rises by one, even if already present.
            usersTmp.add(0, MyApplication.currentUser);
            selectedItem.setJoinedCount(selectedItem.getJoinedCount() + 1);
        }
        selectedItem.setJoinedUsers(usersTmp);
        return selectedItem;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps themeKey so onCreate can rebuild the list after the process state is restored.
        outState.putString(StringDecoder.decode(""), themeKey);
    }

    private void initList(String themeName) {
        adapter = new ThemeHotPlaceAdapter(getActivity(), places, messageHandler, StringDecoder.decode("") + themeKey);
        listFragment = new SingleThemeFragment(adapter, themeName, StringDecoder.decode("") + themeKey);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.yh_date_theme_single_lv_rl, listFragment);
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initViews() {
        listLayout = (RelativeLayout) findViewById(R.id.yh_date_theme_single_lv_rl);

        backImage = (ImageView) findViewById(R.id.yh_date_theme_single_back_img);
        // Only the back image is wired; listLayout is looked up but given no listener.
        backImage.setOnClickListener(backListener);
    }

    private void initExtras() {
    }

    /**
     * 后退响应监听
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yh_date_theme_single_back_img:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onResponse(HttpResponse hr, int action) {
        // The JSON body is read before the switch, so hr.getJson() runs for every action.
        JSONObject res = hr.getJson();
        switch (action) {
            // result of the join / quit request
            case 201:
                dismissLoading();
                // optInt returns 0 when the field is missing, so a reply without it counts as
                // success; any other value shows the server's message as a toast.
                if (res.optInt(StringDecoder.decode("")) == 0) {
                    Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    showToast(res.optString(StringDecoder.decode("")));
                }
                break;
            default:
                break;
        }
    }

}
