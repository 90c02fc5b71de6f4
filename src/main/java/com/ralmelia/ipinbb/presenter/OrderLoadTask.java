/*
 * Loads an order off the main thread, and for orders in refund refines the status with a second,
 * synchronous refund query. The two calls run in sequence because the second depends on the
 * first's status. onPostExecute then shows the order on the main thread and, when it has a
 * logistics number, enqueues an asynchronous tracking lookup handled by FmsCallback.
 */
package com.ralmelia.ipinbb.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.api.FmsService;
import com.ralmelia.ipinbb.api.RequestParamsBuilder;
import com.ralmelia.ipinbb.api.TradeService;
import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.model.OrderReqBody;
import com.ralmelia.ipinbb.model.OrderRespData;
import com.ralmelia.ipinbb.model.RespData;
import com.ralmelia.ipinbb.network.ApiCall;
import com.ralmelia.ipinbb.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

final class OrderLoadTask extends AsyncTask<Void, Void, OrderInfo> {
	final RefundPresenter	presenter;
	final String			orderId;

	OrderLoadTask(RefundPresenter presenter, String orderId) {
		this.presenter = presenter;
		this.orderId = orderId;
	}

	/**
	 * Returns null when the order call fails, returns a non-200 status or lacks data, or throws. A
	 * refund query that does not succeed leaves the order with its plain REFUND status.
	 */
	private OrderInfo loadOrderInfo() {
		OrderInfo result = null;
		try {
			Call<RespData<OrderInfo>> orderInfoCall = ServiceFactory.create(DispatcherService.class)
					.getOrderInfo(new RequestParamsBuilder().put("orderId", orderId).params);
			Response<RespData<OrderInfo>> orderInfoResponse = new ApiCall<>(orderInfoCall).execute();
			if (orderInfoResponse != null && orderInfoResponse.code() == 200 && orderInfoResponse.body() != null
					&& orderInfoResponse.body().data != null) {
				result = orderInfoResponse.body().data;

				// Only REFUND orders need the refund query; applyRefundStatus rewrites
				// order_status in place.
				if ("REFUND".equals(result.order_status)) {
					// Query refund info for order
					Call<OrderRespData> call = ServiceFactory.createForHost("http://192.168.31.139:8888/", TradeService.class)
							.queryRefundAccess(new OrderReqBody().setOrderId(orderId));
					Response<OrderRespData> response = new ApiCall<OrderRespData>(call).execute();
					if (response != null && response.code() == 200 && response.body() != null) {
						RefundPresenter.applyRefundStatus(result, response.body());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Discards an order that was already parsed, so an exception in the refund query
			// yields null rather than a half-updated order.
			result = null;
		}
		return result;
	}

	@Override
	protected final OrderInfo doInBackground(Void... voids) {
		return loadOrderInfo();
	}

	@Override
	protected final void onPostExecute(OrderInfo order) {
		super.onPostExecute(order);
		// The view is read after loading finishes, so a view detached in the meantime gets nothing
		// and no tracking request is made.
		CheckoutCallback callback = presenter.getView();
		if (callback != null) {
			callback.showOrder(order);
			// Only load fms when order has logistics number
			if (order != null && !TextUtils.isEmpty(order.logistics_number))
				ServiceFactory.createForHost("http://192.168.31.225:9999/", FmsService.class)
						.getFmsInfo(new RequestParamsBuilder().put("number", order.logistics_number).params)
						.enqueue(new FmsCallback(presenter));
		}
	}
}
