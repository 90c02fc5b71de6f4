/*
 * Contract for presenters that bind to a BaseCallback view and later release it.
 */
package com.ralmelia.ipinbb.mvp;

import com.ralmelia.ipinbb.callback.BaseCallback;

/**
 * a basic mvp presenter.
 */
public interface Presenter<V extends BaseCallback> {

    void attachView(V v);

    void detachView();

}
