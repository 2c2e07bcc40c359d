/*
 * Runs an Alipay SDK payment on a worker thread and passes the raw result string back through a
 * Handler. The Handler parses the string with PayResult, shows a toast chosen by the status code
 * and broadcasts the outcome only to this app's own package. The no-argument Handler binds to the
 * Looper of the thread that constructs this object, so that thread decides where the toasts and
 * broadcasts run.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.alipay.sdk.app.PayTask;

public class AlipayPayer {

	Activity activity;
	/**
	 * Message code 1 carries the raw SDK result string and code 2 carries an object that is
	 * appended to a toast text; any other code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				String result= payResult.getResult(); 
				
				String resultStatus = payResult.getResultStatus();
				String memo = payResult.getMemo();
				// The first matching status sends a broadcast with one extra and then breaks, so
				// it skips the later broadcast that carries the status and memo.
				if (TextUtils.equals(resultStatus, StringDecoder.decode(""))) {
					Toast.makeText(activity, StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
					activity.sendBroadcast(new Intent(StringDecoder.decode("")).setPackage(activity.getPackageName()).putExtra(StringDecoder.decode(""), 1));
					break;
				} else {
					// Each other recognised status only shows a toast, and a status that matches
					// nothing shows none; all of these still reach the broadcast below.
					if (TextUtils.equals(resultStatus, StringDecoder.decode(""))) {
						Toast.makeText(activity, StringDecoder.decode(""),Toast.LENGTH_SHORT).show();

					} else if (TextUtils.equals(resultStatus, StringDecoder.decode(""))) {
						Toast.makeText(activity, StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, StringDecoder.decode(""))) {
						Toast.makeText(activity, StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, StringDecoder.decode(""))) {
						Toast.makeText(activity, StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
					}
				}
				//通知支付结果
				activity.sendBroadcast(new Intent(StringDecoder.decode("")).setPackage(activity.getPackageName()).putExtra(StringDecoder.decode(""), 1)
						.putExtra(StringDecoder.decode(""), resultStatus)
						.putExtra(StringDecoder.decode(""), memo));
				break;
			}
			case 2: {
				Toast.makeText(activity, StringDecoder.decode("") + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * The activity is the PayTask context, the toast context and the broadcast sender, so it must
	 * stay alive until the result message is handled.
	 */
	public AlipayPayer(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay2(final String orderInfo) {
		// PayTask.pay blocks until the payment flow returns, so it runs here off the calling
		// thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(orderInfo,true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				// Sending the result through the handler moves parsing, toasts and broadcasts onto
				// the handler's thread.
				handler.sendMessage(msg);
			}
		};

		// Each call starts its own thread, so overlapping calls each post a separate result
		// message.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
