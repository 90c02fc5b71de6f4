/*
 * Checks in the background how a user stands in one group-buy given as a GroupInfo. A group-order
 * request fills an error code, and an in-group request tells whether the user joined and with
 * which order. The two requests run in turn, and a failed reply only clears success, so a partial
 * result still reaches the view through showResult on the main thread.
 */
package com.ralmelia.ipinbb.presenter;

import android.os.AsyncTask;

import com.ralmelia.ipinbb.api.GroupBuyService;
import com.ralmelia.ipinbb.callback.GroupRecordCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.GroupInfo;
import com.ralmelia.ipinbb.model.GroupOrder;
import com.ralmelia.ipinbb.model.OrderRespData;
import com.ralmelia.ipinbb.model.RespData;
import com.ralmelia.ipinbb.network.ApiCall;
import com.ralmelia.ipinbb.network.ServiceFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class GroupStatusTask extends AsyncTask<GroupInfo, Void, Object> {
    final GroupBuyPresenter presenter;

    public GroupStatusTask(GroupBuyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected GroupResult doInBackground(GroupInfo... params) {
        // Expects at least one GroupInfo; only the first is used.
        return queryGroupStatus(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        GroupResult result = (GroupResult) o;
        if (result == null) {
            return;
        }
        final GroupRecordCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.showResult(result.success, result.joined, result.orderId, result.error);
        }
    }

    private static GroupResult queryGroupStatus(GroupInfo... infos) {
        // All three ids go into one body shared by both requests.
        final BaseBody baseBody = new BaseBody().setGroupId(infos[0].groupId).setGoodsId(infos[0].goodsId).setPlatformId(infos[0].platformId);
        GroupResult result = new GroupResult();
        try {
            GroupBuyService groupBuyService = ServiceFactory.createForHost("http://192.168.31.139:8888/", GroupBuyService.class);
            Call<String> listCall = groupBuyService.getUserGruopBuyingInfo(baseBody);
            Response<String> listResponse = new ApiCall<>(listCall).execute();
            if (listResponse != null) {
                // A 200 reply is reported as a new ApiError with errCode 0, so the view gets an
                // error object for both 200 and 602.
                if (listResponse.code() == 200) {
                    result.error = new ApiError();
                    result.error.errCode = 0;
                } else if (listResponse.code() == 602) {
                    // On 602 the code comes from the error body, and create's result is passed on
                    // as it is.
                    result.error = ApiError.create(listResponse.errorBody());
                } else {
                    result.success = false;
                }
            } else {
                result.success = false;
            }
            // Runs even when the first request failed, so joined can still be reported.
            Call<OrderRespData> inGroupCall = groupBuyService.isInThisGroup(baseBody);
            Response<OrderRespData> inGroupResponse = new ApiCall<OrderRespData>(inGroupCall).execute();
            if (inGroupResponse == null) {
                result.success = false;
            } else if (inGroupResponse.code() == 200 && inGroupResponse.body() != null) {
                result.joined = true;
                result.orderId = inGroupResponse.body().orderId;
            } else if (inGroupResponse.code() == 602){
                result.joined = false;
            } else {
                result.success = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception in either request keeps whatever fields were set before it.
            result.success = false;
        }
        return result;
    }
}
