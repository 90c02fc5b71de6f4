/*
 * Handles the gray-scale config response for GrayScalePresenter. A successful body reconfigures
 * ServiceFactory's server host and mobile station domain, and then the view receives that body.
 * API errors and transport failures both pass null to the view.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GrayScale;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public final class GrayScaleLoadCallback implements ApiErrorCallback<GrayScale> {
	final GrayScalePresenter presenter;

	public GrayScaleLoadCallback(GrayScalePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onApiError(ApiError apiError) {
		if (this.presenter.getView() != null) {
			this.presenter.getView().showGrayScale(null);
		}
	}

	@Override
	public final void onFailure(Call<GrayScale> call, Throwable t) {
		if (this.presenter.getView() != null) {
			this.presenter.getView().showGrayScale(null);
		}
	}

	@Override
	public final void onResponse(Call<GrayScale> call, Response<GrayScale> response) {
		if (response.body() != null) {
			// Host settings are applied before the view is notified, so any request the view
			// starts from showGrayScale already uses the new values.
			ServiceFactory.setServerHost(response.body().serverHost);
			ServiceFactory.setMobileStationDomain(response.body().mStationDomain);
		}
		// A null body still reaches the view as null, just as the error paths do.
		if (this.presenter.getView() != null) {
			this.presenter.getView().showGrayScale(response.body());
		}
	}
}
