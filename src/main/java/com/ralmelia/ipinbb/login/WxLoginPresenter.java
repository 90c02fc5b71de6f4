/*
 * Drives the login view by starting LoginTask or RefreshTask on AsyncTask.THREAD_POOL_EXECUTOR.
 * The flags are separate bits, so 3 means login and refresh together. A login blocks a second
 * login, and a refresh is blocked while either job runs; each task clears its own flag when it
 * finishes.
 */
package com.ralmelia.ipinbb.login;

import android.content.Context;
import android.os.AsyncTask;

import com.ralmelia.ipinbb.MainApp;
import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.json.JsonUtils;
import com.ralmelia.ipinbb.model.wechat.TokenBody;
import com.ralmelia.ipinbb.model.wechat.TokenResp;
import com.ralmelia.ipinbb.network.BodyLoggingInterceptor;
import com.ralmelia.ipinbb.network.GsonConverterFactory;
import com.ralmelia.ipinbb.util.LogUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class WxLoginPresenter extends BasePresenter<LoginView> {

    static final int FLAG_LOGIN = 1;

    static final int FLAG_REFRESH = 2;

    static final int FLAG_SAVE = 4;

    public WxLoginPresenter(LoginView view) {
        super(view);
    }

    /** WeChat's API host; a setting points it elsewhere (the stand-in here). */
    public static String wxApiHost = "https://api.weixin.qq.com/";

    /**
     * Builds a new OkHttpClient and Retrofit on every call and reads wxApiHost at that moment, so
     * a change to the host affects only services created afterwards.
     */
    public static <T> T createService(Class<T> serviceClass) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new BodyLoggingInterceptor())
                .build();

        return new Retrofit.Builder()
                .baseUrl(wxApiHost)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build().create(serviceClass);
    }

    public final void login(String code) {
        // A second call while a login is still running is dropped without any callback.
        if (!hasFlag(FLAG_LOGIN)) {
            addFlag(FLAG_LOGIN);
            new LoginTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TokenBody(code));
        }
    }

    public final void refresh() {
        if (hasFlag(FLAG_REFRESH) || hasFlag(FLAG_LOGIN)) {
            return;
        }
        Context context = MainApp.getInstance();
        TokenResp token;
        if (context == null) {
            LogUtils.w(UserSession.TAG, "saveWXToken context = " + context);
            token = null;
        } else {
            token = JsonUtils.fromJson(context.getSharedPreferences("SHARED_PRE_WX", Context.MODE_PRIVATE)
                    .getString(TokenResp.KEY_WX_TOKEN, ""), TokenResp.class);
        }
        // Without a stored token the view gets onResult(1, null) at once, and no flag is set.
        if (token == null) {
            if (getView() != null) {
                getView().onResult(1, null);
            }
        } else {
            addFlag(FLAG_REFRESH);
            new RefreshTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, token);
        }
    }

}
