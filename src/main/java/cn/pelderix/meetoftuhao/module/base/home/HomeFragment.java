/*
 * Runs the home tab: a pull-to-refresh feed of dynamics under a header that holds a scrolling
 * notice, a pinned topic banner and an ad carousel. The layout is inflated once, any cached Home
 * is shown at once, and page 1 is requested 300 ms later. Tag 114 responses are parsed in the
 * background into home and written to the cache, then rebuild the header and list on the main
 * thread; tag 115 appends further pages. One Handler, also given to HomeActivity and both
 * adapters, routes message codes: 35 advances the carousel, 33 and 34 handle ad and date-theme
 * taps, 701 and 702 open dynamic details, and 703, 118 and 704 send a greeting and then update the
 * chat caches.
 */
package cn.pelderix.meetoftuhao.module.base.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.Home;
import cn.pelderix.meetoftuhao.bean.HomeDynamicList;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.base.BaseFragment;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.module.base.adapter.AdPagerAdapter;
import cn.pelderix.meetoftuhao.module.base.adapter.DynamicListAdapter;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.init.AppInitializer;
import cn.pelderix.meetoftuhao.module.base.common.HomeView;
import cn.pelderix.meetoftuhao.module.base.view.internal.HomeListView;
import cn.pelderix.meetoftuhao.module.base.view.internal.PLA_AbsListView;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.SingleThemeActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicListActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.view.ExitConfirmDialog;
import cn.pelderix.meetoftuhao.module.setting.FeedBackActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.FastBlur;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.analytics.AnalyticsEvents;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;
import frame.upload.HttpResponse;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The host activity must be a HomeActivity that also implements TabSwitcher; onAttach casts to
 * both and fails otherwise.
 */
public class HomeFragment extends BaseFragment implements HomeView {
    /**
     * Bundle key that newInstance writes and onCreateView reads back to get the tab position.
     */
    private static final String ARG_POSITION = StringDecoder.decode("");
    private View rootView;
    /**
     * Stays -1 if the fragment was created without an arguments bundle.
     */
    private int position = -1;//表示所在的容器页的tab位置
    /**
     * Replaced wholesale by loadCachedHome, where a cache miss leaves it null, and by the
     * background parse of each successful 114 response.
     */
    private Home home = new Home();
    private Cache<Home> homeCache;
    /**
     * Set to true only when loadCachedHome finds a cached Home.
     */
    private boolean hasHomeData;//是否由缓存的有效的数据展示
    /**
     * Device metrics from MyApplication, assigned in initViews and used by setupTopics to size the
     * pinned banner.
     */
    private ScreenScaler screen;

    //request code
    private final int requestCode = 201;

    /**
     * 动态列表的header
     */
    private View headerView;
    /**
     * Filled and made to scroll by setupNotice; its layout takes notice clicks through
     * clickListener.
     */
    private TextView noticeText;//公告
    private SimpleDraweeView topDynamicImage;//顶置图片

    /**
     * 广告控件
     */
    private ViewPager adPager;
    /**
     * Holds one dot per real ad; createDots rebuilds its children each time setupAds shows ads.
     */
    private LinearLayout adDotsLayout;
    private AdPagerAdapter adPagerAdapter;

    /**
     * 广告点击后 短暂的展示控件
     */
    private RelativeLayout adClickView;
    /**
     * Shows a blurred image from loadBlurredImage while the promoted app is being set up.
     */
    private SimpleDraweeView adClickImage;
    private ProgressBar progressBar; //展示进度条
    private TextView adProgressText;  //进度条文本内容

    /**
     * 话题
     */
    private List<Topic> otherTopics;

    /**
     * siftMoreLayout opens the topic list; noticeLayout is shown or hidden by setupNotice
     * depending on the notice text.
     */
    private LinearLayout siftMoreLayout, noticeLayout;
    /**
     * Visible only when the first topic has an image; clickListener's pinned-topic branch checks
     * the same condition.
     */
    private RelativeLayout topDynamicLayout;
    private LinearLayout dynamicsAboveLayout;
    /**
     * True only when more than one ad is shown; it turns on the 5-second auto scroll in onResume
     * and the index wrapping in AdPageChangeListener.
     */
    private boolean adLoopEnabled = false;//是否支持广告轮播
    /**
     * Set just before loadCachedHome in onCreateView so that the first network request gets
     * scheduled.
     */
    private boolean isFirstLoad;

    /**
     * Index into dynamicList set by message 701; onActivityResult uses it to update that item's
     * user after the detail screen returns.
     */
    private int clickedPosition; //点击的条目

    // the listener to switch tab
    private TabSwitcher tabSwitcher;

    /**
     * Message code for one carousel step; onStop removes it and onResume and setupAds post it
     * again.
     */
    private final int adScrollWhat = 35;

    /**
     * Created on the main thread, so every branch may touch views; the adapters and HomeActivity
     * post the codes below to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Moves one page right every 5000 ms and never wraps here. With ads [A,B,C] the
                // pager holds [C,A,B,C,A]; stepping from index 3 to 4 lands on the copy of A, and
                // AdPageChangeListener maps 4 back to 1 and snaps there once scrolling stops.
                case adScrollWhat://循环轮播
                    int cur_p = adPager.getCurrentItem();
                    adPager.setCurrentItem(++cur_p);
                    // Re-posting itself keeps the loop going until removeMessages(adScrollWhat) is
                    // called.
                    sendEmptyMessageDelayed(adScrollWhat, 5000);
                    break;
                // msg.obj is the list index; currentDynamic is kept so the 118 response and
                // message 704 know which user the greeting concerns.
                case 703://请求用户详情
                    currentDynamic = dynamicList.getDynamics().get((Integer) msg.obj);
                    requestUserDetail();
                    break;
                // Posted by MessageUtils.sendTextMessage, which the 118 branch calls with 704; it
                // depends on greet and currentDynamic from that branch.
                case 704://打招呼消息发送后更新本地缓存
                    User user = currentDynamic.getUser();
                    if (user != null && greet != null) {
                        greet.getMessageCount();
                        Integer cost = greet.getCost();
                        // The per-user cache is keyed by the user id as a string: it is created
                        // with smoking, cost, a true flag and sex stored as strings when missing,
                        // and only those fields are updated when it exists. A null Integer becomes
                        // a decoded default string.
                        cacheMap = MessageUtils.getUserCache("" + user.getUserId().longValue());
                        if (cacheMap == null) {
                            cacheMap = new ConcurrentHashMap<String, Object>();
                            cacheMap.put(StringDecoder.decode(""), user.getSmoking() == null ? StringDecoder.decode("") : "" + user.getSmoking().intValue());
                            cacheMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            cacheMap.put(StringDecoder.decode(""), cost == null ? StringDecoder.decode("") : "" + cost.intValue());
                            cacheMap.put(StringDecoder.decode(""), true);
                            cacheMap.put(StringDecoder.decode(""), user.getSex() == null ? StringDecoder.decode("") : "" + user.getSex().intValue());
                            MessageUtils.saveUserCache("" + user.getUserId().longValue(), cacheMap);
                        } else {
                            MessageUtils.updateUserCache("" + user.getUserId().longValue(), null,
                                    cost == null ? StringDecoder.decode("") : "" + cost.intValue(), true,
                                    user.getSmoking() == null ? StringDecoder.decode("") : "" + user.getSmoking().intValue(),
                                    user.getSex() == null ? StringDecoder.decode("") : "" + user.getSex().intValue(),
                                    null, null, null);
                        }

                        MessageUtils.setUserState("" + user.getUserId().longValue(), 1);

                        // 最近消息不超过一条时移除会话
                        RongIM.getInstance().getLatestMessages(
                                Conversation.ConversationType.PRIVATE, "" + user.getUserId().longValue(),
                                2, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                                    @Override
                                    public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                                        handleMessages(messages);
                                    }

                                    // On an error the conversation is left in place.
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }

                                    public void handleMessages(List<io.rong.imlib.model.Message> messages) {
                                        // Fetching at most two messages is enough to tell zero or
                                        // one message from more; a null list counts as empty, and
                                        // in that case the private conversation is removed.
                                        if (messages == null || messages.size() <= 1) {
                                            RongIM.getInstance().removeConversation(
                                                    Conversation.ConversationType.PRIVATE, "" + user.getUserId().longValue(), null);
                                        }
                                    }
                                });
                    }
                    break;
                // Opening a picture requires login; otherwise the tapped dynamic is wrapped as a
                // one-item list whose single picture is its own image and text.
                case 701:// 点击图片
                    if (MyApplication.currentUser == null) {
                        ActivityStarter.startLoginWithFlag(getActivity(), HomeActivity.class, StringDecoder.decode(""), true);
                    } else {
                        clickedPosition = (int) msg.obj;
                        Dynamic dynamic = dynamicList.getDynamics().get(clickedPosition);
                        // The view count is raised locally so the list shows it after the next
                        // adapter update.
                        dynamic.setViewCount(dynamic.getViewCount() + 1);

                        ArrayList<MultiPictureBean> pictures = new ArrayList<>();
                        MultiPictureBean bean = new MultiPictureBean();
                        bean.setImage(dynamic.getImage());
                        bean.setText(dynamic.getText());
                        pictures.add(bean);
                        dynamic.setPictures(pictures);
                        List<Dynamic> list = new ArrayList<>();
                        list.add(dynamic);

                        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                        intent.putExtra(StringDecoder.decode(""), (Serializable) list);
                        intent.putExtra(StringDecoder.decode(""), clickedPosition);
                        intent.putExtra(StringDecoder.decode(""), true);
                        // The result returns through onActivityResult under requestCode, with
                        // clickedPosition still pointing at this item.
                        startActivityForResult(intent, requestCode);
                    }
                    break;
                // Requires login; msg.obj is unboxed to long and used as a dynamic id, for example
                // by the pinned-topic branch of clickListener for type 2 topics. The detail opens
                // at index 0 and returns no result.
                case 702:
                    if (MyApplication.currentUser == null) {
                        ActivityStarter.startLoginWithFlag(getActivity(), HomeActivity.class, StringDecoder.decode(""), true);
                    } else {
                        long position = (long) msg.obj;
                        Dynamic dynamic = new Dynamic();
                        dynamic.setDynamicId(position);

                        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                        List<Dynamic> list = new ArrayList<>();
                        list.add(dynamic);
                        intent.putExtra(StringDecoder.decode(""), (Serializable) list);
                        intent.putExtra(StringDecoder.decode(""), 0);
                        startActivity(intent);
                    }
                    break;
                // ad.getType() picks the target, and imageUrl carries different data per type:
                // types 2, 3, 12, 13 and 14 parse it as a long, which throws for non-numeric text
                // since nothing catches it here; types 6 and 7 use it as a URL; types 10 and 11
                // pass it as a theme id only when it is non-empty.
                case 33://广告点击
                    Ad ad = (Ad) msg.obj;
                    Logger.log(StringDecoder.decode(""), "" + ad.getType());
                    switch (ad.getType()) {
                        case 2:
                            Prefs.putLong(StringDecoder.decode(""), Long.valueOf(ad.getImageUrl()).longValue());
                            Prefs.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                            startActivityClearTop(DetailTestActivitiy.class);
                            break;
                        case 3:
                            MyApplication.setJumpMall(new JumpMall(3, "", Long.valueOf(ad.getImageUrl()).longValue()));
                            ActivityStarter.startActivity(getActivity(), MallDetailActivity.class);
                            break;
                        case 6:
                            startActivityWithExtra(EmbedHtmlActivity.class, StringDecoder.decode(""), ad.getImageUrl());
                            break;
                        case 8:
                            startActivity2(FeedBackActivity.class);
                            break;
                        case 9:
                            startActivityNewTask(DateThemeListActivity.class);
                            break;
                        case 10:
                            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                                ActivityStarter.startActivityWithSerializable(getActivity(), SingleThemeActivity.class, StringDecoder.decode(""), ad.getImageUrl());
                            }
                            break;
                        case 11:
                            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                                ActivityStarter.startActivityWithSerializable(getActivity(), DateThemeDetailActivity.class, StringDecoder.decode(""), ad.getImageUrl());
                            }
                            break;
                        case 12:
                        case 13:
                            if (MyApplication.currentUser == null) {
                                ActivityStarter.startLoginWithFlag(getActivity(), HomeActivity.class, StringDecoder.decode(""), true);
                            } else {
                                Dynamic dynamic1 = new Dynamic();
                                dynamic1.setDynamicId(Long.valueOf(Long.parseLong(ad.getImageUrl())));

                                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                                List<Dynamic> list = new ArrayList<>();
                                list.add(dynamic1);
                                intent.putExtra(StringDecoder.decode(""), (Serializable) list);
                                intent.putExtra(StringDecoder.decode(""), 0);
                                startActivity(intent);
                            }
                            break;
                        case 14:
                            Prefs.putLong(StringDecoder.decode(""), Long.parseLong(ad.getImageUrl()));
                            Prefs.putString(StringDecoder.decode(""), ad.getLinkUrl());
                            startActivity2(DynamicTopicActivity.class);
                            break;
                        case 16:
                            startActivityNewTask(RechargeVoiceActivity.class);
                            break;
                        // A URI is opened with a decoded action; any exception, such as no
                        // activity to handle the intent, is swallowed, so the tap does nothing.
                        case 7:
                            try {
                                Uri uri = Uri.parse(ad.getImageUrl());
                                Intent intent = new Intent(StringDecoder.decode(""), uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                HomeFragment.this.startActivity(intent);
                            } catch (Exception e) {

                            }
                            break;
                        // linkUrl holds a package name, as openOrDownload and setupAds treat it.
                        // When AppInitializer.requiresDialog approves the status, a confirm dialog
                        // is shown if the network is up and a toast otherwise, and the handler
                        // returns at once; in other cases the app is launched or installed
                        // directly.
                        case 18:
                            AnalyticsEvents.onAdClick(ad.getLinkUrl());

                            if (AppInitializer.requiresDialog(ad.getStatus())) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    HomeFragment.this.showAdDownloadDialog(ad.getTitle());
                                } else {
                                    HomeFragment.this.showToast(StringDecoder.decode(""));
                                }
                                return;
                            } else {
                                openOrDownload(ad.getLinkUrl(), ad.getImageUrl());
                            }

                            break;
                    }
                    break;

                // Only theme types 1 and 2 react; type 1 requires login, type 2 opens the detail
                // page without it, and other types are ignored.
                case 34://跳转到约会活动详情
                    DateTheme dateTheme = (DateTheme) msg.obj;
                    Logger.log("", dateTheme.getTitle());
                    switch (dateTheme.getThemeType()) {
                        case 1://已报名进入单人页面，未报名进入活动详情
                            if (MyApplication.currentUser == null) {
                                ActivityStarter.startLoginWithFlag(getActivity(), HomeActivity.class, StringDecoder.decode(""), true);
                            } else {
                                if (dateTheme.isJoined()) {
                                    ActivityStarter.startActivityWithSerializable(getActivity(), SingleThemeActivity.class, StringDecoder.decode(""), "" + dateTheme.getThemeId());
                                } else {
                                    ActivityStarter.startActivityWithSerializable(getActivity(), DateThemeDetailActivity.class, StringDecoder.decode(""), "" + dateTheme.getThemeId());
                                }
                            }
                            break;
                        case 2:
                            ActivityStarter.startActivityWithSerializable(getActivity(), DateThemeDetailActivity.class, StringDecoder.decode(""), "" + dateTheme.getThemeId());
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called with the ad's linkUrl as a package name and its imageUrl as the download address.
     * There are three outcomes: an installed app is launched and dropped from the whitelist; an
     * existing file in public Downloads named after the package is opened for install and
     * whitelisted if it parses as an APK, or a toast is shown if not; with no file, the APK is
     * downloaded under that same name when online, whitelisted and logged to analytics, and a
     * toast is shown either way.
     */
    private void openOrDownload(String packageName, String downUrl) {
        if (AppUtils.isInstalled(getContext(), packageName)) {
            // 已安装
            AppUtils.launchApp(getActivity(), packageName);
            AppUtils.removeFromWhiteList(packageName); // 从白名单中去除
        } else {
            // 1.是否存在安装包
            File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), packageName + StringDecoder.decode(""));

            if (AppUtils.fileExists(apk)) { // 存在文件
                // 2.校验是否为安装文件
                if (AppUtils.isApkArchive(getContext(), apk.getPath())) {
                    // 添加至白名单中
                    AppUtils.openFileUri(getContext(), Uri.fromFile(apk));
                    AppUtils.addToWhiteList(packageName);
                } else {
                    showToast(StringDecoder.decode(""));
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    AppUtils.downloadApk(getContext(), downUrl, apk.getName());
                    AppUtils.addToWhiteList(packageName);
                    AnalyticsEvents.onApkDownload(packageName);
                    showToast(StringDecoder.decode(""));
                } else {
                    showToast(StringDecoder.decode(""));
                }
            }
        }
    }

    /**
     * 返回一个homefragment实例
     *
     * @param position 代表第几个tab
     */
    public static HomeFragment newInstance(int position) {
        // Arguments set through setArguments are restored by the framework when it recreates the
        // fragment, which is why onCreateView reads position from them and not from a field.
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public HomeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Handing this handler to the activity lets it post the same message codes the adapters
        // use.
        homeActivity = (HomeActivity) activity;
        homeActivity.setHandler(handler);

        try {
            tabSwitcher = (TabSwitcher) activity;
        } catch (ClassCastException e) {
            // The rethrow keeps the failure type and appends a decoded message to the activity's
            // description.
            throw new ClassCastException(activity.toString()
                    + StringDecoder.decode(""));
        }

    }

    /**
     * rootView survives view destruction, so inflating and setup happen only on the first call and
     * later calls reuse the same tree with its state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater
                    .inflate(R.layout.yh_base_home_first_frag, container,
                            false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                position = bundle.getInt(ARG_POSITION);
            }
            // initListView must run before initViews because it inflates headerView, which
            // initViews searches; loadCachedHome needs both because it writes to their views.
            initListView();
            initViews();
            isFirstLoad = true;
            loadCachedHome();
        }

        // A reused rootView may still belong to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The decoded preference works as a one-shot flag: it is cleared, AppInitializer is reset
        // and a refresh is started.
        if (Prefs.getBoolean(StringDecoder.decode(""))) {
            Prefs.putBoolean(StringDecoder.decode(""), false);
            AppInitializer.reset(getActivity());
            listView.startRefresh();
        }
        if (adLoopEnabled) {
            // Removing first ensures only one tick is pending, because two would make the carousel
            // advance twice as fast.
            handler.removeMessages(adScrollWhat);
            handler.sendEmptyMessageDelayed(adScrollWhat, 5000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ticks stop while the fragment is not visible; onResume restarts them only if
        // adLoopEnabled.
        handler.removeMessages(adScrollWhat);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private HomeListView listView;
    private DynamicListAdapter adapter;
    private HomeActivity homeActivity;
    private ImageView backTopButton;
    private TextView nullText;

    /**
     * The header is inflated without a parent, which the lint suppression covers.
     */
    @SuppressLint("InflateParams")
    private void initListView() {
        listView = (HomeListView) rootView.findViewById(R.id.list);
        listView.setCanRefresh(true);//用户可刷新
        listView.setCanLoadMore(true);//可加载更多
        listView.setOnRefreshListener(refreshListener);
        listView.setOnLoadListener(loadMoreListener);
        // The scroll listener is assigned as a field; loadCachedHome and the 114 response assign
        // it again after updating the data.
        listView.onScrollListener = scrollListener;

        headerView = getActivity().getLayoutInflater().inflate(R.layout.yh_base_home_header_yk, null);

        // initAdViews must find the ad views inside headerView before the header is added to the
        // list.
        initAdViews();//广告栏
        listView.addHeaderView(headerView);//加入顶部header视图

        // The adapter starts empty and shares the handler, so list items can post the codes
        // handled above.
        adapter = new DynamicListAdapter(getActivity(), handler, new ArrayList<Dynamic>());
        listView.setAdapter(adapter);
    }

    /**
     * Called from the type 18 ad branch with the ad's title, which is passed through
     * AppUtils2.toImageUrl to build the blurred background. Only confirming starts AppInitializer
     * with this fragment and reveals the overlay with its click listener cleared; cancel just
     * closes the dialog.
     */
    private void showAdDownloadDialog(String url) {
        final ExitConfirmDialog dialog = new ExitConfirmDialog(getContext(), 3);
        dialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                AppInitializer.start(getContext(), HomeFragment.this);
                adClickView.setVisibility(View.VISIBLE);
                adClickView.setOnClickListener(null);
                loadBlurredImage(adClickImage, Uri.parse(AppUtils2.toImageUrl(url)));//模糊背景
                adProgressText.setText(StringDecoder.decode(""));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a Fresco request whose postprocessor runs FastBlur on the decoded bitmap; this
     * process(Bitmap) override changes that bitmap in place, which is what gets displayed. Passing
     * the old controller lets Fresco reuse it.
     */
    public void loadBlurredImage(SimpleDraweeView sv, final Uri uri) {
        BasePostprocessor basePostprocessor = new BasePostprocessor() {
            @Override
            public String getName() {
                return StringDecoder.decode("");
            }

            @Override
            public void process(Bitmap bitmap) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                FastBlur.blur(bitmap, 16, true);
            }

        };

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(basePostprocessor).build();
        sv.setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .setOldController(sv.getController()).build());
    }

    /**
     * 读取缓存中的home内容
     */
    private void loadCachedHome() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        homeCache = new Cache<Home>();
        home = homeCache.get(StringDecoder.decode(""));
        if (home != null) {
            hasHomeData = true;
            // setupNotice is called whenever a Home was found, so a cached Home is expected to
            // carry a notice.
            setupNotice();
            if (home.getTopics() != null) {//置顶话题
                setupTopics();
            }
            if (home.getAds() != null) {
                setupAds();
            }

            dynamicList = home.getDynamicList();//动态
            if (dynamicList != null && dynamicList.getDynamics() != null) {
                hasMore = false;
                adapter.updateData(dynamicList.getDynamics());
                listView.onScrollListener = scrollListener;
            }
        }
        if (isFirstLoad) {
            //延迟 去请求
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // First request: page 1 with 5 items under tag 114, delayed 300 ms after the
                    // cached content is drawn.
                    requestPage(1, 5, 114);
                }
            }, 300);
        }
    }

    /**
     * Intentionally empty: loading is driven by loadCachedHome and the list listeners.
     */
    @Override
    protected void loadData() {
    }

    /**
     * The what value comes back as actionTag in handleResponseInBackground, handleResponse and
     * handleRequestFailure, which is how 114 and 115 responses are told apart.
     */
    private void requestPage(int page, int limit, int what) {
        ApiRequests
                .getStores(page, limit)
                .send(getFragment(), what);
    }

    /**
     * Points at home's own topic list after setupTopics; no copy is made.
     */
    private List<Topic> noticeTopics = new ArrayList<>();

    /**
     * True until the first cached or network Home arrives; while true, load-more just re-requests
     * page 1 under 114, and afterwards it pages through dynamicList under 115.
     */
    private boolean hasMore = true;
    HomeListView.OnRefreshListener refreshListener = new HomeListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // Ending a load-more in progress first keeps the two indicators from running together;
            // the 114 response then replaces everything.
            listView.onLoadMoreComplete();
            requestPage(1, 3, 114);
        }
    };

    HomeListView.OnLoadListener loadMoreListener = new HomeListView.OnLoadListener() {
        @Override
        public void onLoad() {//加载更多
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // Offline, the load indicator is kept for 500 ms before it is cleared and a toast is
            // shown.
            listView.onRefreshComplete();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (hasMore) {
                    requestPage(1, 3, 114);
                } else {
                    if (!dynamicList.hasNextPage()) { // 没有下一页
                        showToast(StringDecoder.decode(""));
                        listView.onLoadMoreComplete();
                    } else {
                        // Page numbers come from dynamicList, which the 115 response updates after
                        // each appended page.
                        requestPage(dynamicList.getNextPage(), 3, 115);//有下一页数据
                    }
                }
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onLoadMoreComplete();
                        showToast(StringDecoder.decode(""));
                    }
                }, 500);
            }
        }
    };
    private PLA_AbsListView.OnScrollListener scrollListener = new PLA_AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The back-to-top button appears only once the first visible position is above 1.
            if (firstVisibleItem > 1) {
                backTopButton.setVisibility(View.VISIBLE);
            } else {
                backTopButton.setVisibility(View.GONE);
            }

        }
    };
    /**
     * Shared by the back-to-top button, the more link, the pinned topic banner and the notice bar,
     * told apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {//点击回到顶部
                case R.id.yh_newhome_back_top_iv:
                    // The jump happens only when AppUtils2.checkIntervalElapsed(500) allows it,
                    // and the list's cache is cleared before scrolling to position 0.
                    if (AppUtils2.checkIntervalElapsed(500)) {
                        AppUtils2.clearPlaListViewCache(listView);
                        listView.setSelectionFromTop(0, 0);
                    }
                    break;
                case R.id.yh_home_header_dynamic_sift_more_ll://更多
                    startActivity2(DynamicTopicListActivity.class);
                    break;
                case R.id.yh_home_header_top_dynamic_rl:
                    // Uses the same condition under which setupTopics made the banner visible.
                    // Type 1 asks the host to select tab -3, stores the topic id and title in
                    // preferences and opens the topic page; type 2 sends the topic id to message
                    // 702.
                    if ((home.getTopics().size() > 0) && !TextUtils.isEmpty(home.getTopics().get(0).getImage())) {
                        if (1 == home.getTopics().get(0).getType()) {
                            tabSwitcher.selectTab(-3);
                            Prefs.putLong(StringDecoder.decode(""), home.getTopics().get(0).getTopicId().longValue());
                            Prefs.putString(StringDecoder.decode(""), home.getTopics().get(0).getTitle());
                            Logger.log(StringDecoder.decode(""), "" + home.getTopics().get(0).getTitle());
                            startActivity2(DynamicTopicActivity.class);
                        } else if (2 == home.getTopics().get(0).getType()) {
                            handler.obtainMessage(702, home.getTopics().get(0).getTopicId()).sendToTarget();
                        }
                    }
                    break;
                case R.id.yh_home_header_notice_ll://公告
                    // Without a Home or notice, VIP users get nothing and everyone else is sent to
                    // VipActivity with decoded extras.
                    if (home == null || home.getNotice() == null) {
                        if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isVip()) {
                            return;
                        } else {
                            startActivityWithExtra(VipActivity.class, StringDecoder.decode(""), StringDecoder.decode(""));
                            return;
                        }
                    }
                    //加载内嵌html
                    if (home.getNotice().getType() == 1) {
                        startActivityWithExtras(EmbedHtmlActivity.class, StringDecoder.decode(""), home.getNotice().getUrl(), StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (home.getNotice().getType() == 2) {

                    } else if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isVip()) {

                    } else {
                        startActivityWithExtra(VipActivity.class, StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    break;
            }
        }
    };

    /**
     * Requires currentDynamic, which message 703 sets; nothing happens if it has no user. The
     * user's sex must be non-null because it is unboxed, and a null credit is sent as 1. The
     * loading dialog is dismissed by the 118 branch of handleResponse.
     */
    protected void requestUserDetail() {
        if (currentDynamic.getUser() != null) {
            showLoadingDialog(null);
            ApiRequests.getSearchResult(
                    "" + currentDynamic.getUser().getUserId().longValue(), "" + currentDynamic.getUser().getSex().intValue(),
                    currentDynamic.getUser().getCredit() == null ? 1 : currentDynamic.getUser().getCredit().intValue())
                    .send(getFragment(), 118, StringDecoder.decode(""));
        }
    }

    private Dynamic currentDynamic;// 存储召唤的，或者点击浏览的对象
    /**
     * Parsed from the 118 response and read by message 704 after the greeting text has been sent.
     */
    private Greet greet;
    /**
     * The last user cache map that message 704 fetched or created.
     */
    private ConcurrentHashMap<String, Object> cacheMap;

    /**
     * Requires home and its notice to be non-null. MARQUEE ellipsizing scrolls only while the
     * TextView is selected, hence setSelected(true); a repeat limit of -1 makes it scroll forever.
     */
    private void setupNotice() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!TextUtils.isEmpty(home.getNotice().getContent())) {

            noticeText.setText(home.getNotice().getContent());
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            noticeText.setMarqueeRepeatLimit(-1);
            noticeText.setFocusable(true);
            noticeText.setFocusableInTouchMode(true);
            noticeText.setSelected(true);

        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 话题列表
     */
    private void setupTopics() {
        // 顶置图片
        noticeTopics = home.getTopics();
        // The first topic becomes the banner only if it has an image, and it is then removed from
        // the other topics; without an image it stays there and the banner is hidden. An empty
        // list hides the whole section above the dynamics.
        List<Topic> otherTopics = new ArrayList<Topic>();
        otherTopics.addAll(noticeTopics);
        boolean isTopicShow = false;
        if (noticeTopics.size() > 0) {
            if (!TextUtils.isEmpty(noticeTopics.get(0).getImage())) {
                isTopicShow = true;
                otherTopics.remove(0);// 另外的话题去掉第一个
                topDynamicLayout.setVisibility(View.VISIBLE);
            } else {
                topDynamicLayout.setVisibility(View.GONE);// 第一个话题
            }
            dynamicsAboveLayout.setVisibility(View.VISIBLE);
        } else {
            dynamicsAboveLayout.setVisibility(View.GONE);
        }


        this.otherTopics = new ArrayList<Topic>();
        this.otherTopics.addAll(otherTopics);

        if (isTopicShow) { // 展示置顶活动
            // Keeps a 176:718 height-to-width ratio with integer math, multiplying before
            // dividing. If screen.width is 1080 and screen.scale(16) returns 48, the height is
            // 1032 * 176 / 718 = 252.
            int width = (screen.width - screen.scale(16)) * 176 / 718;
            topDynamicImage.getLayoutParams().height = width;
            topDynamicImage.setImageURI(Uri.parse(AppUtils2.toImageUrl(noticeTopics.get(0).getImage())));
            topDynamicLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * 广告
     */
    private void setupAds() {

        if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isVip()) {
            adPager.setVisibility(View.GONE);
            adDotsLayout.setVisibility(View.GONE);
            return;
        }
        // 广告栏
        if (home.getAdMode() != 0 && (home.getAdMode() != 1 || MyApplication.isSecondaryMode()) && (home.getAdMode() != 2 || !MyApplication.isSecondaryMode())) {
            adPager.setVisibility(View.GONE);
            adDotsLayout.setVisibility(View.GONE);
        } else {
            List<Ad> ads = new ArrayList<Ad>();
            for (int i = 0; i < home.getAds().size(); i++) {
                Ad temp = home.getAds().get(i);
                if (temp.getPosition() == 0 || (temp.getPosition() == 1 && !MyApplication.isSecondaryMode())
                        || (temp.getPosition() == 2 && MyApplication.isSecondaryMode())) {
                    // A type 18 ad whose package in linkUrl is already installed is skipped.
                    if (temp.getType() == 18 && AppUtils.isInstalled(getContext(), temp.getLinkUrl())) {
                        // 不可进入
                    } else {
                        // The fields are copied into new Ad objects so the list handed to the
                        // pager is separate from home's ads.
                        Ad ad = new Ad();
                        ad.setType(temp.getType());
                        ad.setImageUrl(temp.getImageUrl());
                        ad.setLinkUrl(temp.getLinkUrl());
                        ad.setStatus(temp.getStatus());
                        ad.setTitle(temp.getTitle());
                        ad.setPosition(temp.getPosition());
                        ads.add(ad);
                    }
                }
            }
            if (!ads.isEmpty()) {
                adPager.setVisibility(View.VISIBLE);
                adDotsLayout.setVisibility(View.VISIBLE);
                int count = ads.size();
                List<ImageView> imageViews = createDots(count, adDotsLayout);

                // With several ads, the last one is put in front and the first one at the end so
                // the carousel can wrap: [A,B,C] becomes [C,A,B,C,A]. The dots stay at the real
                // count of 3, while the listener gets 5.
                if (count > 1) {
                    adLoopEnabled = true;
                    Ad first = ads.get(0);
                    ads.add(0, ads.get(count - 1));
                    ads.add(first);

                    handler.removeMessages(adScrollWhat);
                    handler.sendEmptyMessageDelayed(adScrollWhat, 5000);
                } else {
                    adLoopEnabled = false;
                }

                adPagerAdapter = new AdPagerAdapter(getActivity(), handler, ads);
                adPager.setAdapter(adPagerAdapter);
                // Starting at index 1 shows the first real ad with its wrap copy to the left.
                adPager.setCurrentItem(adLoopEnabled ? 1 : 0);
                adPager.setOnPageChangeListener(new AdPageChangeListener(ads.size(), imageViews));
            } else {
                adPager.setVisibility(View.GONE);
                adDotsLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Turns a pager index into a dot index. With wrapping, the copy at 0 maps to pageCount - 2 and
     * the copy at pageCount - 1 maps to 1, and the dot is that index minus 1: with 5 pages,
     * selecting 0 gives page 3 and dot 2, and selecting 4 gives page 1 and dot 0. currentPage
     * keeps the mapped index for the snap below.
     */
    class AdPageChangeListener implements ViewPager.OnPageChangeListener {

        private int currentPage;
        private int pageCount;
        private List<ImageView> dots;

        public AdPageChangeListener(int pageCount, List<ImageView> dots) {
            super();
            this.pageCount = pageCount;
            this.dots = dots;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling settles on a wrap copy, the pager jumps without animation to its
            // twin, so the jump is not seen.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                adPager.setCurrentItem(currentPage, false);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            if (adLoopEnabled) {
                if (arg0 < 1) {
                    arg0 = pageCount - 1 - 1;
                } else if (arg0 > pageCount - 1 - 1) {
                    arg0 = 1;
                }
                currentPage = arg0;
                arg0--;
            } else {
                currentPage = arg0;
            }
            dots.get(arg0).setImageResource(R.drawable.home_dot_focused);

            for (int i = 0; i < dots.size(); i++) {
                if (i != arg0) {
                    dots.get(i).setImageResource(R.drawable.home_dot_normal);
                }
            }
        }
    }

    /**
     * Old dots are removed first so repeated setupAds calls don't add more. Each dot is a square
     * of deviceInfo.scale(7) with 8 raw pixels of side margin, and only the first starts focused.
     */
    private List<ImageView> createDots(int count, LinearLayout layout) {
        List<ImageView> imageViews = new ArrayList<ImageView>();
        layout.removeAllViews();
        int width = MyApplication.deviceInfo.scale(7);
        for (int i = 0; i < count; i++) {
            ImageView dotView = new ImageView(getActivity());
            if (i == 0) {
                dotView.setImageResource(R.drawable.home_dot_focused);
            } else {
                dotView.setImageResource(R.drawable.home_dot_normal);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(8, 0, 8, 0);
            lp.width = width;
            lp.height = width;
            dotView.setLayoutParams(lp);
            layout.addView(dotView);
            imageViews.add(dotView);
        }

        return imageViews;
    }

    /**
     * headerView must already be inflated by initListView; screen is set here, and setupTopics
     * needs it, so this must run before loadCachedHome.
     */
    private void initViews() {
        backTopButton = (ImageView) rootView.findViewById(R.id.yh_newhome_back_top_iv);//返回顶部
        nullText = (TextView) rootView.findViewById(R.id.yh_newhome_null_tx);
        dynamicsAboveLayout = (LinearLayout) headerView.findViewById(R.id.yh_home_dynamicsabove_ly);//动态上界面

        topDynamicLayout = (RelativeLayout) headerView.findViewById(R.id.yh_home_header_top_dynamic_rl);//置顶图片
        topDynamicImage = (SimpleDraweeView) headerView.findViewById(R.id.yh_home_header_top_dynamic_img);
        noticeText = (TextView) headerView.findViewById(R.id.yh_home_header_notice_tx);//公告
        noticeLayout = (LinearLayout) headerView.findViewById(R.id.yh_home_header_notice_ll);//公告
        siftMoreLayout = (LinearLayout) headerView.findViewById(R.id.yh_home_header_dynamic_sift_more_ll);
        siftMoreLayout.setOnClickListener(clickListener);//更多
        noticeLayout.setOnClickListener(clickListener);//公告
        screen = MyApplication.deviceInfo;
        backTopButton.setOnClickListener(clickListener);//返回顶部
    }

    private void initAdViews() {
        adPager = (ViewPager) headerView.findViewById(R.id.yh_newhome_ad_rl);//轮播内容
        adDotsLayout = (LinearLayout) headerView.findViewById(R.id.yh_newhome_aads_ly);//轮播小点
        adClickView = (RelativeLayout) headerView.findViewById(R.id.yh_newhome_ad_click_view);//广告详情
        adClickImage = (SimpleDraweeView) headerView.findViewById(R.id.yh_newhome_ad_click_view_sv);//详情图
        progressBar = (ProgressBar) headerView.findViewById(R.id.yh_newhome_ad_click_view_progress);//进度条
        adProgressText = (TextView) headerView.findViewById(R.id.yh_newhome_ad_click_view_progress_tv);//进度文本

        // All three ad views get a height of width * 540 / 720, so 1080 gives 810. They stay
        // hidden until setupAds or the download dialog shows them.
        int height = MyApplication.deviceInfo.width * 540 / 720;
        ViewGroup.LayoutParams lp = adClickView.getLayoutParams();
        ViewGroup.LayoutParams lp2 = adClickImage.getLayoutParams();
        lp2.height = height;
        lp.height = height;
        ViewGroup.LayoutParams adPagerParams = adPager.getLayoutParams();
        adPagerParams.height = height;

        adClickView.setVisibility(View.GONE);
        adPager.setVisibility(View.GONE);
        adDotsLayout.setVisibility(View.GONE);
    }

    /**
     * Clears both indicators whatever the tag, so a failed refresh or page load never leaves a
     * spinner running.
     */
    @Override
    public void handleRequestFailure(int actionTag) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        super.handleRequestFailure(actionTag);
    }

    @Override
    public void handleResponseInBackground(HttpResponse json, int actionTag) {
        JSONObject joResponse = json.getJson();
        switch (actionTag) {
            case 114:
                if (joResponse.optInt(StringDecoder.decode("")) == 0) {
                    home = BeanParser.parseHome(joResponse);
                    Cache.put(StringDecoder.decode(""), home);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResponse(HttpResponse json, int actionTag) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject jo = json.getJson();
        switch (actionTag) {

            // On success, hasMore becomes false, the host selects tab 1, the header is rebuilt
            // from home and the list is reloaded; a non-zero status only shows the server's
            // message.
            case 114:
                nullText.setVisibility(View.GONE);
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                if (jo.optInt(StringDecoder.decode("")) == 0) {
                    hasMore = false;
                    tabSwitcher.selectTab(1);
                    setupNotice();//公告
                    setupTopics();//置顶
                    setupAds();//广告
                    dynamicList = home.getDynamicList();//动态拉取
                    adapter.updateData(dynamicList.getDynamics());
                    listView.onScrollListener = scrollListener;
                } else {
                    showToast(jo.optString(StringDecoder.decode("")));
                }
                break;
            // Appends the new page to the existing dynamicList in place and copies over its
            // next-page flag and page index, which the load listener uses for the next request.
            case 115:
                listView.onLoadMoreComplete();
                if (jo.optInt(StringDecoder.decode("")) == 0) {
                    HomeDynamicList tempDynamicList = BeanParser.parseHome(jo).getDynamicList();//拉取
                    dynamicList.getDynamics().addAll(tempDynamicList.getDynamics());
                    dynamicList.setHasNextPage(tempDynamicList.hasNextPage());
                    dynamicList.setPageIndex(tempDynamicList.getPageIndex());
                    adapter.updateData(dynamicList.getDynamics());
                } else {
                    showToast(jo.optString(StringDecoder.decode("")));
                }
                break;
            // After a successful greeting, the text goes out through MessageUtils with 704 as the
            // code to report back, and the user's credit is set to 0 so the list redraws that
            // user.
            case 118:
                dismissDialog();
                if (jo.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    greet = BeanParser.parseGreet(jo);
                    MessageUtils.sendTextMessage(greet.getMessage(), "" + currentDynamic.getUser().getUserId().longValue(), greet.getExtra(), handler, 704);
                    AnalyticsEvents.onGreetSent();
                    currentDynamic.getUser().setCredit(0);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(jo.optString(StringDecoder.decode("")));
                }
                break;

        }
    }

    /**
     * Starts empty and is replaced by home's list on each cache load or 114 response; 115
     * responses grow its list.
     */
    private HomeDynamicList dynamicList = new HomeDynamicList();

    /**
     * Implemented by the host activity; this fragment asks for tabs 1 and -3.
     */
    public interface TabSwitcher {
        void selectTab(int tabIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + requestCode + StringDecoder.decode("") + resultCode);
        // -1 is Activity.RESULT_OK and 201 matches requestCode. The clicked item's user credit is
        // cleared just as the 118 response does, and the list is refreshed.
        if (resultCode == -1 && requestCode == 201) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            dynamicList.getDynamics().get(clickedPosition).getUser().setCredit(0);
            adapter.updateData(dynamicList.getDynamics());
        }
    }
}
