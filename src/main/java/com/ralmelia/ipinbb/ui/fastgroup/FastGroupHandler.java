/*
 * Drives the fast-group countdown on the handler's thread. Each TIMING message takes one second
 * off every group's restTime, redraws the visible rows through bindGroupInfo, and posts the next
 * TIMING message one second later. The activity is held only through a weak reference; once it has
 * been collected, nothing is reposted and the chain stops.
 */
package com.ralmelia.ipinbb.ui.fastgroup;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ralmelia.ipinbb.model.FastGroupInfo;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;

import java.lang.ref.WeakReference;

/**
 * 急速拼团倒计时
 */

final class FastGroupHandler extends Handler {
    static final int TIMING = 1;
    private final WeakReference<FastGroupActivity> activityRef;
    public FastGroupHandler(FastGroupActivity context) {
        this.activityRef = new WeakReference<>(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case TIMING: {
                FastGroupActivity activity = activityRef.get();
                if(activity != null) {
                    int size = activity.fastGroups.size();
                    // All groups are decremented, not only the visible ones, so rows that were off
                    // screen show the current time when they scroll back in.
                    for(int i=0; i<size; i++) {
                        activity.fastGroups.get(i).restTime-=1000;
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) activity.mFastGroupRcv.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    for(int i=firstVisibleItem; i<=lastVisibleItem && i<size; i++) {
                        // The child index is the position minus the first visible position, so
                        // with rows 3 to 6 visible, position 5 maps to child 2. When nothing is
                        // shown the first position is -1, and the i >= 0 check skips it.
                        View view = layoutManager.getChildAt(i-firstVisibleItem);
                        if(view != null && i >= 0) {
                            FastGroupInfo group = activity.fastGroups.get(i);
                            activity.bindGroupInfo((GroupGoodsActivity.FastGroupHolder) activity.mFastGroupRcv.getChildViewHolder(view),group);
                        }
                    }
                    sendEmptyMessageDelayed(TIMING, 1000);
                }
            }break;
        }
    }
}
