/*
 * Chrome client for the pay WebView. It skips JavaScript alert and confirm handling once the
 * hosting activity is finishing, and it logs load progress. The remaining overrides defer to
 * WebChromeClient.
 */
package com.lorrotro.webpay.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.pelderix.meetoftuhao.StringDecoder;

public final class PayWebChromeClient
  extends WebChromeClient
{
  @Override
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    // The WebView's context is cast to Activity, so the view must be created with one. While the
    // activity is finishing, this returns false without calling the base handler.
    if (!((Activity)view.getContext()).isFinishing()) {
      return super.onJsAlert(view, url, message, result);
    }
    return false;
  }
  
  @Override
  public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
  {
    return super.onJsBeforeUnload(view, url, message, result);
  }
  
  @Override
  public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
  {
    // Same finishing check as onJsAlert, applied to confirm dialogs.
    if (!((Activity)view.getContext()).isFinishing()) {
      return super.onJsConfirm(view, url, message, result);
    }
    return false;
  }
  
  @Override
  public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
  {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }
  
  @Override
  public final boolean onJsTimeout()
  {
    return super.onJsTimeout();
  }
  
  @Override
  public final void onProgressChanged(WebView view, int newProgress)
  {
    // Each progress value, from 0 to 100, is written to logcat at debug level; nothing else reacts
    // to progress.
    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + newProgress);
  }
  
  @Override
  public final void onReceivedIcon(WebView view, Bitmap icon)
  {
    super.onReceivedIcon(view, icon);
  }
  
  @Override
  public final void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
  }
}
