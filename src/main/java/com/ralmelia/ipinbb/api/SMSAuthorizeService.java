/*
 * Declares one POST endpoint that sends a LoginReq to
 * SMSAuthorizeService/GetAuthKeyAndPushAuthorizeSms and decodes a LoginResp.
 */
package com.ralmelia.ipinbb.api;

import com.ralmelia.ipinbb.model.LoginReq;
import com.ralmelia.ipinbb.model.LoginResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SMSAuthorizeService {

    @POST("SMSAuthorizeService/GetAuthKeyAndPushAuthorizeSms")
    Call<LoginResp> getAuthKey(@Body LoginReq loginReq);

}
