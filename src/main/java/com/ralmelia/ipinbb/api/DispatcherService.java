/*
 * Declares the POST endpoints under dispatcherService/ for categories, goods, SKUs, groups, join
 * records and orders. Each argument is serialized as the request body. Each method returns a
 * Retrofit Call, which sends nothing until it is executed or enqueued.
 */
package com.ralmelia.ipinbb.api;

import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.FastGroupInfo;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GroupInfo;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.model.MenuInfo;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.model.RespData;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.model.SkuInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL of the instance that
 * creates this service.
 */
public interface DispatcherService {

    /**
     * CategoryPresenter sends an empty RequestParams for the first page and one holding a nextPage
     * entry for each later page.
     */
    @POST("dispatcherService/getCategoryList")
    Call<RespList<MenuInfo>> getCategoryList(@Body RequestParams requestParams);

    @POST("dispatcherService/getGoodsSkuInfo")
    Call<RespData<SkuInfo>> getGoodsSkuInfo(@Body BaseBody baseBody);

    /**
     * getGroupInfo and getGoodsInfo decode the body straight into the model, while the other
     * methods use a RespList or RespData wrapper.
     */
    @POST("dispatcherService/getGroupInfo")
    Call<GroupInfo> getGroupInfo(@Body RequestParams requestParams);

    @POST("dispatcherService/getGroupGoodsList")
    Call<RespList<GoodsInfo>> getGroupGoodsList(@Body BaseBody baseBody);

    @POST("dispatcherService/getGoodsInfo")
    Call<GoodsInfo> getGoodsInfo(@Body BaseBody baseBody);

    @POST("dispatcherService/getFastJoinGroupList")
    Call<RespList<FastGroupInfo>> getFastJoinGroupList(@Body BaseBody baseBody);

    @POST("dispatcherService/getJoinGroupUserList")
    Call<RespList<GroupRecordInfo>> getJoinGroupUserList(@Body BaseBody baseBody);

    @POST("dispatcherService/getOrderListByType")
    Call<RespList<OrderInfo>> getOrderListByType(@Body RequestParams requestParams);

    @POST("dispatcherService/getOrderInfo")
    Call<RespData<OrderInfo>> getOrderInfo(@Body RequestParams requestParams);

}
