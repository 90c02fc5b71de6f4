/*
 * Declares POST endpoints under goodsService/ for menu entries, the home banner and trial goods
 * lists.
 */
package com.ralmelia.ipinbb.api;

import com.ralmelia.ipinbb.model.BannerItem;
import com.ralmelia.ipinbb.model.GoodsMenu;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.model.TrialGoods;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GoodsService {

    @POST("goodsService/getMenuInfo")
    Call<RespList<GoodsMenu>> getMenuInfo(@Body RequestParams requestParams);

    /**
     * With no parameter, Retrofit sends this POST with an empty body.
     */
    @POST("goodsService/getHomeBanner")
    Call<BannerItem> getHomeBanner();


    @POST("goodsService/getTrialGoodsList")
    Call<RespList<TrialGoods>> listTrialGoods(@Body RequestParams requestParams);

}
