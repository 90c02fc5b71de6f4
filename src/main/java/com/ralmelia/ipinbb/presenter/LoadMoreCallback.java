/*
 * Completes a next-page trial goods request started by TrialGoodsPresenter.loadMore. Results are
 * appended to the view's list, and the presenter's page counter advances only when a page with a
 * list arrives. Every outcome resets loadState to idle, which is what lets the next loadMore
 * proceed.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.TrialGoodsCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.model.TrialGoods;
import com.ralmelia.ipinbb.network.ApiErrorCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

final class LoadMoreCallback implements ApiErrorCallback<RespList<TrialGoods>> {
	final TrialGoodsPresenter presenter;

	LoadMoreCallback(TrialGoodsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onApiError(ApiError error) {
		TrialGoodsCallback callback = presenter.getView();
		// An API error appends an empty list, while a transport failure or a missing body or list
		// passes null, so the view gets distinct values for the two cases.
		if (callback != null)
			callback.appendPage(new ArrayList<TrialGoods>(), null);
		presenter.loadState = BasePresenter.STATE_IDLE;
	}

	@Override
	public final void onFailure(Call<RespList<TrialGoods>> call, Throwable throwable) {
		TrialGoodsCallback callback = presenter.getView();
		if (callback != null)
			callback.appendPage(null, null);
		presenter.loadState = BasePresenter.STATE_IDLE;
	}

	@Override
	public final void onResponse(Call<RespList<TrialGoods>> call, Response<RespList<TrialGoods>> response) {
		TrialGoodsCallback callback = presenter.getView();
		if (callback != null)
			if (response.body() != null && response.body().lst != null) {
				// currentPage takes the server's page number, so the next loadMore asks for one
				// more; a returned page 3 means page 4 is requested next.
				presenter.currentPage = response.body().page;
				callback.appendPage(response.body().lst, null);
			} else
				callback.appendPage(null, null);
		// This runs even with no view attached; otherwise loadState would stay STATE_LOAD_MORE and
		// block later loads.
		presenter.loadState = BasePresenter.STATE_IDLE;
	}
}
