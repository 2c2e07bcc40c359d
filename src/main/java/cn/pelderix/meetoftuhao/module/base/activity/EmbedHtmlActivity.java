/*
 * Shows a web page inside the app, with the title, address and optional referer taken from the
 * launching intent. onCreate reads the extras, wires the title and back control, then configures
 * the WebView and loads the address. EmbedWebViewClient intercepts two kinds of link: those with a
 * decoded prefix go to another activity and close this page on the next resume; those with a
 * decoded suffix are opened or downloaded through openOrDownloadFile, or handed to another
 * activity. The back key walks web history first, and onDestroy delays WebView.destroy by the
 * zoom-controls timeout.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import frame.analytics.AnalyticsEvents;
import frame.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用内嵌HTML页面
 */
public class EmbedHtmlActivity extends BaseActivity {
    private TextView titleView;
    private LinearLayout backLayout;
    private WebView webView;

    /**
     * All three stay null when the intent lacks the matching extra; url is passed to loadUrl
     * unchanged.
     */
    private String title = null, url = null, referer = null;
    /**
     * Set when a link is handed to another activity; onResume reads it to close this page once the
     * user comes back.
     */
    private boolean finishOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_setting_userhelp);

        readIntentExtras();
        initViews();
        setupWebView();
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra(StringDecoder.decode(""));
        url = getIntent().getStringExtra(StringDecoder.decode(""));
        referer = getIntent().getStringExtra(StringDecoder.decode(""));

    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.setting_userhelp_back_ly);
        titleView = (TextView) findViewById(R.id.yh_prompt_top_tx);
        webView = (WebView) findViewById(R.id.webview);
        titleView.setText(title);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // Below KitKat, automatic image loading starts off, and onPageFinished turns it back on
        // after the first page finishes, so images arrive after the page itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Logger.log("" + progress);
                // The loading dialog is dismissed only when progress reaches 100; lower values are
                // just logged.
                if (progress == 100) {
                    dismissLoadingDialog();
                }
            }
        });

        webView.setWebViewClient(new EmbedWebViewClient());

        // Only a non-empty referer is sent, as a single extra request header; otherwise the page
        // loads with default headers.
        if (!TextUtils.isEmpty(referer)) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(StringDecoder.decode(""), referer);
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed while the WebView has history, so it steps back a page; with no
        // history, or for other keys, the base class decides.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private class EmbedWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled;
            if (url.startsWith(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.parse(url));

                startActivity(intent);
                // The page closes on the next onResume, which is when the user returns from the
                // started activity.
                finishOnResume = true;

                handled = true;
            } else if (url.endsWith(StringDecoder.decode(""))) {
                // With a package name in the intent, the link is treated as that app's package
                // file; without one, it is handed to another activity like the prefix case.
                String apkArchivalName = getIntent().getStringExtra(StringDecoder.decode(""));

                if (!TextUtils.isEmpty(apkArchivalName)) {
                    openOrDownloadFile(apkArchivalName, url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(StringDecoder.decode(""));
                    intent.setData(Uri.parse(url));

                    startActivity(intent);
                }

                handled = true;
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }

            return handled;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This restores image loading that setupWebView turned off below KitKat; on newer
            // versions it is already on, so nothing changes.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Chooses one of four outcomes for the app named archivalName. If it is installed, the app is
     * launched and removed from the white list. If a file in the public Downloads folder exists
     * and is a valid package archive, it is opened and added to the list; an invalid file gives a
     * toast. With no file but a network, a download starts and is tracked. With neither, a toast
     * is shown.
     */
    private void openOrDownloadFile(String archivalName, String url) {
        if (AppUtils.isInstalled(getContext(), archivalName)) {
            AppUtils.launchApp(getContext(), archivalName);
            AppUtils.removeFromWhiteList(archivalName);
        } else {
            // The target name is archivalName plus a decoded suffix; downloadApk receives only
            // that file name, not the full path.
            File destinationFile = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    archivalName + StringDecoder.decode(""));
            if (AppUtils.fileExists(destinationFile)) {
                if (AppUtils.isApkArchive(getContext(), destinationFile.getPath())) {
                    AppUtils.openFileUri(getContext(), Uri.fromFile(destinationFile));
                    AppUtils.addToWhiteList(archivalName);
                } else {
                    showToast(StringDecoder.decode(""));
                }
            } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                AppUtils.downloadApk(getContext(),
                        url,
                        destinationFile.getName());
                AppUtils.addToWhiteList(archivalName);

                AnalyticsEvents.trackDownload(archivalName);
                showToast(StringDecoder.decode(""));
            } else {
                showToast(StringDecoder.decode(""));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (finishOnResume) {
            finish();
            // Clearing the flag stops a later resume from finishing the page again.
            finishOnResume = false;
        }
    }

    @Override
    public void onDestroy() {
        // Zoom controls are enabled and the view hidden before the delayed destroy; timeout is in
        // milliseconds.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            Logger.log(StringDecoder.decode("") + timeout);
            // destroy the WebView only after the zoom controls have timed out
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its task on a background thread, while a WebView must be used on
                    // the thread that created it, so destroy and the null assignment are posted
                    // back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.destroy();
                            webView = null;
                        }
                    });
                }
            }, timeout);
        }
        super.onDestroy();
    }
}
