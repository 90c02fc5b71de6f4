/*
 * Passes a goods-list page to the view of a GoodsDetailPresenter through appendGoods. API errors,
 * transport failures and a reply without a body each append an empty list. When a body is present,
 * its lst is passed on as it is. Nothing happens when the presenter has no view attached.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.HomeCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.network.ApiErrorCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class GoodsListCallback implements ApiErrorCallback<RespList<GoodsInfo>> {
    /**
     * Read on each callback for the view attached at that moment.
     */
    final GoodsDetailPresenter presenter;

    public GoodsListCallback(GoodsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError apiError) {
        final HomeCallback receiver = presenter.getView();
        if (receiver != null) {
            // An empty list is appended on error, so the view just gets no new goods.
            receiver.appendGoods(new ArrayList<GoodsInfo>());
        }
    }

    @Override
    public void onFailure(Call<RespList<GoodsInfo>> call, Throwable t) {
        final HomeCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.appendGoods(new ArrayList<GoodsInfo>());
        }
    }

    @Override
    public void onResponse(Call<RespList<GoodsInfo>> call, Response<RespList<GoodsInfo>> response) {
        final HomeCallback receiver = presenter.getView();
        if (receiver != null) {
            if (response.body() != null) {
                receiver.appendGoods(response.body().lst);
            } else {
                receiver.appendGoods(new ArrayList<GoodsInfo>());
            }
        }
    }
}
