package com.alipay.sdk.app;

import android.app.Activity;

/** Stand-in for the Alipay SDK's H5PayActivity (billing): the web payment page; never started here, only its name is compared. */
public class H5PayActivity extends Activity {
}
