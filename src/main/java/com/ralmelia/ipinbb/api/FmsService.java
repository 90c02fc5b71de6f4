/*
 * Declares one POST endpoint that sends a RequestParams map and decodes the reply as FMSInfo.
 */
package com.ralmelia.ipinbb.api;

import com.ralmelia.ipinbb.model.FMSInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FmsService {

    @POST("FmsService/getFmsInfo")
    Call<FMSInfo> getFmsInfo(@Body RequestParams requestParams);
}
