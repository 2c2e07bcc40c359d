package com.lorrotro.webpay;

import com.lorrotro.webpay.entity.OrderInfo;
import com.lorrotro.webpay.entity.ProductInfo;

/**
 * 进行中的支付：网页支付的商品信息和SDK支付的订单信息，结束后置空
 */
public final class PayState {
	public static ProductInfo detail;
	public static OrderInfo payInfo;
}
