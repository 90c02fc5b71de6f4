/*
 * Pages through trial goods twenty at a time. loadState guards against overlapping requests, and
 * currentPage records which page comes next; the callbacks update both when a response arrives.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.api.GoodsService;
import com.ralmelia.ipinbb.api.RequestParamsBuilder;
import com.ralmelia.ipinbb.callback.TrialGoodsCallback;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.model.TrialGoods;
import com.ralmelia.ipinbb.network.ServiceFactory;

import retrofit2.Call;

public final class TrialGoodsPresenter extends BasePresenter<TrialGoodsCallback> {
	int currentPage = 1;

	public final void refresh() {
		// A refresh may start during a load-more after cancelPending; only a refresh already in
		// progress blocks another.
		if (loadState != STATE_REFRESH) {
			cancelPending();
			loadState = STATE_REFRESH;
			GoodsService service = ServiceFactory.create(GoodsService.class);
			Call<RespList<TrialGoods>> call = service.listTrialGoods(new RequestParamsBuilder().put("page", 1)
					.put("count", 20).params);
			request(call, new RefreshCallback(this));
		}
	}

	public final void loadMore() {
		// Load-more is dropped while any request is in flight, for example during a refresh.
		if (loadState == STATE_IDLE) {
			loadState = STATE_LOAD_MORE;
			GoodsService service = ServiceFactory.create(GoodsService.class);
			// With currentPage 2, this requests page 3.
			Call<RespList<TrialGoods>> call = service.listTrialGoods(new RequestParamsBuilder().put("page", (currentPage + 1))
					.put("count", 20).params);
			request(call, new LoadMoreCallback(this));
		}
	}
}
