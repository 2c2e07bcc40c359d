package com.lorrotro.webpay.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.webpay.PayState;

/**
 * 网页支付：在WebView中提交支付数据并打开支付页面，页面通过JsBridge通知结束；返回键视为未支付
 */
public class LorrotroPayActivity
  extends Activity
{
  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    setContentView(webView);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new PayWebViewClient());
    webView.setWebChromeClient(new PayWebChromeClient());
    webView.addJavascriptInterface(new JsBridge(this), StringDecoder.decode(""));
    String payData = getIntent().getStringExtra(StringDecoder.decode(""));
    webView.postUrl(StringDecoder.decode(""), (payData == null ? "" : payData).getBytes());
  }

  @Override
  public void onBackPressed()
  {
    PayManager.notifyResult(StringDecoder.decode(""));
    PayState.detail = null;
    finish();
  }
}
