/*
 * Reports a registration request's result to the LoginPresenter's view through onRegister, using
 * the same LoginResp type as login. API errors and transport failures both pass null, and a reply
 * passes its body, which may itself be null, so null is the only failure signal the view gets.
 * Nothing is called when no view is attached.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.LoginCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.LoginResp;
import com.ralmelia.ipinbb.network.ApiErrorCallback;

import retrofit2.Call;
import retrofit2.Response;

public final class RegisterResultCallback implements ApiErrorCallback<LoginResp> {
    final LoginPresenter presenter;

    public RegisterResultCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError apiError) {
        final LoginCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.onRegister(null);
        }
    }

    @Override
    public void onFailure(Call<LoginResp> call, Throwable t) {
        final LoginCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.onRegister(null);
        }
    }

    @Override
    public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {
        final LoginCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.onRegister(response.body());
        }
    }
}
