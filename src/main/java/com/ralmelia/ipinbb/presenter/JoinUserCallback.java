/*
 * Handles a page of joined-user records requested by GroupBuyPresenter.loadMore. Each outcome
 * calls showRecords on the view if one is attached and returns the presenter's loadState to idle,
 * which lets the next loadMore run. An API error gives an empty list, and a failure or a missing
 * body gives null for both list and cursor. A good reply stores its nextPage on the presenter
 * before passing the page on.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.GroupRecordCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.network.ApiErrorCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

final class JoinUserCallback implements ApiErrorCallback<RespList<GroupRecordInfo>> {
    final GroupBuyPresenter presenter;

    JoinUserCallback(GroupBuyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError apiError) {
        GroupRecordCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.showRecords(new ArrayList<GroupRecordInfo>(), null);
        }
        presenter.loadState = BasePresenter.STATE_IDLE;
    }

    @Override
    public void onFailure(Call<RespList<GroupRecordInfo>> call, Throwable t) {
        GroupRecordCallback receiver = presenter.getView();
        if (receiver != null) {
            receiver.showRecords(null, null);
        }
        presenter.loadState = BasePresenter.STATE_IDLE;
    }

    @Override
    public void onResponse(Call<RespList<GroupRecordInfo>> call, Response<RespList<GroupRecordInfo>> response) {
        GroupRecordCallback receiver = presenter.getView();
        if (receiver != null) {
            if (response.body() != null) {
                // The cursor is saved only when a view is attached; without a view the page is
                // dropped and the old cursor stays.
                presenter.nextPage = response.body().nextPage;
                receiver.showRecords(response.body().lst, response.body().nextPage);
            } else {
                receiver.showRecords(null, null);
            }
        }
        presenter.loadState = BasePresenter.STATE_IDLE;
    }
}
