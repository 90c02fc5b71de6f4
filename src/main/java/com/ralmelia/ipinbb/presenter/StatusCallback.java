/*
 * Turns the outcome of a string request made for a GoodsDetailPresenter into a status code for the
 * view's showError: 1 for any response, 0 with the ApiError for an API error, and -1 for a
 * transport failure. The response body is never read, and nothing is called when no view is
 * attached.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.HomeCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.network.ApiErrorCallback;

import retrofit2.Call;
import retrofit2.Response;

public final class StatusCallback implements ApiErrorCallback<String> {
    final GoodsDetailPresenter presenter;

    public StatusCallback(GoodsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError apiError) {
        final HomeCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.showError(0, apiError);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        final HomeCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.showError(-1, null);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        final HomeCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.showError(1, null);
        }
    }
}
