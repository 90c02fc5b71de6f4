/*
 * Receiver for group screens: the whole GroupState, a page of group records with its
 * NextPageState, and the result of an action.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.model.NextPageState;

import java.util.List;

public interface GroupRecordCallback extends NetworkCallback {
    void showGroup(GroupState result);

    void showRecords(List<GroupRecordInfo> records, NextPageState nextPage);

    /**
     * showResult reports one outcome as two flags plus an order id and an ApiError.
     */
    void showResult(boolean success, boolean joined, String orderId, ApiError error);
}
