/*
 * Runs an in-app payment and later confirms its result with the server. pay applies a 1.5 s
 * debounce, reads the loaded config and trims its cashier list to three provider codes
 * (weixin_wap, weixin_h5, alipay_wap). It then pays with the chosen or only configured provider,
 * or shows a selection dialog. doPay shows a blocking progress dialog and hands off to one
 * provider routine, which posts a signed request of device identifiers and provider parameters. On
 * a 200 reply that routine stores the server order id and the merchant trade number in two static
 * fields and launches PayActivity. checkPayStatus reads those two fields to poll the completion
 * endpoint up to five times and report through the caller's KiwiPayCallback.
 */
package cn.dorlera.paysdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.dorlera.paysdk.bean.AlipayResult;
import cn.dorlera.paysdk.bean.CheckResult;
import cn.dorlera.paysdk.bean.WXH5PayResult;
import cn.dorlera.paysdk.bean.WXPayResult;
import cn.dorlera.paysdk.support.ApkInstaller;
import cn.dorlera.paysdk.support.TwoButtonDialog;
import cn.dorlera.sdk_core.InitListener;
import cn.dorlera.sdk_core.KiwiInitializer;
import cn.dorlera.sdk_core.util.DownloadRequest;
import cn.dorlera.sdk_core.util.HardwareInfo;
import cn.dorlera.sdk_core.util.JsonParser;
import cn.dorlera.sdk_core.util.Logger;
import cn.dorlera.sdk_core.util.NetworkClient;
import cn.dorlera.sdk_core.util.NetworkRequest;
import cn.dorlera.sdk_core.util.ResponseCallback;
import cn.dorlera.sdk_core.bean.ConfigBean;
import cn.dorlera.sdk_core.bean.ConfigBean.PaymentConfigBean;
import cn.dorlera.sdk_core.bean.ConfigBean.PaymentConfigBean.PaymentCashierBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All state is static, so there is at most one pending order per process, and each accepted pay
 * call drops whatever order was pending before it.
 */
public class KWPay
{
	/**
	 * In pay, WX, ALI and WX_H5 map straight to the provider codes weixin_wap, alipay_wap and
	 * weixin_h5; BASE_ON_CONFIG leaves the choice to the config's cashier list.
	 */
	public enum PAY_METHOD
	{
		WX, ALI, WX_H5, BASE_ON_CONFIG
	}

	// 记录回调用的key
	private static String pendingCallbackKey = null;
	/**
	 * Wall-clock milliseconds of the last pay call that passed the debounce; it is not updated by
	 * calls that were rejected.
	 */
	private static long lastPayTime = 0;
	/**
	 * Server-side order id taken from a 200 presale reply; checkPayStatus polls only while both
	 * this and pendingCallbackKey are non-null, and every failure path in the provider routines
	 * resets both.
	 */
	private static String orderId = null;
	/**
	 * Outcome carried through the polling rounds; UNKNOWN is only the seed from checkPayStatus and
	 * survives only if no round got a definite reply, which then opens the manual check dialog.
	 */
	enum CHECK_RESULT
	{
		OK,
		FAILED,
		UNKNOWN
	}

	/**
	 * Re-runs the core initializer with the app id and channel it already reads from the context;
	 * both listener methods are empty, so the pay call that triggered this still fails and only a
	 * later call can see a loaded config.
	 */
	private static void initSdk(Context context)
	{
		KiwiInitializer.init(context, KiwiInitializer.getAppId(context), KiwiInitializer.getChannel(
				context), new InitListener()
		{
			@Override
			public void onSuccess()
			{

			}

			@Override
			public void onFailure(String errorMsg)
			{

			}
		});
	}

	/**
	 * 支付
	 *
	 * @param outTradeNo 商户订单号
	 * @param amount     订单金额（单位：分）
	 * @param product    产品名称
	 * @param payMethod  支付方式
	 * @param callback   回调
	 */
	public static void pay(final Activity activity, final String outTradeNo,
			final int amount, final String product, PAY_METHOD payMethod, final KiwiPayCallback callback)
	{
		// Example: an accepted call at t=10000 ms and a second at t=11200 ms differ by 1200 <
		// 1500, so the second returns here without invoking the callback at all.
		if(System.currentTimeMillis() - lastPayTime < 1500)
		{
			Logger.info("KWPay", "距离上次执行支付不超过1.5s，不进入支付流程，支付结束...");
			return;
		}
		//初始化支付信息
		orderId = null;
		// Clearing both pending fields here drops any order not yet checked, which is why
		// checkPayStatus has to run before a new pay call.
		pendingCallbackKey = null;
		lastPayTime = System.currentTimeMillis();
		Logger.info("KWPay", "尝试进行支付...");
		// A null config means the core has not loaded it yet; the caller gets onFailure now and
		// initialization is retried in the background.
		ConfigBean configBean = KiwiInitializer.getConfig(activity);
		if (configBean == null)
		{
			Logger.info("KWPay", "未获取到config，支付失败...");
			initSdk(activity);
			callback.onFailure(outTradeNo, "未获取到config，支付失败，请稍后再尝试支付...");
			return;
		}
		// Only the value 1 enables payment; any other value falls through to the final else and
		// fails.
		if (configBean.getPayment() == 1)
		{
			if (configBean.getPayment_config() != null)
			{
				PaymentConfigBean paymentConfig = configBean.getPayment_config();
				// Unsupported entries are removed from the list getPayment_cashier returns before
				// the BASE_ON_CONFIG branch counts entries or the dialog decides which rows to
				// show.
				filterSupportedProviders(paymentConfig);
				// The explicit methods ignore the cashier list; among them only weixin_wap later
				// needs a matching cashier entry, looked up through findCashier.
				switch (payMethod)
				{
					case WX_H5:
						doPay(activity, outTradeNo, product, amount, "weixin_h5", callback);
						break;
					case WX:
						doPay(activity, outTradeNo, product, amount, "weixin_wap", callback);
						break;
					case ALI:
						doPay(activity, outTradeNo, product, amount, "alipay_wap", callback);
						break;
					case BASE_ON_CONFIG:
						// One entry pays at once with its provider code, two or more open the
						// selection dialog, and a null or empty list fails; for example
						// [alipay_wap, weixin_h5] shows a dialog with those two rows.
						if (paymentConfig.getPayment_cashier() != null && paymentConfig.getPayment_cashier().size() != 0)
						{
							if (paymentConfig.getPayment_cashier().size() == 1)
							{
								Logger.info("KWPay", "只配置了一种支付方式，直接进行支付...");
								doPay(activity, outTradeNo, product, amount, paymentConfig.getPayment_cashier().get(
										0).getProvider(), callback);
							}
							else
							{
								showPaySelectDialog(activity, outTradeNo, product, amount, paymentConfig, callback);
							}
						}
						else
						{
							Logger.info("KWPay", "支付失败，未配置支付方式，支付失败...");
							callback.onFailure(outTradeNo, "支付失败，未配置支付方式，支付失败...");
						}
						break;
				}
			}
			else
			{
				Logger.info("KWPay", "支付失败，payConfig==null，支付功能开启，但未设置配置...");
				callback.onFailure(outTradeNo, "支付失败，支付功能未配置..");
			}
		}
		else
		{
			Logger.info("KWPay", "支付失败，payment==0,支付功能未开启...");
			callback.onFailure(outTradeNo, "支付失败，支付配置未开启...");
		}

	}

	/**
	 * 剔除config中系统不支持的支付方式
	 */
	private static void filterSupportedProviders(PaymentConfigBean paymentConfigBean)
	{
		if (paymentConfigBean == null || paymentConfigBean.getPayment_cashier() == null)
		{
			return;
		}
		// Matches are gathered into ignoreList and removed after the loop, because removing from
		// list while the for-each iterates it would throw ConcurrentModificationException; e.g.
		// [alipay_wap, other_code] becomes [alipay_wap].
		List<PaymentCashierBean> list = paymentConfigBean.getPayment_cashier();
		List<PaymentCashierBean> ignoreList = new ArrayList<>();
		for (PaymentCashierBean bean : list)
		{
			if (!(bean.getProvider().equals("alipay_wap") || bean.getProvider().equals("weixin_wap") || bean.getProvider().equals("weixin_h5")))
			{
				ignoreList.add(bean);
			}
		}
		list.removeAll(ignoreList);
	}

	/**
	 * Exact string match over the cashier entries; returns false for a null config or a null or
	 * empty list.
	 */
	private static boolean hasProvider(PaymentConfigBean paymentConfigBean, String provider)
	{
		if (paymentConfigBean != null && paymentConfigBean.getPayment_cashier() != null && paymentConfigBean.getPayment_cashier()
																											   .size() != 0)
		{
			for (PaymentCashierBean bean : paymentConfigBean.getPayment_cashier())
			{
				if (bean.getProvider().equals(provider))
					return true;
			}
		}
		return false;
	}

	/**
	 * Builds the chooser from layout, style and view ids looked up by resource name at runtime, so
	 * the host app must ship resources with these names.
	 */
	private static void showPaySelectDialog(final Activity activity, final String outTradeNo,
			final String product, final int amount, PaymentConfigBean config, final KiwiPayCallback callback)
	{
		Logger.info("KWPay", "弹出支付方式选择对话框...");
		final Dialog dialog = new Dialog(activity, HardwareInfo.getStyleIdentifier(activity, "paySelectDialog"));
		final View dialogView = activity.getLayoutInflater().inflate(
				HardwareInfo.getLayoutIdentifier(activity, "pay_dialog"), null);
		final TextView titleTextView = (TextView) dialogView.findViewById(
				HardwareInfo.getIdIdentifier(activity, "pay_dialog_title"));
		final TextView productTextView = (TextView) dialogView.findViewById(
				HardwareInfo.getIdIdentifier(activity, "pay_dialog_product"));
		final TextView moneyTextView = (TextView) dialogView.findViewById(
				HardwareInfo.getIdIdentifier(activity, "pay_dialog_money"));
		final TextView contactTextView = (TextView) dialogView.findViewById(
				HardwareInfo.getIdIdentifier(activity, "pay_dialog_contactView"));
		final View wxLayout = dialogView.findViewById(HardwareInfo.getIdIdentifier(activity, "pay_dialog_wxLayout"));
		final View aliLayout = dialogView.findViewById(HardwareInfo.getIdIdentifier(activity, "pay_dialog_aliLayout"));
		final View wxH5Layout = dialogView.findViewById(HardwareInfo.getIdIdentifier(activity, "pay_dialog_wxH5Layout"));
		final View closeView = dialogView.findViewById(HardwareInfo.getIdIdentifier(activity, "pay_dialog_closeView"));
		wxLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The chooser is dismissed before doPay so it is gone when doPay's progress dialog
				// appears; the same order holds in the other two option handlers.
				dialog.dismiss();
				doPay(activity, outTradeNo, product, amount, "weixin_wap", callback);
			}
		});

		wxH5Layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				doPay(activity, outTradeNo, product, amount, "weixin_h5", callback);
			}
		});
		aliLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				doPay(activity, outTradeNo, product, amount, "alipay_wap", callback);
			}
		});

		// A row is shown only if its code survived filterSupportedProviders; GONE rather than
		// INVISIBLE lets the remaining rows close up.
		if (hasProvider(config, "weixin_wap"))
		{
			wxLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			wxLayout.setVisibility(View.GONE);
		}

		if (hasProvider(config, "weixin_h5"))
		{
			wxH5Layout.setVisibility(View.VISIBLE);
		}
		else
		{
			wxH5Layout.setVisibility(View.GONE);
		}

		if (hasProvider(config, "alipay_wap"))
		{
			aliLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			aliLayout.setVisibility(View.GONE);
		}
		// dismiss() does not fire the OnCancelListener set below, so a click on the close view
		// reports the cancellation only once.
		closeView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Logger.info("KWPay", "用户主动取消支付...");
				callback.onFailure(outTradeNo, "用户主动取消支付");
				dialog.dismiss();
			}
		});
		titleTextView.setText(config.getPayment_app_name());
		productTextView.setText(product);
		// amount is in fen and is shown in yuan as a float, e.g. 1999 becomes "19.99" and 100
		// becomes "1.0", followed by the configured currency text.
		moneyTextView.setText(String.valueOf(amount * 1.0f / 100.0f) + config.getPayment_currency());
		contactTextView.setText(config.getPayment_contact_info());
		// Covers the back key or an outside touch, which cancel the dialog without going through
		// the close view.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface d)
			{
				Logger.info("KWPay", "用户主动取消支付...");
				callback.onFailure(outTradeNo, "用户主动取消支付");
			}
		});
		dialog.setContentView(dialogView);
		dialog.show();

	}

	/**
	 * Turns the provider code into a local int and dispatches on it; the non-cancelable progress
	 * dialog created here is handed to the provider routine, which is then responsible for
	 * dismissing it.
	 */
	private static void doPay(Activity activity, String outTradeNo, String product, int amount,
			String payTypeName, KiwiPayCallback callback)
	{
		Logger.info("KWPay", "doPay...orderID:" + outTradeNo + ",payTypeName:" + payTypeName);
		final int PAY_TYPE_ALI = 0, PAY_TYPE_WX = 1, PAY_TYPE_WX_H5 = 2, UNKNOWN = -1;
		int payType;
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("支付处理中，请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		switch (payTypeName)
		{
			case "alipay_wap":
				payType = PAY_TYPE_ALI;
				break;
			case "weixin_wap":
				payType = PAY_TYPE_WX;
				break;
			case "weixin_h5":
				payType = PAY_TYPE_WX_H5;
				break;
			default:
				payType = UNKNOWN;
				break;
		}
		switch (payType)
		{
			case PAY_TYPE_ALI:
				payAlipay(activity, outTradeNo, product, amount, callback, progressDialog);
				break;
			case PAY_TYPE_WX:
				payWeixin(activity, outTradeNo, product, amount, callback, progressDialog);
				break;
			case PAY_TYPE_WX_H5:
				payWeixinH5(activity, outTradeNo, product, amount, callback, progressDialog);
				break;
			// An unknown provider code fails at once and dismisses the progress dialog itself,
			// since no provider routine will receive it.
			default:
				Logger.info("KWPay", "不支持的支付方式，支付失败...");
				callback.onFailure(outTradeNo, "不支持的支付方式配置，请联系商务解决...");
				progressDialog.dismiss();
				break;

		}

	}

	/**
	 * Re-reads the config on each call and returns the first cashier entry whose provider equals
	 * payProvider, or null if the config, its payment_config or the list is missing or nothing
	 * matches.
	 */
	private static PaymentCashierBean findCashier(Activity activity, String payProvider)
	{
		ConfigBean configBean = KiwiInitializer.getConfig(activity);
		PaymentCashierBean weixinCashier = null;
		if (configBean != null && configBean.getPayment_config() != null)
		{
			List<PaymentCashierBean> list = configBean.getPayment_config().getPayment_cashier();
			if (list != null)
			{
				for (PaymentCashierBean bean : list)
				{
					if (bean.getProvider().equals(payProvider))
					{
						weixinCashier = bean;
						break;
					}
				}
			}
		}
		return weixinCashier;
	}

	/**
	 * Builds the provider-specific part of the request: alipay_wap sends the amount in yuan as a
	 * float (1999 becomes 19.99) with a subject, while both weixin codes send total_fee in fen as
	 * an int; any other code yields null.
	 */
	private static JSONObject buildPayParams(Context context, String provider, int fee, String product)
	{
		JSONObject payParams = null;
		switch (provider)
		{
			case "alipay_wap":
				payParams = HardwareInfo.toJsonObject(HardwareInfo.createParams(new String[]{"amount", "subject"}, new Object[]{(fee * 1.0f) / 100f, product}));
				break;
			case "weixin_wap":
				payParams = HardwareInfo.toJsonObject(HardwareInfo.createParams(new String[]{"total_fee", "body"}, new Object[]{fee, product}));
				break;
			case "weixin_h5":
				// weixin_h5 adds scene fields made of the literal "Android", the device model and
				// the host app's package name.
				payParams = HardwareInfo.toJsonObject(HardwareInfo.createParams(new String[]{"total_fee", "scene_type", "scene_one", "scene_two", "body"}, new Object[]{fee, "Android", HardwareInfo.getModel(
						context), context.getPackageName(), product}));
				break;
		}

		return payParams;
	}

	/** 构建支付请求数据 */
	private static String buildSignedRequest(Context context, String outTradeNo, String provider, String product, int fee)
	{
		// The idfa field joins Android id, IMEI and MAC address with '#', e.g. "a#b#c"; the same
		// three values are also sent separately below.
		String idfa = HardwareInfo.getAndroidId(context) + "#" + HardwareInfo.getImei(context) + "#" + HardwareInfo.getMacAddress(
				context);
		String imei = HardwareInfo.getImei(context);
		String androidid = HardwareInfo.getAndroidId(context);
		String mac = HardwareInfo.getMacAddress(context);

		JSONObject params2 = buildPayParams(context, provider, fee, product);
		String token = KiwiInitializer.getToken(context);
		// Keys and values are paired by position in the two arrays, so any key added must be added
		// at the same index among the values.
		Map<String, Object> map = HardwareInfo.createParams(new String[]{"idfa", "cashier", "trade_no", "params", "token", "os", "androidid", "macaddr", "imei"}, new Object[]{idfa, provider, outTradeNo, params2, token, "android", androidid, mac, imei});

		// The string returned by signParams is what each provider routine posts as the request
		// body.
		String result = HardwareInfo.signParams(map);
		return result;
	}

	/**
	 * Requires the messaging app's package to be installed, then posts the presale request; a 200
	 * reply is passed to PayActivity in the third argument slot.
	 */
	private static void payWeixinH5(final Activity activity, final String outTradeNo, final String product,
			final int fee, final KiwiPayCallback callback, final Dialog dialog)
	{
		boolean isWeixinInstalled = HardwareInfo.isPackageInstalled(activity, "com.tencent.mm");
		Logger.info("KWPay", "微信是否有安装：" + isWeixinInstalled);

		if (isWeixinInstalled)
		{
			String postData = buildSignedRequest(activity, outTradeNo, "weixin_h5", product, fee);

			ResponseCallback responseCallback = new ResponseCallback()
			{
				@Override
				public void onSuccess(Object response)
				{
					String repJson = (String) response;
					Logger.info("KWPay", "请求微信h5支付参数成功...");
					WXH5PayResult wxh5PayResult = null;
					try
					{
						wxh5PayResult = JsonParser.getInstance().fromJson(repJson, WXH5PayResult.class);
					}
					catch (Exception e)
					{
						failedProcess("支付失败，服务器端返回数据异常，解析失败");
					}
					if (wxh5PayResult != null)
					{
						switch (wxh5PayResult.getCode())
						{
							case 200:
								//调起微信h5
								try
								{
									// Both pending fields are set before launching so that
									// checkPayStatus can poll this order when the user returns; if
									// the launch throws, failedProcess clears them again.
									orderId = wxh5PayResult.getOrder_id();
									pendingCallbackKey = outTradeNo;
									PayActivity.launch(activity, null, null, wxh5PayResult);
								}
								catch (Exception e)
								{
									e.printStackTrace();
									failedProcess("调起微信支付失败");
								}
								break;
							default:
								// Any code other than 200 fails with that code appended to the
								// message for the caller.
								failedProcess("支付失败，未获取到支付参数，错误码：" + wxh5PayResult.getCode());
								break;
						}
					}
				}

				// Shared failure exit for this request: reports to the caller, dismisses the
				// progress dialog and clears both pending fields.
				private void failedProcess(String msg)
				{
					callback.onFailure(outTradeNo, msg);
					dialog.dismiss();
					orderId = null;
					pendingCallbackKey = null;
				}

				@Override
				public void onFailure(String description)
				{
					failedProcess("支付失败，与服务器交互失败");
				}

				@Override
				public void onStart()
				{

				}

				@Override
				public void onFinish()
				{
					dialog.dismiss();
				}
			};
			NetworkRequest request = new NetworkRequest(1, "https://t.paygate.example/payment/presale", postData, responseCallback);
			NetworkClient.execute(activity, request);
		}
		else
		{
			callback.onFailure(outTradeNo, "微信支付失败，微信未安装");
			dialog.dismiss();
			orderId = null;
			pendingCallbackKey = null;
		}
	}

	/**
	 * Needs three things in order: a weixin_wap cashier entry in the config, the messaging app
	 * installed, and the provider package named by that entry installed; if only the last is
	 * missing, the user is offered a plugin download instead.
	 */
	private static void payWeixin(final Activity activity, final String outTradeNo, final String product,
			final int fee, final KiwiPayCallback callback, final Dialog dialog)
	{

		PaymentCashierBean weixinCashier = findCashier(activity, "weixin_wap");
		if (weixinCashier == null)
		{
			Logger.info("KWPay", "尝试使用微信支付方式支付，但未从config中获取到微信支付配置，支付失败...");
			callback.onFailure(outTradeNo, "未获取到微信支付配置，支付失败");
			dialog.dismiss();
			orderId = null;
			pendingCallbackKey = null;
			return;
		}
		boolean isWeixinInstalled = HardwareInfo.isPackageInstalled(activity, "com.tencent.mm");
		if (!isWeixinInstalled)
		{
			Logger.info("KWPay", "尝试使用微信支付，但微信未安装，支付失败");
			callback.onFailure(outTradeNo, "未安装微信，支付失败");
			dialog.dismiss();
			orderId = null;
			pendingCallbackKey = null;
			return;
		}
		// Package name, APK download URL and a size text for display all come from the cashier
		// entry; the size text is inserted into the download prompt through %s.
		final String providerAndroidPackage = weixinCashier.getProvider_android_package();
		final String providerApkDownloadUrl = weixinCashier.getProvider_android_apk_download_url();
		final String providerApkSize = weixinCashier.getProvider_android_apk_size();

		Logger.info("KWPay", "微信支付使用的应用包名为：" + providerAndroidPackage + "的应用的配置...");
		boolean isProviderInstalled = HardwareInfo.isPackageInstalled(activity, providerAndroidPackage);
		Logger.info("KWPay", "该应用是否有安装：" + isProviderInstalled);
		if (isProviderInstalled)
		{

			String postData = buildSignedRequest(activity, outTradeNo, "weixin_wap", product, fee);

			ResponseCallback responseCallback = new ResponseCallback()
			{
				@Override
				public void onSuccess(Object response)
				{
					String repJson = (String) response;
					Logger.info("KWPay", "请求微信支付参数成功...");
					WXPayResult wxPayResult = null;
					try
					{
						wxPayResult = JsonParser.getInstance().fromJson(repJson, WXPayResult.class);
					}
					catch (Exception e)
					{
						Logger.info("KWPay", "服务器返回数据异常，狗仔WXPayResult结构失败...");
						failedProcess("返回数据异常，解析错误，支付失败");
					}
					if (wxPayResult != null)
					{
						switch (wxPayResult.getCode())
						{
							case 200:
								// 调起微信支付
								try
								{
									orderId = wxPayResult.getOrder_id();
									pendingCallbackKey = outTradeNo;
									// The provider package is stored on a static field of
									// PayActivity just before launch, alongside the WXPayResult
									// passed in the second argument slot.
									PayActivity.providerPackage = providerAndroidPackage;
									PayActivity.launch(activity, null, wxPayResult, null);
								}
								catch (Exception e)
								{
									e.printStackTrace();
									failedProcess("调起微信支付失败");
								}
								break;
							default:
								failedProcess("支付失败，服务器未返回支付参数");
								break;
						}
					}
				}

				private void failedProcess(String msg)
				{
					callback.onFailure(outTradeNo, msg);
					dialog.dismiss();
					orderId = null;
					pendingCallbackKey = null;
				}

				@Override
				public void onFailure(String response)
				{
					failedProcess("支付失败，与服务器交互失败");
				}

				@Override
				public void onStart()
				{

				}

				@Override
				public void onFinish()
				{
					dialog.dismiss();
				}
			};
			NetworkRequest request = new NetworkRequest(1, "https://t.paygate.example/payment/presale", postData, responseCallback);
			NetworkClient.execute(activity, request);
		}
		else
		{
			// The progress dialog is dismissed before the download prompt so the two dialogs do
			// not overlap.
			dialog.dismiss();
			Logger.info("KWPay", "微信支付使用的配置对应的app尚未安装，提示安装...");
			TwoButtonDialog.showTwoButtonDialog(activity, String.format("提示：要使用微信支付，首先需要下载安装插件，（插件大小%s）", providerApkSize), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Logger.info("KWPay", "微信支付插件下载中，下载地址：" + providerApkDownloadUrl);
					final ProgressDialog progressDialog = new ProgressDialog(activity);
					progressDialog.setMessage("插件下载中，请稍候...");
					progressDialog.setCancelable(false);
					progressDialog.show();
					// The APK is saved under the app-specific external files directory as
					// download/<package>.apk, so a repeated download writes to the same path.
					File externalFilesDir = activity.getExternalFilesDir(null);
					String parent = externalFilesDir.getAbsolutePath() + "/download/";
					File parentFile = new File(parent);
					if (!parentFile.exists())
					{
						parentFile.mkdirs();
					}
					final File mFile = new File(parentFile, providerAndroidPackage + ".apk");
					DownloadRequest request = new DownloadRequest(providerApkDownloadUrl, mFile, new ResponseCallback()
					{
						@Override
						public void onSuccess(Object obj)
						{
							// 提示安装
							File file = (File) obj;
							Logger.info("KWPay", "微信支付插件下载成功，提示安装...");
							// After a successful download the installer is started but the caller
							// still gets onFailure, since no payment happened; the user must
							// install the plugin and call pay again.
							ApkInstaller.install(activity, mFile);
							callback.onFailure(outTradeNo, "下载安装微信支付所需插件成功，请在安装插件之后再尝试进行支付");
							orderId = null;
							pendingCallbackKey = null;
						}

						@Override
						public void onFailure(String response)
						{
							callback.onFailure(outTradeNo, "下载安装微信支付所需插件失败，支付失败");
							orderId = null;
							pendingCallbackKey = null;
							//下载失败
							Logger.info("KWPay", "微信支付插件下载失败");
						}

						@Override
						public void onStart()
						{

						}

						@Override
						public void onFinish()
						{
							progressDialog.dismiss();
						}
					});
					NetworkClient.execute(activity, request);

				}
			}, new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Declining the download ends the payment with a failure and clears the
					// pending fields.
					callback.onFailure(outTradeNo, "未下载安装微信支付所需插件，支付失败");
					orderId = null;
					pendingCallbackKey = null;
				}
			});

		}

	}

	/**
	 * Same request pattern as the other providers, gated on the payment app's package; on a 200
	 * reply the alipay_wap string from the response goes to PayActivity in the first argument
	 * slot.
	 */
	private static void payAlipay(final Activity activity, final String outTradeNo, final String product,
			final int fee, final KiwiPayCallback callback, final Dialog dialog)
	{
		boolean isAliInstalled = HardwareInfo.isPackageInstalled(activity, "com.eg.android.AlipayGphone");
		if (isAliInstalled)
		{

			String postData = buildSignedRequest(activity, outTradeNo, "alipay_wap", product, fee);

			ResponseCallback responseCallback = new ResponseCallback()
			{
				@Override
				public void onSuccess(Object response)
				{
					String repJson = (String) response;
					Logger.info("KWPay", "请求支付宝支付参数成功...");
					AlipayResult alipayResult = null;
					try
					{
						alipayResult = JsonParser.getInstance().fromJson(repJson, AlipayResult.class);
					}
					catch (Exception e)
					{
						failedProcess("支付失败，返回数据异常，解析失败");
					}
					if (alipayResult != null)
					{
						switch (alipayResult.getCode())
						{
							case 200:
								// 调起支付宝支付
								try
								{
									String orderStr = alipayResult.getAlipay_wap();
									orderId = alipayResult.getOrder_id();
									pendingCallbackKey = outTradeNo;
									PayActivity.launch(activity, orderStr, null, null);
								}
								catch (Exception e)
								{
									e.printStackTrace();
									failedProcess("调起支付宝支付失败");
								}
								break;
							default:
								failedProcess("支付失败，未返回支付参数");
								break;
						}
					}
				}

				// Unlike the other routines, this failedProcess leaves the progress dialog to
				// onFinish below.
				private void failedProcess(String msg)
				{
					callback.onFailure(outTradeNo, msg);
					orderId = null;
					pendingCallbackKey = null;
				}

				@Override
				public void onFailure(String response)
				{
					failedProcess("支付失败，与服务器交互失败");
				}

				@Override
				public void onStart()
				{

				}

				@Override
				public void onFinish()
				{
					dialog.dismiss();
				}
			};
			NetworkRequest request = new NetworkRequest(1, "https://t.paygate.example/payment/presale", postData, responseCallback);
			NetworkClient.execute(activity, request);
		}
		else
		{
			dialog.dismiss();
			callback.onFailure(outTradeNo, "未安装支付宝，支付失败");
			orderId = null;
			pendingCallbackKey = null;
		}
	}

	/**
	 * Polls one attempt per call and recurses through the callbacks: checkPayStatus starts with
	 * index 0, calls 0 to 4 each send one request, and the call with index 5 decides from the
	 * carried result. A 200 reply stops early with OK.
	 */
	private static void checkPayResult(final Activity activity, final int index, CHECK_RESULT result,
			final KiwiPayCallback callback, final Dialog dialog)
	{
		if (index >= 5)//已经检查了5次
		{
			handleCheckResult(activity, result, callback, dialog);
		}
		else
		{
			final int nIndex = index + 1;
			final CHECK_RESULT previousResult = result;
			// The body signs the static orderId and the current token, re-read on every attempt.
			String postData = HardwareInfo.signParams(HardwareInfo.createParams(new String[]{"order_id", "token"}, new Object[]{orderId, KiwiInitializer.getToken(
					activity)}));
			ResponseCallback responseCallback = new ResponseCallback()
			{
				@Override
				public void onSuccess(Object response)
				{
					String repJson = (String) response;
					Logger.info("KWPay", "支付结果：" + repJson);
					try
					{

						CheckResult checkResult = JsonParser.getInstance().fromJson(repJson, CheckResult.class);
						if (checkResult.getCode() == 200)
						{
							Logger.info("KWPay", "支付成功...");
							handleCheckResult(activity, CHECK_RESULT.OK, callback, dialog);
						}
						else
						{
							// Any non-200 code counts as FAILED and retries after 1.5 s; the
							// CountDownTimer serves only as a delay, and onFinish posts the retry
							// to the UI thread.
							new CountDownTimer(1500, 100)
							{
								@Override
								public void onTick(long millisUntilFinished)
								{

								}

								@Override
								public void onFinish()
								{
									activity.runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											checkPayResult(activity, nIndex, CHECK_RESULT.FAILED, callback, dialog);
										}
									});

								}
							}.start();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// A parse error and a network failure retry immediately and keep the
						// previous result. Five network failures leave UNKNOWN, while one non-200
						// reply followed by four failures ends as FAILED.
						checkPayResult(activity, nIndex, previousResult, callback, dialog);
					}
				}

				@Override
				public void onFailure(String description)
				{
					Logger.info("KWPay", "支付结果检查失败...");
					checkPayResult(activity, nIndex, previousResult, callback, dialog);//连接失败重试
				}

				@Override
				public void onStart()
				{

				}

				@Override
				public void onFinish()
				{

				}
			};
			NetworkRequest request = new NetworkRequest(1, "https://t.paygate.example/payment/complete", postData, responseCallback);
			NetworkClient.execute(activity, request);
		}
	}

	/**
	 * Reports with the merchant trade number held in pendingCallbackKey, and only then clears both
	 * fields; reversing that order would pass null to the callback.
	 */
	private static void onPayFailed(KiwiPayCallback callback)
	{
		callback.onFailure(pendingCallbackKey, "支付失败");
		pendingCallbackKey = null;
		orderId = null;
	}

	private static void onPaySucceeded(KiwiPayCallback callback)
	{
		callback.onSuccess(pendingCallbackKey);
		pendingCallbackKey = null;
		orderId = null;
	}

	/**
	 * Dismisses the progress dialog before acting; UNKNOWN leaves both pending fields set, so the
	 * recheck button in the manual dialog can poll the same order again.
	 */
	private static void handleCheckResult(Activity activity, CHECK_RESULT result, KiwiPayCallback callback, Dialog dialog)
	{
		dialog.dismiss();
		switch (result)
		{
			case OK:
				onPaySucceeded(callback);
				break;
			case FAILED:
				onPayFailed(callback);
				break;
			case UNKNOWN:
				showCheckDialog(activity, callback);
				break;
		}
	}

	/**
	 * Lets the user settle an undecided result: the failed button reports failure and clears the
	 * pending order, while the recheck button starts a fresh five-attempt round through
	 * checkPayStatus.
	 */
	private static void showCheckDialog(Activity activity, KiwiPayCallback callback)
	{
		final Dialog dialog = new Dialog(activity, R.style.paySelectDialog);
		final View dialogView = activity.getLayoutInflater().inflate(
				HardwareInfo.getLayoutIdentifier(activity, "pay_check"), null);
		final TextView serviceView = (TextView) dialogView.findViewById(
				HardwareInfo.getIdIdentifier(activity, "pay_check_serviceView"));
		final View failedButton = dialogView.findViewById(
				HardwareInfo.getIdIdentifier(activity, "pay_check_failedBtn"));
		final View recheckButton = dialogView.findViewById(
				HardwareInfo.getIdIdentifier(activity, "pay_check_recheckBtn"));
		failedButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				onPayFailed(callback);
			}
		});
		recheckButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				checkPayStatus(activity, callback);
			}
		});
		// The service contact text is filled only if the config and its payment_config are loaded;
		// otherwise the layout's own text stays.
		ConfigBean config = KiwiInitializer.getConfig(activity);
		if (config != null && config.getPayment_config() != null)
		{
			serviceView.setText(config.getPayment_config().getPayment_contact_info());
		}
		dialog.setContentView(dialogView);
		dialog.show();
	}

	/**
	 * 尝试从服务器查询当前待查询的订单是否支付成功，并执行相应的回调函数
	 *
	 * <br>
	 * <strong>注意：如果当前存在待查询的订单，并且未执行回调函数，请在{@link KWPay#pay(Activity, String, int, String, PAY_METHOD, KiwiPayCallback)}
	 * 之前调用此方法，否则该订单将不再被查询。</strong>
	 */
	public static void checkPayStatus(final Activity activity, final KiwiPayCallback callback)
	{
		// Both fields must be set to poll; otherwise both are reset, in case only one was set, and
		// no callback is invoked at all.
		if (pendingCallbackKey != null && orderId != null)
		{
			CHECK_RESULT previousResult = CHECK_RESULT.UNKNOWN;
			final ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setMessage("支付结果检查中...");
			dialog.setCancelable(false);
			dialog.show();
			// The progress dialog created here is the one handleCheckResult dismisses once the
			// round ends.
			checkPayResult(activity, 0, previousResult, callback, dialog);
		}
		else
		{
			pendingCallbackKey = null;
			orderId = null;
		}
	}

}
