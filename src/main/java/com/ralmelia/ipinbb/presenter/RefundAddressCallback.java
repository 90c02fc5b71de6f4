/*
 * Delivers an address list result to the refund view's showAddresses. An API error, a transport
 * failure and a missing body are all reported as null, so every failure path looks the same to the
 * view.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.network.ApiErrorCallback;

import retrofit2.Call;
import retrofit2.Response;

public final class RefundAddressCallback implements ApiErrorCallback<RespList<AddressInfo>> {
	final RefundPresenter presenter;

	public RefundAddressCallback(RefundPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onApiError(ApiError error) {
		CheckoutCallback callback = presenter.getView();
		if (callback != null)
			callback.showAddresses(null);
	}

	@Override
	public final void onFailure(Call<RespList<AddressInfo>> call, Throwable throwable) {
		CheckoutCallback callback = presenter.getView();
		if (callback != null)
			callback.showAddresses(null);
	}

	@Override
	public final void onResponse(Call<RespList<AddressInfo>> call, Response<RespList<AddressInfo>> response) {
		CheckoutCallback callback = presenter.getView();
		if (callback != null)
			if (response.body() != null)
				callback.showAddresses(response.body().lst);
			else
				callback.showAddresses(null);
	}
}
