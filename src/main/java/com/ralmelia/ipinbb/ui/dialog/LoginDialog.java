/*
 * Shows a dialog whose image plays a frame animation; it starts on creation and stops while the
 * window lacks focus.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ui.base.BaseDialog;

public class LoginDialog extends BaseDialog {

    @Bind(R.id.loginIv)
    ImageView mLoginIv;

    private AnimationDrawable animation;

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs mLoginIv to be bound and to hold an AnimationDrawable by the time super.onCreate
        // returns; otherwise the cast or the start call throws.
        animation = (AnimationDrawable) mLoginIv.getDrawable();
        animation.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, the animation is started only if it is stopped, so a running
        // animation is not restarted.
        if (hasFocus) {
            if (!animation.isRunning()) {
                animation.start();
            }
        } else {
            animation.stop();
        }
    }
}
