/*
 * Carries RefreshTask's background outcome to onPostExecute and the view callback.
 */
package com.ralmelia.ipinbb.login;

import com.ralmelia.ipinbb.model.wechat.UserInfo;

final class RefreshResult {

    int errorCode = 0; // 0 = OK, 1 = token refresh rejected

    UserInfo userInfo;

}
