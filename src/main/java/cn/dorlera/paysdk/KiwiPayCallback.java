package cn.dorlera.paysdk;

/**
 * 支付结果回调：onSuccess 为服务器确认已支付，onFailure 为未支付（附原因）
 */
public interface KiwiPayCallback
{
	void onSuccess(String orderId);

	void onFailure(String orderId, String msg);
}
