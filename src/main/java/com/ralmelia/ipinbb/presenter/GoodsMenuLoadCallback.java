/*
 * Shows the first GoodsMenu of a menu list response on the view of a CategoryGoodsPresenter,
 * reading the view at call time so a detached view is skipped. Server errors, transport failures,
 * an empty body and an empty list all leave the view unchanged.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GoodsMenu;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.util.ValidationUtils;

import retrofit2.Call;
import retrofit2.Response;

public final class GoodsMenuLoadCallback implements ApiErrorCallback<RespList<GoodsMenu>> {
    final CategoryGoodsPresenter presenter;

    public GoodsMenuLoadCallback(CategoryGoodsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError error) {
    }

    @Override
    public void onFailure(Call<RespList<GoodsMenu>> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<RespList<GoodsMenu>> call, Response<RespList<GoodsMenu>> response) {
        if (presenter.getView() != null) {
            if (response.body() != null && !ValidationUtils.isListEmpty(response.body().lst)) {
                // Only element 0 is shown; any further menus in the list are not used.
                presenter.getView().showMenu(response.body().lst.get(0));
            }
        }
    }
}
