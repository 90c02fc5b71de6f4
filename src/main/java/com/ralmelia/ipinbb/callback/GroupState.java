/*
 * Mutable snapshot of one group, gathered into a single object for GroupRecordCallback.showGroup:
 * the group, the chosen SKU, a page of records, the related orders and outcome fields.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GroupInfo;
import com.ralmelia.ipinbb.model.GroupOrder;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.model.SkuInfo;

import java.util.ArrayList;
import java.util.List;

public final class GroupState {
    /**
     * joined defaults to false and errCode to zero, and orders starts as an empty list rather than
     * null.
     */
    public boolean joined = false;
    public GroupInfo group;
    public SkuInfo sku;
    public RespList<GroupRecordInfo> records;
    public int errCode = 0;
    public List<GroupOrder> orders = new ArrayList<GroupOrder>();
    public ApiError error;
    public String orderId;
}
