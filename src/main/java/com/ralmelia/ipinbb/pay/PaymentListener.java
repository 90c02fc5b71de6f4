/*
 * Outcome callbacks from WechatPayHandler: onOrderPlaced after order creation, onError when prepay
 * fails, and onPrepaid when the payment query ends, with null when it ends unconfirmed.
 */
package com.ralmelia.ipinbb.pay;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.PayOrderResp;

public interface PaymentListener {
    void onPrepaid(PayOrderResp payResp);

    void onOrderPlaced(PayOrderResp orderResp, ApiError error);

    void onError(ApiError error);
}
