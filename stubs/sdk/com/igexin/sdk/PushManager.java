// Stand-in for the Getui push SDK (not served): initialising does nothing here; a push is a
// broadcast to the app's GetuiPushReceiver, which a test or the start command sends.
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; Getui's starts its push service.
     */
    public void initialize(Context context) {
    }
}
