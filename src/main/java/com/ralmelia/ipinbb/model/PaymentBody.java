/*
 * Payment request body with pattern "WX" and type "APP" preset, built either from an existing
 * order or from an order request together with its response.
 */
package com.ralmelia.ipinbb.model;

public class PaymentBody{
	public String paymentPattern = "WX";
	public String paymentType = "APP";
	public int platformId;
	public String goodsId;
	public String productSkuId;
	public String orderId;
	public String body;

	public static PaymentBody create(OrderInfo orderInfo){
		PaymentBody paymentBody = new PaymentBody();
		// Copies the key, SKU, order id and body straight from the order.
		paymentBody.platformId = orderInfo.platformId;
		paymentBody.goodsId = orderInfo.goodsId;
		paymentBody.productSkuId = orderInfo.order_sku_id;
		paymentBody.orderId = orderInfo.order_id;
		paymentBody.body = orderInfo.body;
		return paymentBody;
	}

	public static PaymentBody create(PayOrderBody payOrderBody, PayOrderResp payOrderResp){
		// Goods and SKU come from the request, while orderId and body come from the response.
		PaymentBody paymentBody = new PaymentBody();
		paymentBody.platformId = payOrderBody.platformId;
		paymentBody.goodsId = payOrderBody.goodsId;
		paymentBody.productSkuId = payOrderBody.productSkuId;
		paymentBody.orderId = payOrderResp.orderId;
		paymentBody.body = payOrderResp.body;
		return paymentBody;
	}
}
