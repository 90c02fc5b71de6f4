/*
 * Declares one POST endpoint that sends a LoginReq to SMSLoginService/Login and decodes the reply
 * as LoginResp.
 */
package com.ralmelia.ipinbb.api;

import com.ralmelia.ipinbb.model.LoginReq;
import com.ralmelia.ipinbb.model.LoginResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SMSLoginService {

    @POST("SMSLoginService/Login")
    Call<LoginResp> login(@Body LoginReq loginReq);
}
