/*
 * Paged callback for TrialGoods items, adding nothing to PagedCallback.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.TrialGoods;

public interface TrialGoodsCallback extends PagedCallback<TrialGoods> {
}
