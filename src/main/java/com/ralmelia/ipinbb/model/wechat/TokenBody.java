/*
 * Builds the four query parameters that exchange a WeChat sign-in code for an access token.
 */
package com.ralmelia.ipinbb.model.wechat;

import java.util.HashMap;
import java.util.Map;

/**
 * The query of WeChat's sns/oauth2/access_token: trades the code that sign-in gave for a token.
 */
public class TokenBody {
    public final String code;

    public TokenBody(String code) {
        this.code = code;
    }

    /**
     * Each call returns a new map, so a caller can change it freely.
     */
    public Map<String, String> queryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_WECHAT_APP_ID");
        map.put("secret", "YOUR_WECHAT_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        return map;
    }
}
