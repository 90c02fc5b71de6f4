/*
 * Builds the full state of one group-buy in the background as a GroupState: the group info, the
 * SKU of its goods, for a logged-in user the user's group orders and whether they joined, and the
 * first page of joined-user records. Each request runs in turn with ApiCall.execute. The goods ids
 * taken from the group info are written into a shared BaseBody that every later request uses.
 * onPostExecute stores the records' next-page cursor on the presenter for loadMore, passes the
 * result, possibly null, to the view, and sets loadState back to idle.
 */
package com.ralmelia.ipinbb.presenter;

import android.os.AsyncTask;

import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.api.GroupBuyService;
import com.ralmelia.ipinbb.api.RequestParamsBuilder;
import com.ralmelia.ipinbb.callback.GroupRecordCallback;
import com.ralmelia.ipinbb.callback.GroupState;
import com.ralmelia.ipinbb.json.JsonUtils;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.GroupInfo;
import com.ralmelia.ipinbb.model.GroupOrder;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.model.OrderRespData;
import com.ralmelia.ipinbb.model.RespData;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.model.SkuInfo;
import com.ralmelia.ipinbb.network.ApiCall;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.util.ValidationUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

final class GroupInfoTask extends AsyncTask {
    final GroupBuyPresenter presenter;
    final int groupId;
    /**
     * True for a logged-in user; enables the group-order and joined checks.
     */
    final boolean withGroup;

    GroupInfoTask(GroupBuyPresenter presenter, int groupId, boolean withGroup) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.withGroup = withGroup;
    }

    @Override
    protected GroupState doInBackground(Object[] params) {
        return fetchGroup();
    }

    /**
     * Returns null on an exception, a null response, a missing body, a failed SKU load or an empty
     * first record page. Returns a GroupState with only error set when group info gives 602, and
     * one with records or error set when the record request gives 200 or 602.
     */
    private GroupState fetchGroup() {
        // Starts with only the group id; platform and goods ids are added once the group info is
        // known.
        final BaseBody baseBody = new BaseBody().setGroupId(groupId);
        GroupState result = new GroupState();
        try {
            DispatcherService dispatcherService = ServiceFactory.create(DispatcherService.class);
            // Group info is requested with a parameter map rather than with the BaseBody.
            Call<GroupInfo> groupInfoCall = dispatcherService.getGroupInfo(new RequestParamsBuilder().put("groupId", groupId).params);
            Response<GroupInfo> response = new ApiCall<GroupInfo>(groupInfoCall).execute();
            if (response == null) {
                return null;
            }
            if (response.code() == 200) {
                if (response.body() != null) {
                    result.group = response.body();
                    // Must run before the SKU and group requests, which read these ids from the
                    // same body.
                    baseBody.setPlatformId(result.group.platformId).setGoodsId(result.group.goodsId);
                    // An is_contain_sku of 2 takes the empty SKU. Otherwise the SKU must load and
                    // pass checkSkuInfo, or the whole result is null.
                    if (result.group.is_contain_sku == 2) {//标准商品
                        result.sku = SkuInfo.emptySku();
                    } else {
                        Call<RespData<SkuInfo>> skuCall = ServiceFactory.create(DispatcherService.class).getGoodsSkuInfo(baseBody);
                        Response<RespData<SkuInfo>> skuResponse = new ApiCall<>(skuCall).execute();
                        if (skuResponse == null) {
                            return null;
                        }
                        if (skuResponse.code() == 200) {
                            if (skuResponse.body() != null && skuResponse.body().data != null) {
                                if (skuResponse.body().data.checkSkuInfo()) {
                                    result.sku = skuResponse.body().data;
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
                        GroupBuyService groupBuyService = ServiceFactory.createForHost("http://192.168.31.139:8888/", GroupBuyService.class);
                        Call<String> listCall = groupBuyService.getUserGruopBuyingInfo(baseBody);
                        Response<String> listResponse = new ApiCall<>(listCall).execute();
                        // The orders are read from the error body of a 602 reply; any other reply
                        // skips this step without failing the load.
                        if (listResponse != null && listResponse.code() == 602) {
                            ApiError apiError = ApiError.create(listResponse.errorBody());
                            if (apiError != null) {
                                result.errCode = apiError.errCode;
                            }
                            if (apiError != null && apiError.attachInfo != null) {
                                List<GroupOrder> orders = JsonUtils.fromJson(apiError.attachInfo.get(ApiError.ATTACH_GROUP_LIST), new GroupMemberListToken().getType());
                                // An empty or unparsed list leaves orders null here; it is not
                                // replaced by an empty list.
                                if (!ValidationUtils.isListEmpty(orders)) {
                                    result.orders = orders;
                                }
                            }
                        }
                        // Runs whatever the order-list outcome. joined true with orderId set marks
                        // the user as already in this group.
                        Call<OrderRespData> inGroupCall = groupBuyService.isInThisGroup(baseBody);
                        Response<OrderRespData> inGroupResponse = new ApiCall<>(inGroupCall).execute();
                        // Any other status or a missing body leaves joined false and orderId
                        // unset.
                        if (inGroupResponse != null && inGroupResponse.code() == 200) {
                            if (inGroupResponse.body() != null) {
                                result.joined = true;
                                result.orderId = inGroupResponse.body().orderId;
                            }
                        }
                    }

                    dispatcherService = ServiceFactory.create(DispatcherService.class);
                    // No nextPage is set on this body: the first page. Its cursor is handed to
                    // the presenter in onPostExecute, for loadMore.
                    Call<RespList<GroupRecordInfo>> recordsCall = dispatcherService.getJoinGroupUserList(baseBody);
                    Response<RespList<GroupRecordInfo>> recordsResponse = new ApiCall<>(recordsCall).execute();
                    if (recordsResponse == null) {
                        return null;
                    }
                    if (recordsResponse.code() == 200) {
                        // An empty first page of records counts as a failed load and yields null.
                        if (recordsResponse.body() != null && !ValidationUtils.isListEmpty(recordsResponse.body().lst)) {
                            result.records = recordsResponse.body();
                        } else {
                            return null;
                        }
                    } else if (recordsResponse.code() == 602) {
                        ApiError apiError = ApiError.create(recordsResponse.errorBody());
                        if (apiError != null) {
                            result.error = apiError;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }

                    return result;
                } else {
                    return null;
                }
            } else if (response.code() == 602) {
                // A 602 on group info gives a GroupState holding only the error; an error body
                // that does not parse yields null.
                ApiError apiError = ApiError.create(response.errorBody());
                if (apiError != null) {
                    result.error = apiError;
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached after a 602 on group info.
        return result;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        GroupState result = (GroupState) o;
        // Only a result with records carries a cursor; otherwise nextPage keeps its previous
        // value.
        if (result != null && result.records != null) {
            presenter.nextPage = result.records.nextPage;
        }
        final GroupRecordCallback receiver = presenter.getView();
        if (receiver != null) {
            // The view also receives null when the load failed.
            receiver.showGroup(result);
        }
        // Reset after the view call, even with no view attached, so loadGroup and loadMore can run
        // again.
        presenter.loadState = BasePresenter.STATE_IDLE;
    }
}
