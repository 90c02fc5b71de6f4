/*
 * Paged order callback with extra order methods: a whole-list show, a page show that also carries
 * an ApiError, and an append that carries a NextPageState.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.OrderInfo;

import java.util.List;

public interface OrderListCallback extends PagedCallback<OrderInfo> {
    void showOrders(List<OrderInfo> result);

    void showOrdersPage(List<OrderInfo> result, NextPageState nextPage, ApiError error);

    void appendOrders(List<OrderInfo> result, NextPageState nextPage);
}
