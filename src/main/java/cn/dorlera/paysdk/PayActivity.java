package cn.dorlera.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import cn.dorlera.paysdk.bean.WXH5PayResult;
import cn.dorlera.paysdk.bean.WXPayResult;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 调起支付渠道的页面：支付宝（订单串）、微信APP支付（以插件应用的身份）或微信H5支付页面，
 * 渠道返回后关闭；是否支付成功由 KWPay.checkPayStatus 向服务器查询
 */
public class PayActivity extends Activity
{
	/** 微信支付使用的插件应用包名 */
	static String providerPackage;
	private static String alipayOrder;
	private static WXPayResult wxPayResult;
	private static WXH5PayResult wxh5PayResult;

	static void launch(Activity activity, String alipayOrder, WXPayResult wxPayResult, WXH5PayResult wxh5PayResult)
	{
		PayActivity.alipayOrder = alipayOrder;
		PayActivity.wxPayResult = wxPayResult;
		PayActivity.wxh5PayResult = wxh5PayResult;
		activity.startActivity(new Intent(activity, PayActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String order = alipayOrder;
		WXPayResult wx = wxPayResult;
		WXH5PayResult wxh5 = wxh5PayResult;
		alipayOrder = null;
		wxPayResult = null;
		wxh5PayResult = null;
		if (order != null)
		{
			// 支付宝需在子线程中调用
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					new PayTask(PayActivity.this).payV2(order, true);
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							finish();
						}
					});
				}
			}).start();
			return;
		}
		if (wx != null)
		{
			IWXAPI api = WXAPIFactory.createWXAPI(providerContext(), null);
			api.registerApp(wx.getAppid());
			PayReq req = new PayReq();
			req.appId = wx.getAppid();
			req.partnerId = wx.getPartnerid();
			req.prepayId = wx.getPrepayid();
			req.packageValue = "Sign=WXPay";
			req.nonceStr = wx.getNoncestr();
			req.timeStamp = wx.getTimestamp();
			req.sign = wx.getSign();
			api.sendReq(req);
		}
		else if (wxh5 != null)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wxh5.getMweb_url())));
		}
		finish();
	}

	/** 微信按调用方的包名校验应用，使用插件应用的包上下文 */
	private Context providerContext()
	{
		if (providerPackage != null)
		{
			try
			{
				return createPackageContext(providerPackage, Context.CONTEXT_IGNORE_SECURITY);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return this;
	}
}
