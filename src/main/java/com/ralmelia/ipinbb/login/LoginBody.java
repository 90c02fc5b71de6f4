/*
 * Builds the request map for the app's own login call from the token response: access_token,
 * openid and unionid, where the response body must be a non-null TokenResp.
 */
package com.ralmelia.ipinbb.login;

import com.ralmelia.ipinbb.model.wechat.TokenResp;

import java.util.HashMap;

import retrofit2.Response;

final class LoginBody extends HashMap<String, String> {

    final LoginTask outer;
    final Response response;

    LoginBody(LoginTask outer, Response response) {
        this.outer = outer;
        this.response = response;

        put("access_token", ((TokenResp) response.body()).access_token);
        put("openid", ((TokenResp) response.body()).openid);
        put("unionid", ((TokenResp) response.body()).unionid);
    }

}
