/*
 * Counts down the captcha resend wait for LoginActivity, one message with what 1 per second,
 * updating the button text each tick and resetting the button when the count reaches zero.
 */
package com.ralmelia.ipinbb.ui.login;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 验证码倒计时
 */
final class CaptchaTimerHandler extends Handler {

    private final WeakReference<LoginActivity> activityRef;
    /**
     * Starts at 60 and is set back to 60 when a countdown ends, so the next countdown starts full.
     */
    private int secondsLeft = 60;

    public CaptchaTimerHandler(LoginActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LoginActivity activity = activityRef.get();
                if (activity != null) {
                    // Decrement before showing: ticks display 59 down to 1, and the 60th tick
                    // resets the button instead of showing 0.
                    secondsLeft -= 1;
                    if (secondsLeft > 0) {
                        activity.showCaptchaCountdown(secondsLeft);
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        secondsLeft = 60;
                        activity.resetCaptchaButton();
                    }
                }
                break;
        }
    }

}
