/*
 * Delivers logistics tracking info for a loaded order to the refund view. OrderLoadTask enqueues
 * it only after showing an order that has a logistics number.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.model.FMSInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FmsCallback implements Callback<FMSInfo> {
	final RefundPresenter presenter;

	FmsCallback(RefundPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onFailure(Call<FMSInfo> call, Throwable throwable) {}

	@Override
	public final void onResponse(Call<FMSInfo> call, Response<FMSInfo> response) {
		CheckoutCallback callback = presenter.getView();
		// Both the view and the body must be present, so a detached view or an empty response
		// shows nothing.
		if (presenter.getView() != null && response.body() != null)
			callback.showFms(response.body());
	}
}
