package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

/** Stand-in for the Tencent map SDK's MapActivity (a renderer): a plain Activity that would host a MapView. */
public class MapActivity extends Activity {
}
