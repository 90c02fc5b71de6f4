/*
 * Completes a first-page trial goods request started by TrialGoodsPresenter.refresh. The view's
 * list is replaced through showPage, and currentPage is reset from the server's page number when
 * the body carries a list. Each outcome sets loadState back to idle, so refresh or loadMore can
 * run again.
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

final class RefreshCallback implements ApiErrorCallback<RespList<TrialGoods>> {
	final TrialGoodsPresenter presenter;

	RefreshCallback(TrialGoodsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onApiError(ApiError apiError) {
		TrialGoodsCallback callback = this.presenter.getView();
		if (callback != null) {
			// An API error shows an empty list, whereas a transport failure or a missing body or
			// list shows null.
			callback.showPage(new ArrayList<TrialGoods>(), null);
		}
		this.presenter.loadState = BasePresenter.STATE_IDLE;
	}

	@Override
	public final void onFailure(Call<RespList<TrialGoods>> call, Throwable t) {
		TrialGoodsCallback callback = this.presenter.getView();
		if (callback != null) {
			callback.showPage(null, null);
		}
		this.presenter.loadState = BasePresenter.STATE_IDLE;
	}

	@Override
	public final void onResponse(Call<RespList<TrialGoods>> call, Response<RespList<TrialGoods>> response) {
		TrialGoodsCallback callback = this.presenter.getView();
		if (callback != null) {
			if (response.body() == null || response.body().lst == null) {
				callback.showPage(null, null);
			} else {
				// Storing the returned page, normally 1, makes the next loadMore request the page
				// after it.
				this.presenter.currentPage = response.body().page;
				callback.showPage(response.body().lst, null);
			}
		}
		// This runs even without a view; otherwise loadState would remain STATE_REFRESH and block
		// both refresh and loadMore.
		this.presenter.loadState = BasePresenter.STATE_IDLE;
	}
}
