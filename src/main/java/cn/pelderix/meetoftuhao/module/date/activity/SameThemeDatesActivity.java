/*
 * Shows the dates that share one theme in a SameThemeFragment list, with a panel that slides down
 * from the top bar to filter by sex. The theme name comes from the launching intent, and the sex
 * filter is kept in Prefs under sexKey, so the choice survives restarts and seeds the first list.
 * The flow is: the top-bar image opens the panel, the finish text saves the checked radio button,
 * and message 30 pushes that value into the fragment and refreshes it. The back key, the left
 * button and a tap on the dimmed background close the panel before anything else happens.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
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
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.view.TopMainBar;
import cn.pelderix.meetoftuhao.module.date.adapter.PushListDateAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.SameThemeFragment;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.util.Prefs;

public class SameThemeDatesActivity extends BaseActivity {

    private String themeName;
    private PageList<AppointmentMessage> appointments;
    private PushListDateAdapter adapter;
    private SameThemeFragment listFragment;

    private FragmentTransaction fragmentTransaction;

    private TopMainBar topBar;

    /**
     * Prefs key for the stored sex filter, read by onCreate, restoreSexSelection and message 30,
     * and written by saveSexSelection.
     */
    private String sexKey = StringDecoder.decode("");

    private RelativeLayout floatOverflowLayout;
    private RelativeLayout floatBgLayout;
    private LinearLayout selectLayout;

    private RadioGroup sexGroup;
    private RadioButton sexAllButton;
    private RadioButton sexMaleButton;
    private RadioButton sexFemaleButton;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * Runs the list's actions on the main thread: 11 opens a user's home page, 30 reloads with the
     * stored sex filter.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // open the home page of the clicked user
                case 11: {
                    User user = (User) msg.obj;
                    // Ids are compared as long values; the current user goes to their own page,
                    // and no id is stored for it.
                    if (user.getUserId().longValue() == MyApplication.getCurrentUserId().longValue()) {
                        openActivity(MeHomeActivity.class);
                    } else {
                        // The other user's id travels through Prefs, not the intent, so it must be
                        // written before OthersHomeActivity starts.
                        Prefs.putLong(StringDecoder.decode(""), user.getUserId().longValue());
                        openActivity(OthersHomeActivity.class);
                    }

                }
                break;
                // reload the list with the selected sex filter
                case 30: {
                    // Reuses the existing fragment and only changes its filter, so the list keeps
                    // its adapter; setSex must come before startRefresh, or the refresh loads with
                    // the old filter.
                    if (listFragment != null) {
                        listFragment.setSex(Prefs.getInt(sexKey, 2));
                        listFragment.listView.startRefresh();
                    } else {
                        // Without a fragment a new one is built with sex 2 (all), not with the
                        // stored value.
                        showListFragment(2);
                    }
                }
                break;
            }
        }
    };

    /**
     * Shared by the three top-bar views; what each one does depends on floatShowing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_main_cratedate_img:
                    if (!floatShowing) {
                        showFloat(selectLayout);
                    }
                    break;
                case R.id.top_main_left_ll: {
                    // The left button first closes an open panel; only a second press leaves the
                    // screen.
                    if (floatShowing) {
                        dismissFloat(selectLayout);
                    } else {
                        finish();
                    }
                }
                break;
                case R.id.top_main_finish_tx: {
                    // The finish text only acts while the panel is open; the value is saved before
                    // message 30 is posted, because the handler reads it back from Prefs.
                    if (floatShowing) {
                        dismissFloat(selectLayout);
                        saveSexSelection();
                        messageHandler.obtainMessage(30).sendToTarget();
                    }
                }
                break;
            }
        }
    };

    /**
     * True from the start of showFloat until dismissFloat; the overlay itself stays visible until
     * the slide-out ends.
     */
    private boolean floatShowing = false;

    private int defaultSex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_dates_same_theme);

        // themeName may be null if the intent lacks the extra; it is then joined as "null" into
        // the strings built in showListFragment.
        themeName = getIntent().getStringExtra(StringDecoder.decode(""));
        initTopBar();
        // Uses the stored filter, 2 (all) if none is saved, so the first list matches the radio
        // button restored in initFloatViews.
        showListFragment(Prefs.getInt(sexKey, 2));
    }

    private void showListFragment(int sex) {
        // Each call builds a fresh list, adapter and fragment and replaces whatever the container
        // held, so earlier loaded pages are dropped.
        appointments = new PageList<AppointmentMessage>();
        adapter = new PushListDateAdapter(getActivity(), appointments, StringDecoder.decode("") + themeName);
        listFragment = new SameThemeFragment(adapter, StringDecoder.decode("") + themeName, themeName, sex);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.date_sameTheme_cont_rl, listFragment);
        fragmentTransaction.commit();
    }

    void initTopBar() {
        // The create-date image is reused as the filter button, and the finish text stays hidden
        // until showFloat shows it.
        topBar = new TopMainBar(getActivity(), findViewById(R.id.yh_top));
        topBar.centerTx.setText(StringDecoder.decode(""));
        topBar.centerTx.setVisibility(View.VISIBLE);
        topBar.tabGroup.setVisibility(View.GONE);
        topBar.centerLy.setVisibility(View.VISIBLE);
        topBar.leftLl.setVisibility(View.VISIBLE);
        topBar.createDateImg.setVisibility(View.VISIBLE);
        topBar.createDateImg.setImageResource(R.drawable.btn_bar_icon_default_normal);
        topBar.finishTx.setText(StringDecoder.decode(""));
        topBar.leftLl.setOnClickListener(clickListener);
        topBar.createDateImg.setOnClickListener(clickListener);
        topBar.finishTx.setOnClickListener(clickListener);
        // The panel views and animations are set up here, before any top-bar click can reach
        // showFloat or dismissFloat.
        initFloatViews();
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // While the panel is open, any key only closes it and the base key handling is skipped.
        if (floatShowing) {
            dismissFloat(selectLayout);
            result = false;
        } else {
            result = super.handleKeyDown(keyCode, event);
        }
        return result;
    }

    private void initFloatViews() {
        floatOverflowLayout = (RelativeLayout) findViewById(R.id.same_theme_overflow_float_rl);
        floatBgLayout = (RelativeLayout) findViewById(R.id.same_theme_overflow_float_bg_rl);
        selectLayout = (LinearLayout) findViewById(R.id.same_theme_select_ll);
        sexGroup = (RadioGroup) findViewById(R.id.same_theme_float_sex_rg);
        sexAllButton = (RadioButton) findViewById(R.id.same_theme_float_sex_all_rb);
        sexMaleButton = (RadioButton) findViewById(R.id.same_theme_float_sex_male_rb);
        sexFemaleButton = (RadioButton) findViewById(R.id.same_theme_float_sex_female_rb);

        restoreSexSelection();

        // A tap on the dimmed background behind the panel closes it without saving the selection.
        floatBgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (floatShowing) {
                    dismissFloat(selectLayout);
                }
            }
        });
        // Setting a listener, even null, makes the view clickable, so taps on the panel are
        // consumed by it rather than reaching the background's dismiss handler.
        selectLayout.setOnClickListener(null);
        initAnimations();
    }

    private void initAnimations() {
        // Starts one parent height above its place (Y -1) and slides to its laid-out position in
        // 200 ms.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        slideInAnimation.setDuration(200);
        // Moves the panel up by one parent height in 150 ms; the overlay is hidden only when this
        // ends, so the slide-out is seen.
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f);
        slideOutAnimation.setDuration(150);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                floatOverflowLayout.setVisibility(View.GONE);
            }
        });
    }

    void showFloat(View contentLayout) {
        floatShowing = true;

        topBar.finishTx.setVisibility(View.VISIBLE);
        topBar.createDateImg.setVisibility(View.GONE);

        // The overlay is made visible before the animation starts; otherwise the panel would
        // animate while hidden.
        floatOverflowLayout.setVisibility(View.VISIBLE);
        contentLayout.startAnimation(slideInAnimation);
    }

    public void dismissFloat(View contentLayout) {
        floatShowing = false;

        topBar.finishTx.setVisibility(View.GONE);
        topBar.createDateImg.setVisibility(View.VISIBLE);

        // The overlay stays visible here; the slide-out listener hides it when the animation ends.
        contentLayout.startAnimation(slideOutAnimation);
    }

    // sex values: 2 = all, 1 = male, 0 = female
    private void restoreSexSelection() {
        // Values: 2 is all, 1 is male, any other value checks female; for example a stored 5 shows
        // as female.
        int sex = Prefs.getInt(sexKey, 2);
        if (sex == 2) {
            sexAllButton.setChecked(true);
        } else if (sex == 1) {
            sexMaleButton.setChecked(true);
        } else {
            sexFemaleButton.setChecked(true);
        }
    }

    /**
     * Maps the checked button to 2, 1 or 0; if none is checked, getCheckedRadioButtonId returns -1
     * and the default 2 (all) is stored.
     */
    public void saveSexSelection() {
        int sex = 2;
        switch (sexGroup.getCheckedRadioButtonId()) {
            case R.id.same_theme_float_sex_all_rb:
                sex = 2;
                break;
            case R.id.same_theme_float_sex_male_rb:
                sex = 1;
                break;
            case R.id.same_theme_float_sex_female_rb:
                sex = 0;
                break;
        }
        Prefs.putInt(sexKey, sex);
    }
}
