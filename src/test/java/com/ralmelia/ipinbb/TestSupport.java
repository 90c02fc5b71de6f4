package com.ralmelia.ipinbb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;

import java.util.concurrent.Callable;

/**
 * Waits, within a bound, for work that the app hands to other threads and to the main looper.
 */
public final class TestSupport {

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Scrolls a list to its last row the way a finger does, so its scroll listeners see it stop. */
    public static void scrollToEnd(RecyclerView rcv) {
        rcv.smoothScrollToPosition(rcv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * A tap: ButterKnife's click listeners take one tap at a time and re-arm through a post to the
     * main looper, which runs here.
     */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
