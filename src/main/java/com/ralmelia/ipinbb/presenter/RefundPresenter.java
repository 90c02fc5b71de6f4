/*
 * Drives an order's refund screen. Refund and order-state-change requests go through
 * BasePresenter.request, and order details load through OrderLoadTask. Each operation has its own
 * callback class reporting to the shared CheckoutCallback view.
 */
package com.ralmelia.ipinbb.presenter;

import android.os.AsyncTask;

import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.model.OrderRespData;
import com.ralmelia.ipinbb.model.OrderReqBody;
import com.ralmelia.ipinbb.api.TradeService;
import com.ralmelia.ipinbb.network.ServiceFactory;

public class RefundPresenter extends BasePresenter<CheckoutCallback> {
	@SuppressWarnings("unused")
	private static final String TAG = RefundPresenter.class.getSimpleName();

	/**
	 * Maps a refund query status onto order_status in place. SUCCESS becomes REFUND_SUCCESS,
	 * PROCESSING and RECEIVED_SUCCESS keep REFUND, and FAIL, RECEIVED_FAIL or any other value
	 * become REFUND_FAILURE. A null result or status also keeps REFUND, and order must not be
	 * null.
	 */
	public static void applyRefundStatus(OrderInfo order, OrderRespData data) {
		if (data == null || data.status == null) {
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

	public final void unifiedRefund(String orderId) {
		request(ServiceFactory.create(TradeService.class).unifiedRefund(new OrderReqBody().setOrderId(orderId)),
				new RefundCallback(this));
	}

	public final void notifyOrderStatusChange(String orderId, String orderState) {
		request(ServiceFactory.create(TradeService.class).notifyOrderStatusChange(
				new OrderReqBody().setOrderId(orderId).setOrderState(orderState)), new OrderInfoCallback(this));
	}

	public final void loadOrder(String orderId) {
		// The thread pool executor keeps this load from queueing behind other AsyncTasks on the
		// default serial executor.
		new OrderLoadTask(this, orderId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
