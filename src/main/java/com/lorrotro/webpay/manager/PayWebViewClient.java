/*
 * WebView client for the pay page. After each page load, if the shared PayState.detail has a
 * non-empty URL suffix, it loads a fixed prefix followed by that suffix. Navigation to URLs
 * starting with any of three prefixes is sent to an external activity through an Intent carrying
 * the URL as data, and the WebView is told the URL is handled. Other URLs load normally. Both
 * hooks do nothing once the hosting activity is finishing, and most other overrides just call
 * WebViewClient.
 */
package com.lorrotro.webpay.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.webpay.PayState;
import com.lorrotro.webpay.net.LogUtil;

public final class PayWebViewClient
  extends WebViewClient
{
  private boolean handled = false;
  
  @Override
  public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
  {
    super.doUpdateVisitedHistory(view, url, isReload);
  }
  
  @Override
  public final void onFormResubmission(WebView view, Message dontResend, Message resend)
  {
    super.onFormResubmission(view, dontResend, resend);
  }
  
  @Override
  public final void onLoadResource(WebView view, String url)
  {
    super.onLoadResource(view, url);
  }
  
  @Override
  public final void onPageFinished(WebView view, String url)
  {
    // The finishing check keeps a closing activity from starting a new load.
    if (!((Activity)view.getContext()).isFinishing())
    {
      super.onPageFinished(view, url);
      // PayState.detail is read directly, so it must be set whenever a page finishes loading;
      // ActivityPayCallback sets it before opening the pay activity. A null or empty suffix leaves
      // the current page as is.
      if ((PayState.detail.getUrlSuffix() != null) && (!PayState.detail.getUrlSuffix().equals(""))) {
        view.loadUrl(StringDecoder.decode("") + PayState.detail.getUrlSuffix());
      }
    }
  }
  
  /**
   * Left empty, so the base onPageStarted is not called and page starts are ignored.
   */
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
  }
  
  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
  }
  
  @Override
  public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
  {
    super.onReceivedHttpAuthRequest(view, handler, host, realm);
  }
  
  @Override
  public final void onReceivedLoginRequest(WebView view, String realm, String account, String args)
  {
    super.onReceivedLoginRequest(view, realm, account, args);
  }
  
  @Override
  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    super.onReceivedSslError(view, handler, error);
  }
  
  @Override
  public final void onScaleChanged(WebView view, float oldScale, float newScale)
  {
    super.onScaleChanged(view, oldScale, newScale);
  }
  
  @Override
  @Deprecated
  public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg)
  {
    super.onTooManyRedirects(view, cancelMsg, continueMsg);
  }
  
  @Override
  public final void onUnhandledKeyEvent(WebView view, KeyEvent event)
  {
    super.onUnhandledKeyEvent(view, event);
  }
  
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
  {
    return super.shouldInterceptRequest(view, url);
  }
  
  @Override
  public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
  {
    return super.shouldOverrideKeyEvent(view, event);
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Returns true only when the activity is not finishing and a prefix matched; false lets the
    // WebView load the URL itself.
    boolean overridden = false;
    if (!((Activity)view.getContext()).isFinishing())
    {
      LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + url);
      // The three branches differ only in prefix, log text and intent action. They are tested in
      // order, and the first matching prefix wins.
      if (url.startsWith(StringDecoder.decode("")))
      {
        try
        {
          LogUtil.error(StringDecoder.decode(""));
          Intent intent = new Intent();
          intent.setAction(StringDecoder.decode(""));
          intent.setData(Uri.parse(url));
          // NEW_TASK lets the activity start from the view's context even if that context is not
          // treated as an Activity task.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // startActivity can throw, for example ActivityNotFoundException when no installed app
          // handles the intent. The exception is only printed, and the URL still counts as
          // handled, so the WebView does not try to load it.
          view.getContext().startActivity(intent);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        overridden = true;
      }
      else if (url.startsWith(StringDecoder.decode("")))
      {
        try
        {
          LogUtil.error(StringDecoder.decode(""));
          Intent intent = new Intent();
          intent.setAction(StringDecoder.decode(""));
          intent.setData(Uri.parse(url));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Same launch as the first branch, with this branch's action; a failure is printed and
          // the URL is still marked handled.
          view.getContext().startActivity(intent);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        overridden = true;
      }
      else if (url.startsWith(StringDecoder.decode("")))
      {
        try
        {
          LogUtil.error(StringDecoder.decode(""));
          Intent intent = new Intent();
          intent.setAction(StringDecoder.decode(""));
          intent.setData(Uri.parse(url));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Same launch again for the third prefix, with the same error handling.
          view.getContext().startActivity(intent);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        overridden = true;
      }
      else
      {
        LogUtil.error(StringDecoder.decode(""));
        // Any URL matching none of the prefixes is left for the WebView to load.
        overridden = false;
      }
    }
    return overridden;
  }
}
