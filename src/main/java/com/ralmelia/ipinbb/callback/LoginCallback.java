/*
 * Callback receiving a LoginResp separately for login and for registration.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.LoginResp;

public interface LoginCallback extends BaseCallback {
    void onLogin(LoginResp result);

    void onRegister(LoginResp result);
}
