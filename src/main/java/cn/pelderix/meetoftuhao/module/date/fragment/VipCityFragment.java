/*
 * Hosts a WebView whose page URL is built from the current user id and the saved avatar value, and
 * routes some links out of the WebView to other apps. onCreateView sets up the WebView, loads the
 * URL, installs CityWebViewClient and makes the back key step back through WebView history.
 * CityWebViewClient hands matching links to an Intent and turns image loading on after a page
 * finishes if it was off. onDestroy hides the WebView and destroys it on the UI thread after the
 * zoom-controls timeout.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.base.BaseFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

public class VipCityFragment extends BaseFragment {

    /**
     * position is ignored; every call returns a fresh fragment.
     */
    public static VipCityFragment newInstance(int position) {
        return new VipCityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_city_date, container, false);
        webView = (WebView) view.findViewById(R.id.fragment_vip_city_date_wb);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);//开启缩放 (true)/关闭缩放(false)
        // Wide viewport with overview mode makes the page fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Before KitKat images start off and onPageFinished turns them on, so page text loads
        // before images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // The avatar value is trimmed by trimSuffix before it is joined into the URL.
        String url = StringDecoder.decode("")
                + MyApplication.getCurrentUserId() + StringDecoder.decode("")+trimSuffix(MyApplication.getSavedAvatar());
        webView.loadUrl(url);
        webView.setWebViewClient(new CityWebViewClient());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean statu = false;
                // Back is consumed only when the WebView has history; otherwise false lets the
                // activity handle it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键
                    if (webView.canGoBack()) {
                        //后退
                        webView.goBack();
                        statu = true;
                    }
                }
                return statu;
            }
        });
        return view;
    }

    @Override
    protected void loadData() {

    }

    private WebView webView;

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destruction is delayed by the system zoom-controls timeout, and runs on the UI
            // thread because WebView methods must be called there; if the activity is gone when
            // the timer fires, destroy is skipped.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            System.out.println(StringDecoder.decode("") + timeout);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.destroy();
                            }
                        });
                    }
                }
            }, timeout);
        }
        super.onDestroy();
    }


    private class CityWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                getActivity().startActivity(intent);
            } else {
                if (isIntentUrl(url)) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(StringDecoder.decode(""));
                        // Clears any explicit component the URI named, so the target is resolved
                        // by action, data and categories.
                        intent.setComponent(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            super.onPageFinished(view, url);

        }

    }

    // Drops the last character when the value ends with the given suffix.
    private String trimSuffix(String profileUrl) {
        // Null or empty values are returned unchanged.
        return !TextUtils.isEmpty(profileUrl) && profileUrl.endsWith(StringDecoder.decode("")) ? profileUrl.substring(0, profileUrl.length() - 1) : profileUrl;
    }


    public boolean isIntentUrl(String url) {
        // On API levels above 23 the third pattern counts only together with one of the last two.
        return url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode("")) || (Build.VERSION.SDK_INT > 23 && url.contains(StringDecoder.decode("")) && (url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode(""))));
    }
}
