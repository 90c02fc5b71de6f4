/*
 * Runs a login as an AsyncTask started by WxLoginPresenter.login. The background step makes three
 * blocking calls in order: it trades the code in TokenBody for a token, logs into the app's server
 * with that token, and then fetches the user info. Any null response, non-200 status or null body
 * stops the chain and returns null. onPostExecute runs on the main thread, stores the session,
 * user info and token, reports 0 or -1 to the view, starts the upload of the user info and then
 * clears FLAG_LOGIN.
 */
package com.ralmelia.ipinbb.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ralmelia.ipinbb.MainApp;
import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.api.UserService;
import com.ralmelia.ipinbb.api.wechat.WXApiService;
import com.ralmelia.ipinbb.model.wechat.TokenBody;
import com.ralmelia.ipinbb.model.wechat.TokenResp;
import com.ralmelia.ipinbb.model.wechat.UserInfo;
import com.ralmelia.ipinbb.network.ApiCall;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.util.LogUtils;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import static com.ralmelia.ipinbb.login.WxLoginPresenter.FLAG_LOGIN;
import static com.ralmelia.ipinbb.login.WxLoginPresenter.FLAG_SAVE;

final class LoginTask extends AsyncTask<TokenBody, Void, LoginData> {

    final WxLoginPresenter presenter;

    LoginTask(WxLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected final LoginData doInBackground(TokenBody... bodies) {
        // login always passes exactly one TokenBody.
        TokenBody tb = bodies[0];
        LoginData data = new LoginData();

        // The same service is used for the token and user-info calls, while the login call goes
        // through ServiceFactory to a separate fixed host.
        WXApiService service = WxLoginPresenter.createService(WXApiService.class);
        Call<TokenResp> tokenCall = service.accessToken(tb.queryMap());
        Response<TokenResp> tokenResponse = new ApiCall<TokenResp>(tokenCall).execute();
        if (tokenResponse == null) {
            return null;
        }
        if (tokenResponse.code() != 200 || tokenResponse.body() == null) {
            return null;
        }
        data.token = tokenResponse.body();

        Call<Map<String, String>> loginCall = ServiceFactory.createForHost("http://192.168.31.139:8888/", UserService.class).login(new LoginBody(this, tokenResponse));
        Response<Map<String, String>> loginResponse = new ApiCall<Map<String, String>>(loginCall).execute();
        if (loginResponse == null) {
            return null;
        }
        if (loginResponse.code() != 200 || loginResponse.body() == null) {
            return null;
        }
        data.session = loginResponse.body();

        // Uses the same access_token and openid as the login call.
        Call<UserInfo> userInfoCall = service.userInfo(new UserInfoBody(this, tokenResponse));
        Response<UserInfo> userInfoResponse = new ApiCall<UserInfo>(userInfoCall).execute();
        if (userInfoResponse == null) {
            return null;
        }
        if (userInfoResponse.code() != 200 || userInfoResponse.body() == null) {
            return null;
        }
        data.userInfo = userInfoResponse.body();

        return data;
    }

    @Override
    protected final void onPostExecute(LoginData data) {
        super.onPostExecute(data);
        // Stays -1 for any failed step and is set to 0 only after a successful save.
        int errCode = -1;
        if (data != null) {
            Map<String, String> user = data.session;
            UserInfo info = data.userInfo;

            // Keys from the server's session map; a missing key yields null, which is passed on to
            // saveLogin.
            String uid = user.get("userId");
            String token = user.get("token");

            UserSession.getInstance().saveLogin(uid, token);
            UserSession.getInstance().saveWxUserInfo(info);

            TokenResp wxToken = data.token;
            Context context = MainApp.getInstance();
            if (context != null && wxToken != null) {
                String json = new Gson().toJson(wxToken);
                // The token is written as JSON under KEY_WX_TOKEN in SHARED_PRE_WX, where
                // WxLoginPresenter.refresh reads it back; commit writes it before returning.
                SharedPreferences.Editor editor = context.getSharedPreferences("SHARED_PRE_WX", Context.MODE_PRIVATE).edit();
                editor.putString(TokenResp.KEY_WX_TOKEN, json);
                editor.commit();
            } else {
                // Without a context the token is only logged, and the login still counts as a
                // success.
                LogUtils.w(UserSession.TAG, "saveWXToken context = " + context + ", token = " + wxToken);
            }

            errCode = 0;
        }

        if (presenter.getView() != null) {
            presenter.getView().onResult(errCode);
        }
        if (data != null) {
            // Starts the upload only after the view has been told the result.
            reportUserInfo(data);
        }
        // Cleared last so that login and refresh can start again.
        presenter.removeFlag(FLAG_LOGIN);
    }


    /**
     * Skips the upload when there is no user info or one is already running; FLAG_SAVE is set
     * before enqueue so a second caller sees it, and SaveCallback clears it on either outcome.
     */
    private void reportUserInfo(LoginData data) {
        if (data.userInfo == null) {
            return;
        }
        if (presenter.hasFlag(FLAG_SAVE)) {
            return;
        }
        presenter.addFlag(FLAG_SAVE);

        ServiceFactory.create(UserService.class).saveUserInfo(data.userInfo).enqueue(new SaveCallback(presenter));
    }
}
