/*
 * Refreshes a stored token in an AsyncTask started by WxLoginPresenter.refresh. The background
 * step sends a refresh_token grant; if the reply's errcode is 0 it fetches the user info with the
 * new access token, otherwise it returns errorCode 1. A null response, a non-200 status, a null
 * body or any exception gives null, which onPostExecute handles without calling the view. A
 * successful result saves and uploads user info that has changed, then reports to the view, and
 * FLAG_REFRESH is always cleared at the end.
 */
package com.ralmelia.ipinbb.login;

import android.os.AsyncTask;

import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.api.UserService;
import com.ralmelia.ipinbb.api.wechat.WXApiService;
import com.ralmelia.ipinbb.model.wechat.TokenResp;
import com.ralmelia.ipinbb.model.wechat.UserInfo;
import com.ralmelia.ipinbb.network.ApiCall;
import com.ralmelia.ipinbb.network.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import static com.ralmelia.ipinbb.login.WxLoginPresenter.FLAG_REFRESH;
import static com.ralmelia.ipinbb.login.WxLoginPresenter.FLAG_SAVE;

final class RefreshTask extends AsyncTask<TokenResp, Void, RefreshResult> {

    final WxLoginPresenter presenter;

    RefreshTask(WxLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected final RefreshResult doInBackground(TokenResp... resps) {
        return refreshInBackground(resps);
    }

    /**
     * Static, so it cannot reach the presenter; all state comes in through the argument.
     */
    private static RefreshResult refreshInBackground(TokenResp... resps) {
        try {
            TokenResp resp = resps[0];

            WXApiService service = WxLoginPresenter.createService(WXApiService.class);
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("appid", "YOUR_WECHAT_APP_ID");
            queryMap.put("grant_type", "refresh_token");
            queryMap.put("refresh_token", resp.refresh_token);
            Call<TokenResp> refreshCall = service.refreshToken(queryMap);
            Response<TokenResp> refreshResponse = new ApiCall<TokenResp>(refreshCall).execute();
            if (refreshResponse == null) {
                return null;
            }
            if (refreshResponse.code() != 200 || refreshResponse.body() == null) {
                return null;
            }

            // Only access_token is taken from the reply; openid still comes from the stored token.
            if (refreshResponse.body().errcode == 0) {
                resp.access_token = refreshResponse.body().access_token;
                WXApiService userInfoService = WxLoginPresenter.createService(WXApiService.class);
                Map<String, String> userInfoQuery = new HashMap<>();
                userInfoQuery.put("access_token", resp.access_token);
                userInfoQuery.put("openid", resp.openid);
                Call<UserInfo> userInfoCall = userInfoService.userInfo(userInfoQuery);
                Response<UserInfo> userInfoResponse = new ApiCall<UserInfo>(userInfoCall).execute();

                if (userInfoResponse == null) {
                    return null;
                }
                if (userInfoResponse.code() != 200 || userInfoResponse.body() == null) {
                    return null;
                }

                RefreshResult result = new RefreshResult();
                result.userInfo = userInfoResponse.body();
                return result;
            } else {
                RefreshResult result = new RefreshResult();
                result.errorCode = 1;
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected final void onPostExecute(RefreshResult ret) {
        super.onPostExecute(ret);

        // With a null result or no view, nothing is saved and the view gets no callback.
        if (ret != null && presenter.getView() != null) {
            // Store and upload the user info when it changed, before the view shows it
            if (ret.userInfo != null) {
                UserInfo current = UserSession.getInstance().getWxUserInfo();
                // Saves and uploads only when the new info differs from the stored one according
                // to UserInfo.equals.
                if (!ret.userInfo.equals(current)) {
                    UserSession.getInstance().saveWxUserInfo(ret.userInfo);
                    reportUserInfo(ret.userInfo);
                }
            }

            // Sends either 0 with user info, or 1 with null info.
            presenter.getView().onResult(ret.errorCode, ret.userInfo);
        }

        presenter.removeFlag(FLAG_REFRESH);
    }


    /**
     * Works like LoginTask's upload; the caller has already checked that info is non-null.
     */
    private void reportUserInfo(UserInfo info) {
        if (presenter.hasFlag(FLAG_SAVE)) {
            return;
        }
        presenter.addFlag(FLAG_SAVE);

        ServiceFactory.create(UserService.class).saveUserInfo(info).enqueue(new SaveCallback(presenter));
    }
}
