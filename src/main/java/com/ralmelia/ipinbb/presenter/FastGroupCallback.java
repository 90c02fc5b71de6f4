/*
 * Delivers the reply of a fast-group list request to the view of a GoodsDetailPresenter through
 * showFastGroups. An API error, a transport failure, or a reply without a body or without a list
 * each pass an empty list instead of missing data, so showFastGroups never receives null from
 * here. Nothing is called when the presenter has no view attached.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.HomeCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.FastGroupInfo;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.network.ApiErrorCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class FastGroupCallback implements ApiErrorCallback<RespList<FastGroupInfo>> {
    /**
     * Read on each callback for the view attached at that moment; the view may be gone by the time
     * the reply arrives, which the null checks cover.
     */
    final GoodsDetailPresenter presenter;

    public FastGroupCallback(GoodsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError apiError) {
        final HomeCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.showFastGroups(new ArrayList<FastGroupInfo>());
        }
    }

    @Override
    public void onFailure(Call<RespList<FastGroupInfo>> call, Throwable t) {
        final HomeCallback recv = presenter.getView();
        if (recv != null) {
            recv.showFastGroups(new ArrayList<FastGroupInfo>());
        }
    }

    @Override
    public void onResponse(Call<RespList<FastGroupInfo>> call, Response<RespList<FastGroupInfo>> response) {
        final HomeCallback rcv = presenter.getView();
        if (rcv != null) {
            if (response.body() != null && response.body().lst != null) {
                rcv.showFastGroups(response.body().lst);
            } else {
                rcv.showFastGroups(new ArrayList<FastGroupInfo>());
            }
        }
    }
}
