package com.ralmelia.ipinbb.ui;

import android.view.animation.Animation;

import com.ralmelia.ipinbb.util.LogUtils;

/**
 * Fade-in listener; showWelcome is fixed at creation from the version-code comparison.
 */
final class SplashActivity$1 implements Animation.AnimationListener {
    final SplashActivity activity;
    final boolean showWelcome;

    SplashActivity$1(SplashActivity splashActivity, boolean welcome) {
        activity = splashActivity;
        showWelcome = welcome;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        LogUtils.log(SplashActivity.TAG, "anim onAnimationEnd");
        // On a welcome launch this never navigates; leaving then needs the start button.
        if (showWelcome) {
            activity.showWelcome();
            return;
        }
        // Without a gray-scale result it waits for the 3000 ms delay listener instead.
        if (activity.grayScaleReady) {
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
