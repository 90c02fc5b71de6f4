/*
 * Reports the result of a notifyOrderStatusChange request to the refund view as a progress code.
 * It is 0 when the HTTP status is exactly 200, and -1 for any other status or a transport failure.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.model.OrderInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderInfoCallback implements Callback<OrderInfo> {
	final RefundPresenter presenter;

	public OrderInfoCallback(RefundPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onFailure(Call<OrderInfo> call, Throwable throwable) {
		CheckoutCallback callback = presenter.getView();
		if (callback != null)
			callback.showProgress(-1);
	}

	@Override
	public final void onResponse(Call<OrderInfo> call, Response<OrderInfo> response) {
		CheckoutCallback callback = presenter.getView();
		// Only the status code is checked; the OrderInfo body is never read.
		if (callback != null)
			if (response.code() != 200)
				callback.showProgress(-1);
			else
				callback.showProgress(0);
	}
}
