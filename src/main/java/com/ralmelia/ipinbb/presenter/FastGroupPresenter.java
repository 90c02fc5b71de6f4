/*
 * Pages through the fast-join groups of one goods item for a FastGroupCallback. loadFastGroups
 * starts from the first page and replaces the shown list. loadMoreFastGroups sends the stored
 * nextPage with the same platform and goods ids and appends the result. Both gate on loadState
 * from BasePresenter, and each callback branch returns it to STATE_IDLE.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.FastGroupInfo;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.callback.FastGroupCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class FastGroupPresenter extends BasePresenter<FastGroupCallback> {

    /* 记录lst显示列表的总nextPage */
    NextPageState nextPage;

    /**
     * key is dereferenced while the body is built, so it must not be null; its platformId and
     * goodsId choose whose groups are listed, and no nextPage is sent, so the server starts at the
     * first page.
     */
    public final void loadFastGroups(final GoodsPrimaryKey key) {

        // Drops a refresh that overlaps a running one; anything else pending is cancelled first,
        // because cancelPending itself resets the state to idle.
        if (loadState == STATE_REFRESH) {
            return;
        } else {
            cancelPending();
            loadState = STATE_REFRESH;
        }

        request(ServiceFactory.create(DispatcherService.class).getFastJoinGroupList(new BaseBody()
                .setPlatformId(key.platformId)
                .setGoodsId(key.goodsId)), new
                ApiErrorCallback<RespList<FastGroupInfo>>() {
                    @Override
                    public void onResponse(Call<RespList<FastGroupInfo>> call, Response<RespList<FastGroupInfo>>
                            response) {
                        final FastGroupCallback callback = getView();
                        if (callback != null) {
                            // Only a reply with a non-null lst updates nextPage. Every refresh
                            // outcome without a list shows an empty list rather than null: a
                            // missing body, a network failure or an API error. The view always
                            // gets a list here.
                            if (response.body() != null && response.body().lst != null) {
                                nextPage = response.body().nextPage;
                                callback.showPage(response.body().lst, nextPage);
                            } else {
                                callback.showPage(new ArrayList<FastGroupInfo>(), null);
                            }
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onFailure(Call<RespList<FastGroupInfo>> call, Throwable t) {
                        final FastGroupCallback callback = getView();
                        if (callback != null) {
                            callback.showPage(new ArrayList<FastGroupInfo>(), null);
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onApiError(ApiError res) {
                        final FastGroupCallback callback = getView();
                        if (callback != null) {
                            callback.showPage(new ArrayList<FastGroupInfo>(), null);
                        }
                        loadState = STATE_IDLE;
                    }
                });
    }

    /**
     * Pass the same key as the refresh that produced nextPage, since the cursor belongs to that
     * item's list and is sent alongside whatever ids this key holds.
     */
    public final void loadMoreFastGroups(final GoodsPrimaryKey key) {

        // Runs only from idle, so no other call is cancelled.
        if (loadState != STATE_IDLE) {
            return;
        } else {
            loadState = STATE_LOAD_MORE;
        }

        // Example: a refresh for platform 1 and goods 9 stores cursor C; this call sends platform
        // 1, goods 9 and C, and a reply with cursor D replaces C for the next call.
        request(ServiceFactory.create(DispatcherService.class).getFastJoinGroupList(new BaseBody()
                .setPlatformId(key.platformId)
                .setGoodsId(key.goodsId)
                .setNextPage(nextPage)), new
                ApiErrorCallback<RespList<FastGroupInfo>>() {
                    @Override
                    public void onResponse(Call<RespList<FastGroupInfo>> call, Response<RespList<FastGroupInfo>>
                            response) {
                        final FastGroupCallback callback = getView();
                        if (callback != null) {
                            // Unlike the refresh, a missing list or a failure appends null with a
                            // null cursor, and only an API error appends an empty list. nextPage
                            // stays unchanged in those cases, so a retry asks for the same page.
                            if (response.body() != null && response.body().lst != null) {
                                nextPage = response.body().nextPage;
                                callback.appendPage(response.body().lst, nextPage);
                            } else {
                                callback.appendPage(null, null);
                            }
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onFailure(Call<RespList<FastGroupInfo>> call, Throwable t) {
                        final FastGroupCallback callback = getView();
                        if (callback != null) {
                            callback.appendPage(null, null);
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onApiError(ApiError res) {
                        final FastGroupCallback callback = getView();
                        if (callback != null) {
                            callback.appendPage(new ArrayList<FastGroupInfo>(), null);
                        }
                        loadState = STATE_IDLE;
                    }
                });
    }
}
