/*
 * Loads the user's home info once per call for a UserHomeCallback view through
 * UserService.getUserHomeInfo, unwrapping the RespData before handing it on. Unlike the list
 * presenters, it uses only STATE_IDLE and STATE_REFRESH and never calls cancelPending. A call made
 * while a load is running is therefore dropped rather than restarting the request.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.api.UserService;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.callback.UserHomeCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.RespData;
import com.ralmelia.ipinbb.model.UserHomeInfo;

import retrofit2.Call;
import retrofit2.Response;

public final class UserHomePresenter extends BasePresenter<UserHomeCallback> {
    /**
     * 初次加载user信息
     */
    public final void loadUserHome() {
        // loadState: 0 空闲, 1 加载中
        if (loadState == STATE_IDLE) {
            // Set before the request is issued, so a second loadUserHome during the request is
            // ignored. Each callback resets it, even when the view has gone.
            loadState = STATE_REFRESH;
            UserService userService = ServiceFactory.create(UserService.class);
            // Every outcome ends in showUserHome: data with a null error on success, null data
            // with the ApiError on a server error, and both null on a transport failure or an
            // empty body.
            ApiErrorCallback<RespData<UserHomeInfo>> userHomeInfoCallback = new ApiErrorCallback<RespData<UserHomeInfo>>() {
                @Override
                public void onFailure(Call<RespData<UserHomeInfo>> call, Throwable t) {
                    UserHomeCallback callback = getView();
                    if (callback != null) {
                        callback.showUserHome(null, null);
                    }
                    loadState = STATE_IDLE;
                }

                @Override
                public void onResponse(Call<RespData<UserHomeInfo>> call, Response<RespData<UserHomeInfo>> response) {
                    UserHomeCallback callback = getView();
                    if (callback != null) {
                        // A body is unwrapped to its data field, which may itself be null. The
                        // error argument stays null here because server errors arrive through
                        // onApiError instead.
                        callback.showUserHome(response.body() == null ? null : response.body().data, null);
                    }
                    loadState = STATE_IDLE;
                }

                @Override
                public void onApiError(ApiError error) {
                    UserHomeCallback callback = getView();
                    if (callback != null) {
                        callback.showUserHome(null, error);
                    }
                    loadState = STATE_IDLE;
                }

            };
            request(userService.getUserHomeInfo(), userHomeInfoCallback);
        }
    }
}
