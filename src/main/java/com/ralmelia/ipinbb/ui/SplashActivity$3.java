package com.ralmelia.ipinbb.ui;

import android.view.View;

/**
 * Start button on the last welcome page; gotoMain's flag makes repeat taps harmless.
 */
final class SplashActivity$3 implements View.OnClickListener {
    final SplashActivity activity;

    SplashActivity$3(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.gotoMain();
    }
}
