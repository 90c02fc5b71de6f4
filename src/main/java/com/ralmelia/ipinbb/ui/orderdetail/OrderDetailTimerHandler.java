/*
 * Drives a countdown on OrderDetailActivity: a message with what 1 calls updateCountdown and posts
 * the same message again 1000 ms later, so one message sent from outside starts a tick that
 * repeats itself and reaches the activity only through a weak reference.
 */
package com.ralmelia.ipinbb.ui.orderdetail;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class OrderDetailTimerHandler extends Handler {

    private final WeakReference<OrderDetailActivity> activityRef;

    public OrderDetailTimerHandler(OrderDetailActivity activity) {
        activityRef = new WeakReference<>(activity);
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // refresh once a second for as long as the activity is alive
                OrderDetailActivity activity = activityRef.get();
                // A cleared reference skips the re-post, which ends the loop.
                if (activity != null) {
                    activity.updateCountdown();
                    this.sendEmptyMessageDelayed(1, 1000L);
                }
                break;
            }
        }
    }
}
