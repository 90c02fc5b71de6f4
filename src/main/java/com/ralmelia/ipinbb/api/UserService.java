/*
 * Declares POST endpoints under userService/ for login, saving user info, listing and creating
 * delivery addresses, GrayScale and the user home data.
 */
package com.ralmelia.ipinbb.api;

import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.GrayScale;
import com.ralmelia.ipinbb.model.RespData;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.model.UserHomeInfo;
import com.ralmelia.ipinbb.model.wechat.UserInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    /**
     * Login sends and receives plain string maps, so the server alone fixes which keys they hold.
     */
    @POST("userService/login")
    Call<Map<String, String>> login(@Body Map<String, String> loginMap);

    @POST("userService/saveUserInfo")
    Call<Map<String, String>> saveUserInfo(@Body UserInfo userInfo);

    @POST("userService/getDeliverAddr")
    Call<RespList<AddressInfo>> listDeliverAddr(@Body RequestParams requestParams);

    /**
     * getGrayScale and getUserHomeInfo take no argument, so their POSTs go out with an empty body.
     */
    @POST("userService/getGrayScale")
    Call<GrayScale> getGrayScale();

    /**
     * AddressPresenter.addAddress reads the code field of this reply as the new address id when it
     * is above zero.
     */
    @POST("userService/createDeliverAddr")
    Call<RespData<Object>> addAddress(@Body AddressInfo addressInfo);

    @POST("userService/getUserHomeInfo")
    Call<RespData<UserHomeInfo>> getUserHomeInfo();

}
