/*
 * Always builds a WechatPayHandler, so the context must be an Activity or construction throws.
 */
package com.ralmelia.ipinbb.pay;

import android.content.Context;

public final class PaymentFactory {
    public static PaymentHandler create(Context context) {
        return new WechatPayHandler(context);
    }
}
