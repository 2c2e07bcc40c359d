/*
 * Main screen after login. With no current user on MyApplication, it defers to ActivityStarter and
 * closes. Otherwise it builds the top bar and bottom tab bar, sends a version check tagged 112 and
 * runs AppInitializer. Each resume selects the home tab, asks for a red-dot refresh and calls
 * updateFragment, which picks between HomeFragment and an alternate home and swaps content only
 * when the choice changes. onResponse handles the version reply and may show UpdateAppDialog; as
 * HomeFragment.TabSwitcher, selectTab logs analytics for negative tab indexes.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import cn.pelderix.meetoftuhao.module.base.init.AppInitializer;
import cn.pelderix.meetoftuhao.module.base.home.HomeFragment;
import cn.pelderix.meetoftuhao.module.base.view.BottomTabBar;
import cn.pelderix.meetoftuhao.module.base.view.UpdateAppDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.PublishDynamicActivity;
import cn.pelderix.meetoftuhao.module.find.activity.SearchActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.umeng.analytics.MobclickAgent;

import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import org.json.JSONObject;

/**
 * 主页Acitivity
 */
public class HomeActivity extends BaseWithRedActivity implements HomeFragment.TabSwitcher {

    private LinearLayout searchLayout;
    private RelativeLayout publishButton, topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a user, no layout is set and finish runs at once; initViews never runs, so the
        // views stay null.
        if (MyApplication.currentUser == null) {
            ActivityStarter.startActivityIfLoggedIn(getContext(), HomeActivity.class);
            finish();
        } else {
            setContentView(R.layout.yh_base_home_yk);

            initViews();
            // The reply comes back through onResponse with tag 112.
            ApiRequests.checkVersion(StringDecoder.decode(""))
                    .send(getContext(), 112, StringDecoder.decode(""));
            AppInitializer.init(getContext());
        }
    }

    // 0: nothing shown yet, 1: default home fragment, 2: alternate home
    private int fragmentState = 0;

    /**
     * Uses fragmentState so repeated resumes do not rebuild the same content. For example, in
     * state 1 with the default home still chosen, a transaction is begun but nothing is replaced
     * or committed. Going from 0 or 1 to the alternate home hides the top bar and hands the
     * transaction to AppInitializer.showAlternateHome. Going from 0 or 2 back to the default shows
     * the bar and commits a new HomeFragment.newInstance(0).
     */
    public void updateFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (AppInitializer.useAlternateHome()) {
            if (fragmentState == 0 || fragmentState == 1) {
                topBar.setVisibility(View.GONE);
                AppInitializer.showAlternateHome(transaction);
            }
            fragmentState = 2;
        } else {
            if (fragmentState == 0 || fragmentState == 2) {
                topBar.setVisibility(View.VISIBLE);
                transaction.replace(R.id.yh_base_home_fragment, HomeFragment.newInstance(0)).commit();
            }
            fragmentState = 1;
        }
    }

    /**
     * Leaves outState empty and skips the base implementation, so nothing is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getContext(), StringDecoder.decode(""));
        bottomTabBar.selectTab(bottomTabBar.homeTab);
        refreshRedDot();

        // Calling this on every resume lets the home content follow a change in
        // AppInitializer.useAlternateHome made while another screen was in front.
        updateFragment();
    }

    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.yh_dynamic_main_top_rl);
        searchLayout = (LinearLayout) findViewById(R.id.yh_dynamic_main_top_left_search_ly);
        publishButton = (RelativeLayout) findViewById(R.id.yh_dynamic_main_top_right_public_btn);
        searchLayout.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);
        bottomTabBar = new BottomTabBar(getContext(), findViewById(R.id.yh_bottom));
    }

    /**
     * One listener serves both top-bar controls and dispatches by view id; any other id is
     * ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yh_dynamic_main_top_left_search_ly:
                    openActivity(SearchActivity.class);
                    break;
                case R.id.yh_dynamic_main_top_right_public_btn:
                    openActivityWithExtra(PublishDynamicActivity.class, StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    break;
                default:
                    break;
            }
        }
    };

    private UpdateAppDialog updateDialog;
    private UpdateInfo updateInfo;

    @Override
    public void onResponse(HttpResponse response, int tag) {
        super.onResponse(response, tag);

        // getJson is read before the tag switch, so it is fetched for every tag, including ones
        // this method does not handle.
        JSONObject jsonObject = response.getJson();
        switch (tag) {
            case 112:
                // optInt returns 0 when the field is missing, so a reply without it is treated as
                // success too.
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    updateInfo = BeanParser.parseUpdateInfo(response.getJson());
                    // The server version string is parsed as an integer, for example "12" against
                    // an installed version code of 10 gives 12 > 10 and the dialog is shown. A
                    // non-numeric string throws NumberFormatException here.
                    if (Integer.valueOf(updateInfo.getVersion()) > MyApplication.getInstance().getVersionCode()) {
                        // One of two decoded values is stored under the same key, recording
                        // whether a newer version exists.
                        Prefs.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                        showUpdateDialog();
                    } else {
                        Prefs.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
                break;
        }
    }

    /**
     * 显示升级应用对话框
     */
    void showUpdateDialog() {
        updateDialog = new UpdateAppDialog(getContext(), R.style.Dialog);
        updateDialog.contentTx.setText(updateInfo.getContent());
        updateDialog.promptTx.setText(StringDecoder.decode(""));
        updateDialog.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateInfo.isForced()) {
                    MyApplication.exitApp(getContext());
                    updateDialog.dismiss();
                    return;
                }
                updateDialog.dismiss();
            }
        });
        updateDialog.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(updateInfo.getUrl());
                    Intent intent = new Intent(StringDecoder.decode(""), uri);
                    startActivity(intent);
                } catch (Exception e) {
                }

                updateDialog.dismiss();
            }
        });
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes every key, back included, so a forced update dialog
                // cannot be closed by a key; for an optional update keys pass through.
                return updateInfo.isForced();
            }
        });
        updateDialog.show();
    }

    @Override
    public void refreshRedDot() {
        Logger.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
        // Message 7 goes to whichever handler is current; the default one below ignores every
        // code.
        handler.obtainMessage(7).sendToTarget();
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Every key routed here asks for exit confirmation and is reported as handled.
        confirmExit();
        return true;
    }

    public void setHandler(Handler handler) {
        // Replacing the handler and refreshing at once makes the new handler receive a message 7
        // right away.
        this.handler = handler;
        refreshRedDot();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    @Override
    public void selectTab(int index) {
        // Indexes -3, -2 and -1 each log a different analytics event, 1 dismisses the loading
        // dialog, and any other index does nothing.
        switch (index) {
            case -3:
                MobclickAgent.onEvent(getContext(), StringDecoder.decode(""));
                break;
            case -2:
                MobclickAgent.onEvent(getContext(), StringDecoder.decode(""));
                break;
            case -1:
                MobclickAgent.onEvent(getContext(), StringDecoder.decode(""));
                break;
            case 1:
                dismissLoadingDialog();
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int size) {
        }

        @Override
        public void onPageSelected(int index) {
        }
    };

}
