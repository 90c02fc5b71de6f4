/*
 * Delivers UserHomeInfo together with an ApiError in one call; it extends BaseCallback directly.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.UserHomeInfo;

public interface UserHomeCallback extends BaseCallback {
    void showUserHome(UserHomeInfo result, ApiError error);
}
