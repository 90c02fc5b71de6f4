/*
 * Loads the goods of one category page by page for a GoodsMenuCallback view. loadCategory starts
 * over from the first page, and loadMoreCategory fetches the page after the last one received.
 * Both send a BaseBody carrying the category id to DispatcherService.getGroupGoodsList. The
 * inherited loadState moves from STATE_IDLE to STATE_REFRESH or STATE_LOAD_MORE until a callback
 * sets it back to STATE_IDLE. The nextPage field carries the server's page marker from one
 * response into the next load-more request, so loadMoreCategory continues from whatever the last
 * usable response returned.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.callback.GoodsMenuCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.RespList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class CategoryGoodsPresenter extends BasePresenter<GoodsMenuCallback> {
    /**
     * Paging marker from the latest usable response. It is null before the first page and after
     * each new loadCategory, and in that case it is passed as null to setNextPage by the load-more
     * body.
     */
    NextPageState nextPage;

    /**
     * Starts a first-page load for categoryId. Only a refresh already running blocks it, so a
     * refresh started during a load-more still goes ahead.
     */
    public final void loadCategory(int categoryId) {
        // loadState: 0 空闲, 1 初次加载中, 2 加载更多中
        if (loadState != STATE_REFRESH) {
            // cancelPending runs and nextPage is cleared before the state flips. This keeps a
            // marker from an earlier category or page out of the next load-more request.
            cancelPending();
            nextPage = null;
            loadState = STATE_REFRESH;
            DispatcherService dispatcherService = ServiceFactory.create(DispatcherService.class);
            ApiErrorCallback<RespList<GoodsInfo>> goodsCallback =
                    new ApiErrorCallback<RespList<GoodsInfo>>() {
                        @Override
                        public void onApiError(ApiError error) {
                            // A server-reported error shows an empty list. A transport failure or
                            // a body without lst passes null instead, so the view can tell the two
                            // cases apart.
                            GoodsMenuCallback callback = getView();
                            if (callback != null) {
                                callback.showPage(new ArrayList<GoodsInfo>(), null);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onFailure(Call<RespList<GoodsInfo>> call, Throwable t) {
                            GoodsMenuCallback callback = getView();
                            if (callback != null) {
                                callback.showPage(null, null);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onResponse(Call<RespList<GoodsInfo>> call, Response<RespList<GoodsInfo>> response) {
                            GoodsMenuCallback callback = getView();
                            if (callback != null) {
                                // A body without lst counts as no data, and nextPage then stays
                                // cleared.
                                if (response.body() != null && response.body().lst != null) {
                                    nextPage = response.body().nextPage;
                                    callback.showPage(response.body().lst, response.body().nextPage);
                                } else {
                                    callback.showPage(null, null);
                                }
                            }
                            // Every branch, including the one where the view is detached, returns
                            // loadState to STATE_IDLE so later loads are not blocked.
                            loadState = STATE_IDLE;
                        }
                    };
            BaseBody body = new BaseBody().setCategoryId(categoryId);
            request(dispatcherService.getGroupGoodsList(body), goodsCallback);
        }
    }

    public final void loadMoreCategory(int categoryId) {
        // Load-more runs only from idle, so it is ignored while a refresh or another load-more is
        // in flight. This keeps at most one page request running.
        if (loadState == STATE_IDLE) {
            loadState = STATE_LOAD_MORE;
            DispatcherService dispatcherService = ServiceFactory.create(DispatcherService.class);
            ApiErrorCallback<RespList<GoodsInfo>> goodsCallback =
                    new ApiErrorCallback<RespList<GoodsInfo>>(){
                        @Override
                        public void onApiError(ApiError error) {
                            GoodsMenuCallback callback = getView();
                            if (callback != null) {
                                // Same outcomes as loadCategory, but routed to appendPage so the
                                // items already shown stay. An empty list marks a server error,
                                // and null marks a failure or missing data.
                                callback.appendPage(new ArrayList<GoodsInfo>(), null);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onFailure(Call<RespList<GoodsInfo>> call, Throwable t) {
                            GoodsMenuCallback callback = getView();
                            if (callback != null) {
                                callback.appendPage(null, null);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onResponse(Call<RespList<GoodsInfo>> call, Response<RespList<GoodsInfo>> response) {
                            GoodsMenuCallback callback = getView();
                            if (callback != null) {
                                if (response.body() != null && response.body().lst != null) {
                                    // nextPage advances only on a usable body. After a failed or
                                    // empty response, the next loadMoreCategory asks for the same
                                    // page again.
                                    nextPage = response.body().nextPage;
                                    callback.appendPage(response.body().lst, response.body().nextPage);
                                } else {
                                    callback.appendPage(null, null);
                                }
                            }
                            loadState = STATE_IDLE;
                        }
                    };
            // The marker from the last page is sent with the category id. For example, after the
            // first page returns marker M, this request carries M, and its own response then
            // replaces M.
            BaseBody body = new BaseBody().setCategoryId(categoryId).setNextPage(nextPage);
            request(dispatcherService.getGroupGoodsList(body), goodsCallback);
        }
    }

}
