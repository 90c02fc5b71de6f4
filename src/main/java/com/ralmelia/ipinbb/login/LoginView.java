/*
 * Receives login results as a code, and refresh results as a code plus user info.
 */
package com.ralmelia.ipinbb.login;

import com.ralmelia.ipinbb.model.wechat.UserInfo;

public interface LoginView extends BaseView {

    void onResult(int code);
    void onResult(int code, UserInfo userInfo);

}
