/*
 * Presenter for the login screen, typed to a LoginCallback view, with no behaviour beyond
 * BasePresenter.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.LoginCallback;

public final class LoginPresenter extends BasePresenter<LoginCallback> {
}
