/*
 * Receiver for checkout data: freight info, the address list, the order, a count and a progress
 * value, each delivered through its own method.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.FMSInfo;
import com.ralmelia.ipinbb.model.OrderInfo;

import java.util.List;

public interface CheckoutCallback extends NetworkCallback {
    void showFms(FMSInfo result);

    void showAddresses(List<AddressInfo> result);

    void showOrder(OrderInfo result);

    void showCount(int result);

    void showProgress(int result);
}
