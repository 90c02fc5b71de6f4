/*
 * Plain mutable holder passed to HomeCallback.showCartItem, pairing goods and SKU with their group
 * orders and error details.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GroupOrder;
import com.ralmelia.ipinbb.model.SkuInfo;

import java.util.ArrayList;
import java.util.List;

public final class CartItem {
    public GoodsInfo goods;
    public SkuInfo sku;
    /**
     * errCode starts at zero and orders at an empty list, so orders is not null unless a caller
     * assigns null.
     */
    public int errCode = 0;
    public List<GroupOrder> orders = new ArrayList<GroupOrder>();
    public ApiError error;
}
