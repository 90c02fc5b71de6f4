/*
 * Clears FLAG_SAVE when a user-info upload ends, whether it succeeded or failed, so a later login
 * or refresh can upload again; the reply's content is ignored.
 */
package com.ralmelia.ipinbb.login;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.ralmelia.ipinbb.login.WxLoginPresenter.FLAG_SAVE;

final class SaveCallback implements Callback<Map<String, String>> {

    final WxLoginPresenter presenter;

    SaveCallback(WxLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
        presenter.removeFlag(FLAG_SAVE);
    }

    @Override
    public final void onFailure(Call<Map<String, String>> call, Throwable t) {
        // A failure is handled like a success: the flag is cleared and nothing retries.
        presenter.removeFlag(FLAG_SAVE);
    }

}
