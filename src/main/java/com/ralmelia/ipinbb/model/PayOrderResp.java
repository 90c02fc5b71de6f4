/*
 * Response to placing an order, with a group id, order id, body and status string.
 */
package com.ralmelia.ipinbb.model;

public class PayOrderResp {
	public String groupId;
	public String status;
	public static final String STATUS_SUCCESS = "SUCCESS";
	public static final String STATUS_FAIL = "FAIL";
	public static final String STATUS_UNKOWN = "UNKOWN";
	public String orderId;
	public String body;

}
