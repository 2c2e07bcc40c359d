/*
 * Runnable that hands a prepared parameter map to PayALSDK.pay; PayMapCallback posts it to the
 * main looper.
 */
package com.lorrotro.webpay.manager;

import android.app.Activity;
import android.content.Context;

import com.lorrotro.webpay.PayALSDK;

import java.util.Map;

final class PayDispatchTask
  implements Runnable
{
  final PayMapCallback callback;
  private final Map params;
  private final Context context;
  
  PayDispatchTask(PayMapCallback callback, Map params, Context context)
  {
    this.callback = callback;
    this.params = params;
    this.context = context;
  }
  
  @Override
  public final void run()
  {
    // The stored context must be an Activity, or this cast throws ClassCastException.
    PayALSDK.pay(this.params, (Activity)this.context);
  }
}
