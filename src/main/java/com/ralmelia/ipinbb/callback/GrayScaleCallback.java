/*
 * Single-method callback for a GrayScale result; it extends BaseCallback, not NetworkCallback.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.GrayScale;

public interface GrayScaleCallback extends BaseCallback {
    void showGrayScale(GrayScale result);
}
