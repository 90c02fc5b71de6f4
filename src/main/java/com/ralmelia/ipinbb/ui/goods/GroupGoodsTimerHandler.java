/*
 * Drives a repeating one-second tick for GroupGoodsActivity: each message with what 1 calls
 * tickFastGroupCountdown and queues the next one a second later.
 */
package com.ralmelia.ipinbb.ui.goods;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 每秒刷新一次的计时 handler
 */
final class GroupGoodsTimerHandler extends Handler {

    /**
     * Held weakly so queued messages don't keep a finished activity alive; once it is collected
     * the tick stops rescheduling.
     */
    private final WeakReference<GroupGoodsActivity> activityRef;

    public GroupGoodsTimerHandler(GroupGoodsActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                GroupGoodsActivity activity = activityRef.get();
                if (activity != null) {
                    activity.tickFastGroupCountdown();
                    sendEmptyMessageDelayed(1, 1000);
                }
                break;
        }
    }

}
