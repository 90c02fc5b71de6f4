/*
 * Turns the result of a unifiedRefund request into a count code for the refund view. It is 0 when
 * the HTTP status is 200, and -1 for other statuses or a transport failure.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.model.OrderRespData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RefundCallback implements Callback<OrderRespData> {
	final RefundPresenter presenter;

	public RefundCallback(RefundPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onFailure(Call<OrderRespData> call, Throwable throwable) {
		CheckoutCallback callback = presenter.getView();
		if (callback != null)
			callback.showCount(-1);
	}

	@Override
	public final void onResponse(Call<OrderRespData> call, Response<OrderRespData> response) {
		CheckoutCallback callback = presenter.getView();
		if (callback != null)
			if (response.code() == 200)
				callback.showCount(0);
			else
				callback.showCount(-1);
	}
}
