/*
 * Loads the category menu page by page for a MenuCallback. loadCategories fetches the first page
 * and replaces what the view shows. loadMoreCategories fetches the page named by the stored
 * nextPage and appends it. Both share loadState from BasePresenter, so a refresh cancels a running
 * load-more, while a load-more starts only from idle.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.api.RequestParams;
import com.ralmelia.ipinbb.api.RequestParamsBuilder;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.MenuInfo;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.callback.MenuCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryPresenter extends BasePresenter<MenuCallback> {

    private static final String TAG = CategoryPresenter.class.getSimpleName();
    /* 记录lst显示列表的总nextPage */
    NextPageState nextPage;

    public final void loadCategories() {
        // A second refresh while one runs is dropped; any pending load-more is cancelled instead.
        if (loadState == STATE_REFRESH) {
            return;
        } else {
            // Must come before the state change, because cancelPending resets loadState to
            // STATE_IDLE.
            cancelPending();
            loadState = STATE_REFRESH;
        }

        request(ServiceFactory.create(DispatcherService.class).getCategoryList(RequestParams.create()), new
                ApiErrorCallback<RespList<MenuInfo>>() {
                    @Override
                    public void onResponse(Call<RespList<MenuInfo>> call, Response<RespList<MenuInfo>> response) {
                        final MenuCallback callback = getView();
                        if (callback != null) {
                            // nextPage is overwritten only here. It stays null until the first
                            // reply with a list arrives. A missing body or list reaches the view
                            // as showPage(null, null), the same as a network failure; only an API
                            // error sends an empty list.
                            if (response.body() != null && response.body().lst != null) {
                                nextPage = response.body().nextPage;
                                callback.showPage(response.body().lst, nextPage);
                            } else {
                                callback.showPage(null, null);
                            }
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onFailure(Call<RespList<MenuInfo>> call, Throwable t) {
                        final MenuCallback callback = getView();
                        if (callback != null) {
                            callback.showPage(null, null);
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onApiError(ApiError res) {
                        final MenuCallback callback = getView();
                        if (callback != null) {
                            callback.showPage(new ArrayList<MenuInfo>(), null);
                        }
                        loadState = STATE_IDLE;
                    }
                });
    }

    public final void loadMoreCategories() {

        // Starts only from idle, so it never overlaps a refresh or another load-more and, unlike a
        // refresh, cancels nothing.
        if (loadState != STATE_IDLE) {
            return;
        } else {
            loadState = STATE_LOAD_MORE;
        }

        // Sends the cursor from the last reply under the key nextPage, and that value is null if
        // no page has loaded yet. Example: a first page returning cursor A makes this request
        // carry A, and a reply with cursor B replaces it, so the next call carries B.
        request(ServiceFactory.create(DispatcherService.class).getCategoryList(new RequestParamsBuilder().put
                ("nextPage", nextPage).params), new
                ApiErrorCallback<RespList<MenuInfo>>() {
                    @Override
                    public void onResponse(Call<RespList<MenuInfo>> call, Response<RespList<MenuInfo>> response) {
                        final MenuCallback callback = getView();
                        if (callback != null) {
                            if (response.body() != null && response.body().lst != null) {
                                // On failure, an API error or an empty reply, the cursor is left
                                // as it was, so calling again asks for the same page.
                                nextPage = response.body().nextPage;
                                callback.appendPage(response.body().lst, nextPage);
                            } else {
                                callback.appendPage(null, null);
                            }
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onFailure(Call<RespList<MenuInfo>> call, Throwable t) {
                        final MenuCallback callback = getView();
                        if (callback != null) {
                            callback.appendPage(null, null);
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onApiError(ApiError res) {
                        final MenuCallback callback = getView();
                        if (callback != null) {
                            callback.appendPage(new ArrayList<MenuInfo>(), null);
                        }
                        loadState = STATE_IDLE;
                    }
                });
    }
}
