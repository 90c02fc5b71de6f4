/*
 * Starts the goods-detail load for goodsKey on AsyncTask's thread pool, passing the login state so
 * GoodsDetailTask also fetches the user's group orders when logged in.
 */
package com.ralmelia.ipinbb.presenter;

import android.os.AsyncTask;

import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.callback.HomeCallback;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;

public class GoodsDetailPresenter extends BasePresenter<HomeCallback> {
    private static final String TAG = GoodsDetailPresenter.class.getSimpleName();
    /**
     * Must be set before loadDetail is called.
     */
    public GoodsPrimaryKey goodsKey;

    public final void loadDetail() {
        boolean isLogin = UserSession.isLogin();
        new GoodsDetailTask(this, goodsKey, isLogin)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
