package com.ralmelia.ipinbb.ui;

import android.view.animation.Animation;

import com.ralmelia.ipinbb.util.LogUtils;

/**
 * Delay listener that leaves for main whether or not the gray scale has arrived.
 */
final class SplashActivity$2 implements Animation.AnimationListener {
    final SplashActivity activity;
    final boolean showWelcome;

    SplashActivity$2(SplashActivity splashActivity, boolean welcome) {
        activity = splashActivity;
        showWelcome = welcome;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        LogUtils.log(SplashActivity.TAG, "delay onAnimationEnd");
        // Welcome launches are left alone so the pager stays until the start button is pressed.
        if (!showWelcome) {
            activity.gotoMain();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
