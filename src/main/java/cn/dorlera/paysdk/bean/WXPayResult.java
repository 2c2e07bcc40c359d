package cn.dorlera.paysdk.bean;

/**
 * 微信APP支付预下单的返回：code为200时带有调起微信支付的参数
 */
public class WXPayResult
{
	private int code;
	private String order_id;
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public int getCode()
	{
		return code;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public String getAppid()
	{
		return appid;
	}

	public String getPartnerid()
	{
		return partnerid;
	}

	public String getPrepayid()
	{
		return prepayid;
	}

	public String getNoncestr()
	{
		return noncestr;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public String getSign()
	{
		return sign;
	}
}
