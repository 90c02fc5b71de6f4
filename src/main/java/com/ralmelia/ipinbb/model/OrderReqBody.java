/*
 * Request body naming an order and a target state, with payment pattern and type preset to "WX"
 * and "APP"; the setters chain by returning this.
 */
package com.ralmelia.ipinbb.model;

public class OrderReqBody {
	public String orderId;
	public String orderState;
	public String paymentPattern = "WX";
	public String paymentType = "APP";

	public OrderReqBody setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public OrderReqBody setOrderState(String orderState) {
		this.orderState = orderState;
		return this;
	}

	@Override
	public String toString() {
		return "OrderReqBody{" +
				"orderId='" + orderId + '\'' +
				", orderState='" + orderState + '\'' +
				", paymentPattern='" + paymentPattern + '\'' +
				", paymentType='" + paymentType + '\'' +
				'}';
	}
}
