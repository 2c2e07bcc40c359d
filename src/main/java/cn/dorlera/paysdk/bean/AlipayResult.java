package cn.dorlera.paysdk.bean;

/**
 * 支付宝预下单的返回：code为200时 alipay_wap 为调起支付宝的订单串
 */
public class AlipayResult
{
	private int code;
	private String order_id;
	private String alipay_wap;

	public int getCode()
	{
		return code;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public String getAlipay_wap()
	{
		return alipay_wap;
	}
}
