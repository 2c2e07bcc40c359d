package com.lorrotro.webpay.net;

import android.util.Log;

import cn.pelderix.meetoftuhao.StringDecoder;

public class LogUtil {
	private static final String TAG = StringDecoder.decode("");
	
	public static void error(String msg){
		try{
			Log.e(TAG,msg);
		}
		catch(Throwable e){}
	}
	
	public static void error(String info, String msg){
		try{
			Log.e(TAG,info+StringDecoder.decode("")+msg);
		}
		catch(Throwable e){}
	}
}
