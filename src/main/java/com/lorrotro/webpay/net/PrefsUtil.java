package com.lorrotro.webpay.net;

import android.content.Context;
import android.content.SharedPreferences;

import cn.pelderix.meetoftuhao.StringDecoder;

public class PrefsUtil {

	//数据保存在私有目录下
		private static final String prefsName = StringDecoder.decode("");
		
		public static void put(Context context, String key, Object object) { 
			String type = object.getClass().getSimpleName(); 
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); 
			SharedPreferences.Editor editor = sp.edit(); 

			if (StringDecoder.decode("").equals(type)) { 
				editor.putString(key, (String)object); 
			} else if (StringDecoder.decode("").equals(type)) { 
				editor.putInt(key, (Integer)object); 
			} else if (StringDecoder.decode("").equals(type)) { 
				editor.putBoolean(key, (Boolean)object); 
			} else if (StringDecoder.decode("").equals(type)) { 
				editor.putFloat(key, (Float)object); 
			} else if (StringDecoder.decode("").equals(type)) { 
				editor.putLong(key, (Long)object); 
			} 
			editor.commit(); 
		}
}
