/*
 * Paged goods callback that also receives the goods menu through showMenu.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GoodsMenu;

public interface GoodsMenuCallback extends PagedCallback<GoodsInfo> {
    void showMenu(GoodsMenu result);
}
