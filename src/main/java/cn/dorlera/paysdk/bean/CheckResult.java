package cn.dorlera.paysdk.bean;

/**
 * 支付结果查询的返回，code为200时已支付
 */
public class CheckResult
{
	private int code;

	public int getCode()
	{
		return code;
	}
}
