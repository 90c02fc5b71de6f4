/*
 * Advances a ViewPager one page every two seconds on the handler's thread and stops after the last
 * page. scheduleAutoPlay starts or restarts the countdown, and each successful advance posts the
 * next one. The pager is held only weakly, so a pending message does not keep it alive.
 */
package com.ralmelia.ipinbb.widget;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

/**
 * Handler that advances a ViewPager automatically.
 */
final class AutoPlayHandler extends Handler {

    public static final int MESSAGE_AUTO_PLAY = 0x01;

    /**
     * Once the pager is collected, get returns null and handleMessage does nothing.
     */
    private final WeakReference<ViewPager> pagerRef;

    public AutoPlayHandler(ViewPager pager) {
        pagerRef = new WeakReference<ViewPager>(pager);
    }

    /**
     * Handles the auto-play task whenever it was triggered.
     * 
     * @param view The auto-play ViewPager.
     */
    private void doAutoPlay(ViewPager view) {
        if (view == null || view.getAdapter() == null) {
            return;
        }
        // With 5 pages, item 3 moves to 4 and posts again; at item 4 nothing is posted, so
        // playback halts until it is rescheduled.
        if (view.getCurrentItem() < view.getAdapter().getCount() - 1) {
            view.setCurrentItem(view.getCurrentItem() + 1);
            sendEmptyMessageDelayed(MESSAGE_AUTO_PLAY, 2000);
        }
    }

    /**
     * Schedule auto play.
     */
    public final void scheduleAutoPlay() {
        // Dropping any queued message first keeps a single countdown pending, so repeated calls do
        // not speed up paging.
        removeMessages(MESSAGE_AUTO_PLAY);
        sendEmptyMessageDelayed(MESSAGE_AUTO_PLAY, 2000);
    }

    /** {@inheritDoc} */
    @Override
    public final void handleMessage(Message msg) {
        ViewPager view;

        switch (msg.what) {
            case MESSAGE_AUTO_PLAY:
                view = pagerRef.get();
                if (view != null) {
                    doAutoPlay(view);
                }
                break;
            default:
                break;
        }
    }

}
