package com.ralmelia.ipinbb.presenter;

import android.os.AsyncTask;

import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.model.OrderRespData;

public class RefundPresenter extends BasePresenter<CheckoutCallback> {
	@SuppressWarnings("unused")
	private static final String TAG = RefundPresenter.class.getSimpleName();

	public static void applyRefundStatus(OrderInfo order, OrderRespData data) {
		if (data == null) {
			order.order_status = "REFUND";
		} else {
			switch (data.status) {
			case "SUCCESS":
				order.order_status = "REFUND_SUCCESS";
				break;
			case "PROCESSING":
			case "RECEIVED_SUCCESS":
				order.order_status = "REFUND";
				break;
			case "FAIL":
			case "RECEIVED_FAIL":
			default:
				order.order_status = "REFUND_FAILURE";
				break;
			}
		}
	}

	public final void loadOrder(String orderId) {
		new OrderLoadTask(this, orderId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
