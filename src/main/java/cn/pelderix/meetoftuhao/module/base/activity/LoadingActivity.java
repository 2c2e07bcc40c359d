/*
 * Splash screen that either exits, redirects, or waits and then moves to NearbyActivity. onCreate
 * finishes at once on a brought-to-front intent, on unmounted external storage, on a stored flag
 * that clears the download directory, or on another stored key that resets app data and restarts
 * at NearbyActivity; otherwise it shows a splash image and posts the init step. Init stores a
 * timestamp, passes a request to wxApi with this activity as listener, and starts a timer. Three
 * flags gate the exit: the callback a(c, int, String) sets ready, the timer sets timedOut and the
 * scale animation sets animationEnded. jumpToNearby runs from the animation's end when ready is
 * true, or from message 333 when the timer has run out, the animation has ended and a stored key
 * exists.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.ToggleSettings;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.module.user.activity.RegistActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ProgressDownloader;
import cn.pelderix.meetoftuhao.utils.StorageUtils;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.b.a.c;
import com.tencent.b.a.d;
import com.tencent.b.a.e;

import frame.image.ImagePipelineManager;
import frame.util.Logger;
import frame.util.Prefs;
import frame.util.StreamUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页
 *
 */
public class LoadingActivity extends BaseActivity implements d {

    // 定时器
    private Timer timer = null;
    /**
     * Set on the timer thread when the countdown runs out or ready is already true. onAnimationEnd
     * also reads it to know whether the timer still needs cancelling.
     */
    private Boolean timedOut = false;

    /**
     * Obtained in registerWxApi. The callback and onDestroy pass this activity back to it through
     * a(d).
     */
    private e wxApi;


    //动画是否结束
    private boolean animationEnded = false;

    private SimpleDraweeView splashImage;

    private LinearLayout bottomLayout;


    /**
     * Ticks left on the timer. The first tick comes after 5 s and later ones every second, so
     * starting from 2 the wait ends on the third tick unless ready ends it sooner.
     */
    private int countdown = 2;
    /**
     * True only after the callback gets errCode 0 and the checked values pass. It makes the timer
     * stop at its next tick and lets the scale animation's end jump directly.
     */
    private boolean ready;

    private ImageView registImage, loginImage;

    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 333:
                    // All three conditions are needed. animationEnded is set only by the scale
                    // animation, so on the bottom-bar path this message never jumps.
                    if (timedOut && animationEnded && Prefs.contains(StringDecoder.decode(""))) {
                        wxApi.a((d) LoadingActivity.this);
                        jumpToNearby();
                    }
                    break;
            }
        }
    };

    /**
     * The location is saved when ready is true or getLocation() is non-empty, and ready is passed
     * to NearbyActivity as an extra. finish() keeps the splash out of the back stack.
     */
    private void jumpToNearby() {
        if (ready||(!TextUtils.isEmpty(MyApplication.getLocation()))) {
            Prefs.put(StringDecoder.decode(""), MyApplication.getLocation());
        }
        jumpWithExtra(NearbyActivity.class, StringDecoder.decode(""), ready);
        overridePendingTransition(R.anim.push_left_in_no_alpha, R.anim.push_left_out_no_alpha);
        finish();
    }

    /**
     * Moves the view up from one full own height below its place to its resting position,
     * linearly, once, over 800 ms.
     */
    private TranslateAnimation createSlideAnimation() {
        TranslateAnimation slideAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        slideAnim.setInterpolator(new LinearInterpolator());
        slideAnim.setRepeatCount(0);
        slideAnim.setDuration(800);

        return slideAnim;
    }

    /**
     * Grows the splash image from 100% to 120% about its centre over 2 s and keeps the enlarged
     * frame. When it ends, a jump happens only if ready is already true; otherwise the jump is
     * left to message 333.
     */
    private ScaleAnimation createScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
        		1.0f, 1.2f, 
        		1.0f, 1.2f,
        		TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
        		TranslateAnimation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnded = true;
                if (ready) {
                    // A timed-out timer has already cancelled itself; a running one is cancelled
                    // here so that it schedules no further ticks after this jump.
                    if (!timedOut) {
                        timer.cancel();
                        timer = null;
                    }
                    Logger.log(StringDecoder.decode(""),StringDecoder.decode(""));
                    jumpToNearby();
                }
            }
        });
        return scaleAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The system sets this flag when a launch brought an existing activity to the front, so
		// this new instance closes at once.
		if ( (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 ) {
			finish();
		} else if ( checkEnvironment()||redirectIfLoggedIn() ) {
			finish();
		} else {
			setContentView(R.layout.yh_base_loading);
			bindViews();
			showSplash();
			scheduleInit(); // 初始化
		}
    }

    private void bindViews() {
        splashImage = (SimpleDraweeView) findViewById(R.id.start_id_img);
        bottomLayout = (LinearLayout) findViewById(R.id.loading_bottom_ll);
        registImage = (ImageView) findViewById(R.id.loading_bottom_regist_img);
        loginImage = (ImageView) findViewById(R.id.loading_bottom_login_img);

        registImage.setOnClickListener(clickListener);
        loginImage.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loading_bottom_regist_img:
                	jump(RegistActivity.class);
                    break;
                case R.id.loading_bottom_login_img:
                	jump(LoginActivity.class);
                    break;
            }
        }
    };

    /**
     * A stored key chooses between two splash images, both decoded at half the screen size. Only
     * the first gets the scale animation; the second shows the register and login bar instead.
     */
    private void showSplash() {
        if (Prefs.contains(StringDecoder.decode(""))) {
			DraweeController controller = ImagePipelineManager.loadImage(
							splashImage,
							Uri.parse(StringDecoder.decode("")),
							MyApplication.deviceInfo.screenWidth / 2, 
							MyApplication.deviceInfo.screenHeight / 2);
			

            splashImage.setController(controller);
            splashImage.startAnimation(createScaleAnimation());
        } else {
			DraweeController controller = ImagePipelineManager.loadImage(
					splashImage,
					Uri.parse(StringDecoder.decode("")),
					MyApplication.deviceInfo.screenWidth / 2, 
					MyApplication.deviceInfo.screenHeight / 2);
			
            splashImage.setController(controller);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(createSlideAnimation());
        }
    }

    private void scheduleInit() {
        // Posted with zero delay, so it runs on the main thread after onCreate has returned and
        // the views are bound. The timestamp is stored before registerWxApi and the countdown
        // start.
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				Prefs.put(StringDecoder.decode(""), now);
					
				registerWxApi();
				startCountdown();
			}
		}, 0);
    }

    /**
     * Builds a request from g.a(), calls a(0L) and a(3) on it, and passes it to wxApi with this
     * activity as listener. Any exception is printed and swallowed, so startCountdown still runs.
     * ReadyReceiver calls this method again.
     */
    private void registerWxApi() {
        wxApi = e.a((Context) this);
        com.tencent.b.a.g req = com.tencent.b.a.g.a();
        req.a(0l);
        req.a(3);
        try {
        	Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            wxApi.a(req, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier timer but does not reset countdown. Trace from 2: at 5 s it drops to 1,
     * at 6 s to 0, and at 7 s to -1, which sets timedOut and sends message 333. If ready turns
     * true before 5 s, the first tick ends the wait.
     */
    public void startCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                --countdown;
                if (countdown < 0 || ready) {
                    timer.cancel();
                    timedOut = true;
                    handler.sendEmptyMessage(333);
                }
            }
        }, 5000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The receiver is created and registered on the first resume only. Later resumes reuse it,
        // and onDestroy unregisters it.
        if (receiver == null) {
            receiver = new ReadyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            registerReceiver(receiver, filter);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// wxApi and receiver stay null when onCreate finished early, so each cleanup step is
		// guarded.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (wxApi != null) {
			wxApi.a((d) this);
		}

		if (receiver != null) {
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			unregisterReceiver(receiver);
		}
	}

    @Override
    public void a(String key, int errCode, String errStr) {

    }

    @Override
    public void a(c info, int errCode, String errStr) {
        if (errCode == 0) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Prefs.put(StringDecoder.decode(""), info.b() + "");
            Prefs.put(StringDecoder.decode(""), info.c() + "");
            String nickName = info.g();
            String openid = info.h();
            String headimgurl = info.f();
            if (!TextUtils.isEmpty(nickName)) {
                if (!nickName.endsWith(StringDecoder.decode(""))) {
                    nickName += StringDecoder.decode("");
                }
                if (headimgurl.equalsIgnoreCase(StringDecoder.decode(""))) {
                    headimgurl = StringDecoder.decode("");
                }
                if (openid.equalsIgnoreCase(StringDecoder.decode(""))) {
                    openid = StringDecoder.decode("");
                }
                if (nickName.startsWith(StringDecoder.decode(""))) {
                    nickName = StringDecoder.decode("");
                }
                if (StringDecoder.decode("").equals(headimgurl) || StringDecoder.decode("").equals(openid) || StringDecoder.decode("").equals(nickName)) {
                    ready = false;
                    wxApi.a((d) this);
                    return;
                }
                // nickName is written by two separate puts.
                Prefs.put(StringDecoder.decode(""), headimgurl);

                Prefs.put(StringDecoder.decode(""), nickName);

                Prefs.put(StringDecoder.decode(""), nickName);

                Prefs.put(StringDecoder.decode(""), openid);
                Logger.log("", StringDecoder.decode("")+headimgurl + StringDecoder.decode("") + nickName + StringDecoder.decode("")+openid+"  "+new Date().toString());
            }
            wxApi.a((d) this);
            // A missing stored type reads as 0, so nothing is reported; values above 12 match no
            // case either.
            int type = Prefs.getInt(StringDecoder.decode(""), 0);
            if (type > 0) {
            	reportByType(type);
            }
            // The app-info request, with code 666, is sent only when a current user exists.
            if(MyApplication.currentUser!=null){
            	 ApiRequests.getAppInfo().send(getActivity(), 666);
        	}
            ready = true;
        } else {
            // Any non-zero errCode leaves ready false, so only the timer can end the wait.
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            ready = false;
        }
    }

    /**
     * Each of the types 1 to 12 picks its own five constants; any other value stores nothing.
     */
    private void reportByType(int type) {
        switch (type) {
            case 1:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 2:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 3:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 4:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 5:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 6:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 7:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 8:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 9:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 10:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 11:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 12:
                reportEvents(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
        }
    }

    /**
     * Stores the five arguments under six keys, since ca is written by two puts.
     */
    private void reportEvents(String type, String id, String title, String ca, String ac) {
        Prefs.put(StringDecoder.decode(""), type);
        Prefs.put(StringDecoder.decode(""), id);
        Prefs.put(StringDecoder.decode(""), title);
        Prefs.put(StringDecoder.decode(""), ca);
        Prefs.put(StringDecoder.decode(""), ca);
        Prefs.put(StringDecoder.decode(""), ac);
    }

    /**
     * Reruns registerWxApi at most once per ten minutes. Only a gap above 10 × 60000 = 600000 ms
     * refreshes the stored time: 1000 then 601000 gives exactly 600000 and is skipped. A missing
     * time reads as 0 and so triggers a rerun, and Math.abs also counts a clock set back by more
     * than ten minutes.
     */
    class ReadyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            if (intent.getAction().equals(StringDecoder.decode(""))) {
                long now = System.currentTimeMillis();
                if (Math.abs(now - Prefs.getLong(StringDecoder.decode(""), 0l)) > 10 * 60000) {
                    Prefs.put(StringDecoder.decode(""), now);
                    registerWxApi();
                }
            }
        }
    }

    private ReadyReceiver receiver;

    /**
     * Back exits the whole app, and returning true marks the key as consumed.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        exitApp();
        return true;
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// redirectIfLoggedIn runs only when checkEnvironment returns false. The empty body means
		// both calls matter only for their side effects.
		if (!checkEnvironment()&&redirectIfLoggedIn()) {
		}
	}
	
	/**
	 * Returns true after finishing and exiting the app, either when external storage is not
	 * mounted (after a toast) or when a stored flag exists (after clearing
	 * ProgressDownloader.externalDir). Otherwise it returns false.
	 */
	private boolean checkEnvironment() {
		if ( !StorageUtils.isExternalStorageMounted() ) {
			showToast(StringDecoder.decode(""));
			finish();
			MyApplication.exit( getApplicationContext() );
			return true;
		} else {
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			if ( Prefs.contains(StringDecoder.decode("")) ) {
				Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
				StreamUtil.clearDirectory(ProgressDownloader.externalDir);
				finish();
				MyApplication.exit( getApplicationContext() );
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * When the stored key exists, writes false under a key, replaces the settings with a new
	 * ToggleSettings, resets app data and starts NearbyActivity through startLoginClearTask.
	 * Returning true tells the caller to finish.
	 */
	private boolean redirectIfLoggedIn() {
		if ( Prefs.contains(StringDecoder.decode("")) ) {
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			Prefs.put(StringDecoder.decode(""), false);
			MyApplication.settings = new ToggleSettings();
			MyApplication.resetData();
			
			ActivityStarter.startLoginClearTask( getActivity(), NearbyActivity.class );
			return true;
		}
		
		return false;
	}
}
