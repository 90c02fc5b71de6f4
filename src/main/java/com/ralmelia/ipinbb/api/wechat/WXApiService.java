/*
 * Declares three GET endpoints for OAuth2 token exchange, token refresh and user info. Each map
 * entry becomes a query parameter, so callers put every required parameter into the map.
 */
package com.ralmelia.ipinbb.api.wechat;

import com.ralmelia.ipinbb.model.wechat.TokenResp;
import com.ralmelia.ipinbb.model.wechat.UserInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WXApiService {

    @GET("sns/oauth2/access_token")
    Call<TokenResp> accessToken(@QueryMap Map<String, String> accessTokenMap);

    @GET("sns/oauth2/refresh_token")
    Call<TokenResp> refreshToken(@QueryMap Map<String, String> refreshTokenMap);

    @GET("sns/userinfo")
    Call<UserInfo> userInfo(@QueryMap Map<String, String> userInfoMap);

}
