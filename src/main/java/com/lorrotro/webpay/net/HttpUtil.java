package com.lorrotro.webpay.net;

import android.os.Handler;
import android.os.Looper;

import com.lorrotro.mix.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * 在后台线程以POST提交json参数，结果回到主线程
 */
public final class HttpUtil {

	public static void post(final String url, final JSONObject params, final HttpCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = null;
				String error = null;
				try {
					response = doPost(url, params == null ? "" : params.toString());
				} catch (Exception e) {
					error = String.valueOf(e);
				}
				final String result = response;
				final String errorMsg = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (errorMsg == null) {
							callback.onSuccess(result);
						} else {
							callback.onFailure(errorMsg);
						}
					}
				});
			}
		}).start();
	}

	private static String doPost(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, DeviceInfo.trustManagers, null);
			((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
			((HttpsURLConnection) conn).setHostnameVerifier(DeviceInfo.hostnameVerifier);
		}
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("http status " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				data.write(buffer, 0, read);
			}
			in.close();
			return data.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
