/*
 * Drives a repeating one-second tick for GroupInfoActivity: each message with what 1 calls
 * onCountdownTick and queues the next one a second later.
 */
package com.ralmelia.ipinbb.ui.group;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 每秒刷新一次的计时 handler
 */
final class GroupInfoTimerHandler extends Handler {

    /**
     * Held weakly so pending messages don't pin the activity; a collected activity ends the loop,
     * since nothing is rescheduled.
     */
    private final WeakReference<GroupInfoActivity> activityRef;

    public GroupInfoTimerHandler(GroupInfoActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                GroupInfoActivity activity = activityRef.get();
                if (activity != null) {
                    activity.onCountdownTick();
                    sendEmptyMessageDelayed(1, 1000);
                }
                break;
        }
    }

}
