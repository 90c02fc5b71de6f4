/*
 * Order response holding an order id and a status string.
 */
package com.ralmelia.ipinbb.model;

public class OrderRespData {
	public String orderId;
	public String status;
	/**
	 * The STATUS_* and REFUND_* constants share the texts "FAIL" and "SUCCESS", so a status equal
	 * to one of them matches both constants.
	 */
	public static final String STATUS_FAIL = "FAIL";
	public static final String STATUS_SUCCESS = "SUCCESS";
	public static final String REFUND_FAIL  = "FAIL";
	public static final String REFUND_SUCCESS  = "SUCCESS";
	public static final String REFUND_PROCESSING  = "PROCESSING";
	public static final String REFUND_RECEIVED_SUCCESS  = "RECEIVED_SUCCESS";//已收货成功后退款
	public static final String REFUND_RECEIVED_FAIL  = "RECEIVED_FAIL";//已收货失败后退款
}
