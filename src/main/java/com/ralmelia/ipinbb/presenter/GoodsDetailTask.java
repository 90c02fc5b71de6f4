/*
 * Loads everything the goods-detail screen needs into one CartItem, off the main thread: the goods
 * info, then its SKU, then, for a logged-in user, the user's group orders and error code. The
 * requests run one after another with ApiCall.execute and share one BaseBody holding the platform
 * and goods ids. onPostExecute hands the CartItem to the presenter's view, or null when the load
 * failed. A 602 on the goods request yields a CartItem carrying only the ApiError.
 */
package com.ralmelia.ipinbb.presenter;

import android.os.AsyncTask;

import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.api.GroupBuyService;
import com.ralmelia.ipinbb.callback.CartItem;
import com.ralmelia.ipinbb.callback.HomeCallback;
import com.ralmelia.ipinbb.json.JsonUtils;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.model.GroupOrder;
import com.ralmelia.ipinbb.model.RespData;
import com.ralmelia.ipinbb.model.SkuInfo;
import com.ralmelia.ipinbb.network.ApiCall;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

final class GoodsDetailTask extends AsyncTask {
    final GoodsDetailPresenter presenter;
    final GoodsPrimaryKey goodsKey;
    /**
     * Taken from the login state; when true the group-order request is also made.
     */
    final boolean withGroup;

    GoodsDetailTask(GoodsDetailPresenter presenter, GoodsPrimaryKey goodsKey, boolean withGroup) {
        this.presenter = presenter;
        this.goodsKey = goodsKey;
        this.withGroup = withGroup;
    }

    @Override
    protected CartItem doInBackground(Object[] params) {
        return fetchDetail();
    }

    /**
     * Returns null on a missing response, an exception, a goods status other than 200 or 602, a
     * 200 without a body, or any failure of the SKU request. Returns a CartItem with only error
     * set on a goods 602.
     */
    private CartItem fetchDetail() {
        // The same body is reused for the goods, SKU and group-order requests, so all three name
        // the same goods.
        final BaseBody baseBody = new BaseBody().setPlatformId(goodsKey.platformId).setGoodsId(goodsKey.goodsId);
        CartItem item = new CartItem();
        try {
            Call<GoodsInfo> call = ServiceFactory.create(DispatcherService.class).getGoodsInfo(baseBody);
            Response<GoodsInfo> response = new ApiCall<>(call).execute();
            // ApiCall.execute may give null instead of a response; that counts as a failed load.
            if (response == null) {
                return null;
            }
            if (response.code() == 200) {
                if (response.body() != null) {
                    item.goods = response.body();
                    if (item.goods.is_contain_sku == 2) {//标准商品
                        // With is_contain_sku equal to 2 no SKU request is made and the empty SKU
                        // is used.
                        item.sku = SkuInfo.emptySku();
                    } else {
                        // Any other is_contain_sku value needs the SKU from a second request; each
                        // failure in it drops the whole load.
                        Call<RespData<SkuInfo>> skuCall = ServiceFactory.create(DispatcherService.class).getGoodsSkuInfo(baseBody);
                        Response<RespData<SkuInfo>> skuResponse = new ApiCall<RespData<SkuInfo>>(skuCall).execute();
                        if (skuResponse == null) {
                            return null;
                        }
                        if (skuResponse.code() == 200) {
                            if (skuResponse.body() != null && skuResponse.body().data != null) {
                                // Only a SKU passing checkSkuInfo() is kept. Otherwise the whole detail
                                // load returns null.
                                if (skuResponse.body().data.checkSkuInfo()) {
                                    item.sku = skuResponse.body().data;
                                } else {
                                    return null;
                                }
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                    if (withGroup) {
                        // The group service is built for its own host, separate from the
                        // dispatcher service.
                        GroupBuyService groupBuyService = ServiceFactory.createForHost("http://192.168.31.139:8888/", GroupBuyService.class);
                        Call<String> listCall = groupBuyService.getUserGruopBuyingInfo(baseBody);
                        Response<String> listResponse = new ApiCall<>(listCall).execute();
                        // Only a 602 reply is read, because the orders come in its error body. Any
                        // other status leaves errCode and orders unset without failing the load.
                        if (listResponse != null && listResponse.code() == 602) {
                            ApiError apiError = ApiError.create(listResponse.errorBody());
                            if (apiError != null) {
                                // errCode is copied whenever the error body parses, whether or not
                                // attachInfo is present.
                                item.errCode = apiError.errCode;
                            }
                            if (apiError != null && apiError.attachInfo != null) {
                                // The group list is JSON stored in attachInfo under
                                // ATTACH_GROUP_LIST and is parsed into GroupOrder objects.
                                List<GroupOrder> orders = JsonUtils.fromJson(apiError.attachInfo.get(ApiError.ATTACH_GROUP_LIST), new TypeToken<List<GroupOrder>>(){}.getType());
                                // 获取当前用户所有的拼团列表
                                if (!ValidationUtils.isListEmpty(orders)) {
                                    item.orders = orders;
                                } else {
                                    // An empty or unparsed list becomes an empty list, so orders
                                    // is non-null whenever attachInfo was present.
                                    item.orders = new ArrayList<>();
                                }
                            }
                        }
                    }
                    // Reached only after goods and SKU both loaded; the group-order step cannot
                    // make the load fail.
                    return item;
                }
            } else if (response.code() == 602) {
                // On a goods 602 the error comes in the error body; goods and sku stay unset.
                item.error = ApiError.create(response.errorBody());
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception, a 200 without a body, or a goods status other than 200 and
        // 602.
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // The cast holds because doInBackground returns only a CartItem or null.
        CartItem item = (CartItem) o;
        final HomeCallback receiver = presenter.getView();
        // If the view was detached while the task ran, the result is dropped.
        if (receiver != null) {
            receiver.showCartItem(item);
        }

    }


}
