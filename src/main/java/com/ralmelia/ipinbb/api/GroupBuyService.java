/*
 * Declares two POST endpoints under GroupBuyService/ that send a BaseBody; one decodes the reply
 * as OrderRespData and the other keeps it as a String.
 */
package com.ralmelia.ipinbb.api;

import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.OrderRespData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GroupBuyService {

    @POST("GroupBuyService/isInThisGroup")
    Call<OrderRespData> isInThisGroup(@Body BaseBody baseBody);

    @POST("GroupBuyService/getUserGruopBuyingInfo")
    Call<String> getUserGruopBuyingInfo(@Body BaseBody baseBody);
}
