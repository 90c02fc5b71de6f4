/*
 * Declares the POST endpoints under tradeService/ for creating orders, starting and querying
 * payment, reporting an order status change, and starting and querying refunds. Each call sends a
 * typed body and decodes a typed reply, except queryAllRefundAccess, which works on plain maps.
 */
package com.ralmelia.ipinbb.api;

import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.model.OrderReqBody;
import com.ralmelia.ipinbb.model.OrderRespData;
import com.ralmelia.ipinbb.model.PayOrderBody;
import com.ralmelia.ipinbb.model.PayOrderResp;
import com.ralmelia.ipinbb.model.PaymentBody;
import com.ralmelia.ipinbb.model.wechat.PayInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TradeService {

    @POST("tradeService/generateOrderAccess")
    Call<PayOrderResp> generateOrder(@Body PayOrderBody orderBody);

    @POST("tradeService/unifiedPaymentAccess")
    Call<PayInfo> unifiedPayment(@Body PaymentBody paymentBody);

    @POST("tradeService/notifyOrderStatusChange")
    Call<OrderInfo> notifyOrderStatusChange(@Body OrderReqBody orderReqBody);

    @POST("tradeService/queryPaymentAccess")
    Call<PayOrderResp> querayPayment(@Body OrderReqBody orderReqBody);

    @POST("tradeService/unifiedRefundAccess")
    Call<OrderRespData> unifiedRefund(@Body OrderReqBody orderReqBody);

    @POST("tradeService/queryRefundAccess")
    Call<OrderRespData> queryRefundAccess(@Body OrderReqBody orderReqBody);

    /**
     * The body maps each key to a list of strings and the reply maps each key to a list of
     * OrderRespData, so no dedicated model class fixes their shape; only the JSON converter does.
     */
    @POST("tradeService/queryAllRefundAccess")
    Call<Map<String, List<OrderRespData>>> queryAllRefundAccess(@Body Map<String, List<String>> body);
}
