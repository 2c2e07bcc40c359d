/*
 * Shows a web page whose URL comes from the launching intent, in a WebView with JavaScript, wide
 * viewport and zoom enabled. A loading indicator is shown before loading and dismissed when
 * progress reaches 100. Every link is loaded inside the same WebView, and the back key steps
 * through its history before the activity closes.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;

import frame.util.Logger;

public class GiftbenefitsActivity extends BaseActivity{
	private TextView titleView;
	private LinearLayout backLayout;
	private WebView webView;
	private String url;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra(StringDecoder.decrypt(""));
		setContentView(R.layout.yh_setting_userhelp);
		initViews();
	}

	void initViews() {
		titleView = (TextView) findViewById(R.id.yh_prompt_top_tx);
		titleView.setText(StringDecoder.decrypt(""));
		showLoading(null);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 页面加载完成后关闭加载提示
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Logger.log(StringDecoder.decrypt(""),newProgress + "");
				// Only full progress dismisses the indicator; it stays up until then.
				if(newProgress == 100)
					dismissLoading();
			}
		} );


		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new UrlLoadingClient());
		backLayout = (LinearLayout) findViewById(R.id.setting_userhelp_back_ly);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Key code 4 is the back key: with history it goes back a page and consumes the event,
		// other keys go to the default handling, and back with no history finishes.
		if ((paramInt == 4) && (this.webView.canGoBack())) {
			this.webView.goBack();
			return true;
		}
		if (paramInt != 4)
			return super.onKeyDown(paramInt, paramKeyEvent);
		finish();
		return false;
	}

	private class UrlLoadingClient extends WebViewClient {
		private UrlLoadingClient() {}

		@Override
		public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
			// Loading the link here and returning true keeps navigation inside this WebView
			// instead of handing it to another app.
			paramWebView.loadUrl(paramString);
			return true;
		}
	}
}
