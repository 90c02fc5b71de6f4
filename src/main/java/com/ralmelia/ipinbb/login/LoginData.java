/*
 * Collects the three results of LoginTask's background steps; the task returns it only once all
 * three are set.
 */
package com.ralmelia.ipinbb.login;

import com.ralmelia.ipinbb.model.wechat.TokenResp;
import com.ralmelia.ipinbb.model.wechat.UserInfo;

import java.util.Map;

public final class LoginData {

    public TokenResp token;

    public Map<String, String> session;

    public UserInfo userInfo;

}
