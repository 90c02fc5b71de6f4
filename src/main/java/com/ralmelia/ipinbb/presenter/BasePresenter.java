/*
 * Base presenter that keeps a weak reference to its view, tracks in-flight Retrofit calls and
 * holds a load state for subclasses. request enqueues a call, records it in pendingCalls and
 * routes the outcome by HTTP status to the caller's Callback. cancelPending and detachView cancel
 * every tracked call. Subclass callbacks read getView each time, because the view may be gone by
 * then.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePresenter<V extends BaseCallback> implements Presenter<V> {

    /**
     * 这些状态用于做一些标志处理，可作为参考。
     */
    protected final static int STATE_IDLE = 0;
    protected final static int STATE_REFRESH = 1;
    protected final static int STATE_LOAD_MORE = 2;
    static final String TAG = BasePresenter.class.getSimpleName();
    /**
     * Shared by every request of a subclass; subclasses set it before requesting and set it back
     * to STATE_IDLE in each callback branch.
     */
    protected int loadState = STATE_IDLE;
    /**
     * Weak, so the presenter does not keep a detached view alive; getView then returns null.
     */
    private WeakReference<V> viewRef;
    /**
     * Holds each call enqueued by request until its callback fires; both outcome paths remove it
     * again.
     */
    List<Call> pendingCalls = new ArrayList<>();

    @Override
    public final void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        // 取消还没有结束的request
        cancelPending();
    }

    @Override
    public final void attachView(V v) {
        viewRef = new WeakReference<>(v);
    }

    public final V getView() {
        return (viewRef == null) ? null : viewRef.get();
    }

    /**
     * The outer Callback wraps the caller's callback, so every status check and the pendingCalls
     * bookkeeping happen before the caller sees anything.
     */
    public final <T> void request(final Call<T> call, final Callback<T> callback) {
        // 1.提交call
        call.enqueue(new Callback<T>() {
            // Removes the original call rather than callbackCall, since that is the object added
            // to pendingCalls.
            @Override
            public void onResponse(Call<T> callbackCall, Response<T> response) {
                // 2.移除pending的call
                pendingCalls.remove(call);
                // 3.发给外界的是200的返回数据。其他数据则进行解析。
                if (response.code() == 200) {
                    // Only status 200 reaches the caller's onResponse; a 404, for example, goes to
                    // onFailure as an Exception, so subclass onResponse code handles 200 replies
                    // only.
                    callback.onResponse(callbackCall, response);
                } else if (response.code() == 602) {
                    // 4.如果ApiError不为空 则交给ApiErrorCallback处理
                    ApiError apiError = ApiError.create(response.errorBody());
                    if (apiError != null) {
                        if (callback instanceof ApiErrorCallback) {
                            ApiErrorCallback errorCallback = (ApiErrorCallback) callback;
                            errorCallback.onApiError(apiError);
                        } //do nothing for else
                    } else {
                        // 防止apiError为空
                        callback.onFailure(callbackCall, new Exception("invaild ApiError"));
                    }
                } else {
                    callback.onFailure(callbackCall, new Exception("invaild response"));
                }
            }

            @Override
            public void onFailure(Call<T> callbackCall, Throwable t) {
                LogUtils.logDebug(TAG, "onFailure t.msg = " + t.getMessage());
                // 2.移除pending的call
                pendingCalls.remove(call);
                // A failure whose message is exactly Canceled is not forwarded, so requests cut
                // off by cancelPending never reach the caller; the call is still removed above.
                if (!"Canceled".equals(t.getMessage())) {
                    callback.onFailure(callbackCall, t);
                }
            }

        });
        // 2.添加pending的call
        pendingCalls.add(call);
    }

    public final void cancelPending() {
        try {
            for (int i = 0; i < pendingCalls.size(); i++) {
                // Indexed loop over every tracked call; the list is emptied only after all of them
                // have been cancelled.
                pendingCalls.get(i).cancel();
            }
            pendingCalls.clear();
            // A cancelled call never reaches its callback, so nothing else returns the state to
            // idle.
            loadState = STATE_IDLE;
        } catch (Exception e) {
            // An exception while cancelling is printed and swallowed; if it happens before the
            // reset, loadState keeps its old value.
            e.printStackTrace();
        }
    }

}
