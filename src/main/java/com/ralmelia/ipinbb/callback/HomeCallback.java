/*
 * Home screen receiver that takes an int status with an ApiError in showError, a CartItem, fast
 * group lists and appended goods.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.FastGroupInfo;
import com.ralmelia.ipinbb.model.GoodsInfo;

import java.util.List;

public interface HomeCallback extends NetworkCallback {
    void showError(int status, ApiError error);

    void showCartItem(CartItem result);

    void showFastGroups(List<FastGroupInfo> result);

    void appendGoods(List<GoodsInfo> result);
}
