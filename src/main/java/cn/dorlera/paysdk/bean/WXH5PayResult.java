package cn.dorlera.paysdk.bean;

/**
 * 微信H5预下单的返回：code为200时 mweb_url 为微信H5支付页面
 */
public class WXH5PayResult
{
	private int code;
	private String order_id;
	private String mweb_url;

	public int getCode()
	{
		return code;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public String getMweb_url()
	{
		return mweb_url;
	}
}
