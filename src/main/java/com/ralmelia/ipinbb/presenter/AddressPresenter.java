/*
 * Loads the user's delivery addresses and creates new ones, passing results to an attached
 * AddressCallback. Both methods go through BasePresenter.request. Their callbacks therefore see
 * only HTTP 200 replies in onResponse, parsed 602 errors in onApiError, and everything else in
 * onFailure. loadAddresses uses the shared loadState to drop an overlapping refresh, and
 * addAddress ignores loadState.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.api.RequestParams;
import com.ralmelia.ipinbb.api.UserService;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.RespData;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.callback.AddressCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class AddressPresenter extends BasePresenter<AddressCallback> {

    private static final String TAG = AddressPresenter.class.getSimpleName();

    /* 记录lst显示列表的总nextPage */
    NextPageState nextPage;

    public final void loadAddresses() {

        // A refresh already in flight wins; an idle or load-more state is cancelled and replaced
        // by this refresh.
        if (loadState == STATE_REFRESH) {
            return;
        } else {
            // cancelPending resets loadState to STATE_IDLE, so it must run before STATE_REFRESH is
            // set.
            cancelPending();
            loadState = STATE_REFRESH;
        }

        request(ServiceFactory.create(UserService.class).listDeliverAddr(RequestParams.create()), new
                ApiErrorCallback<RespList<AddressInfo>>() {
                    @Override
                    public void onResponse(Call<RespList<AddressInfo>> call, Response<RespList<AddressInfo>> response) {
                        final AddressCallback callback = getView();
                        if (callback != null) {
                            // Only this branch stores nextPage, so a missing body or list keeps
                            // the previous cursor. It shows null just like a network failure; only
                            // an API error yields an empty list.
                            if (response.body() != null && response.body().lst != null) {
                                nextPage = response.body().nextPage;
                                callback.showPage(response.body().lst, nextPage);
                            } else {
                                callback.showPage(null, null);
                            }
                        }
                        // The state returns to idle even when the view is gone, so the next
                        // loadAddresses is not blocked.
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onFailure(Call<RespList<AddressInfo>> call, Throwable t) {
                        final AddressCallback callback = getView();
                        if (callback != null) {
                            callback.showPage(null, null);
                        }
                        loadState = STATE_IDLE;
                    }

                    @Override
                    public void onApiError(ApiError res) {
                        final AddressCallback callback = getView();
                        if (callback != null) {
                            callback.showPage(new ArrayList<AddressInfo>(), null);
                        }
                        loadState = STATE_IDLE;
                    }
                });
    }

    /**
     * Not gated by loadState, so it can run alongside a list load. Because it shares pendingCalls,
     * a later loadAddresses or detachView cancels it too, and then no callback runs.
     */
    public final void addAddress(final AddressInfo addressInfo) {

        request(ServiceFactory.create(UserService.class).addAddress(addressInfo), new
                ApiErrorCallback<RespData<Object>>() {
                    @Override
                    public void onResponse(Call<RespData<Object>> call, Response<RespData<Object>> response) {
                        final AddressCallback callback = getView();
                        if (callback != null) {
                            // A positive code becomes the new id in the caller's own AddressInfo.
                            // For example, code 57 sets addressId to 57 and shows that object,
                            // while 0 or a negative code shows null.
                            if (response.body() != null && response.body().code > 0) {
                                addressInfo.addressId = response.body().code;
                                callback.showAddress(addressInfo);
                            } else {
                                callback.showAddress(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RespData<Object>> call, Throwable t) {
                        final AddressCallback callback = getView();
                        if (callback != null) {
                            callback.showAddress(null);
                        }
                    }

                    @Override
                    public void onApiError(ApiError res) {
                        final AddressCallback callback = getView();
                        if (callback != null) {
                            callback.showAddress(null);
                        }
                    }
                });
    }

}
