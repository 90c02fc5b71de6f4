/*
 * Receiver for a home banner screen: banner, footer and goods lists, with separate methods for
 * showing goods and for appending more.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.BannerItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsInfo;

import java.util.List;

public interface HomeBannerCallback extends NetworkCallback {
    void showBanner(BannerItem result);

    void showFooter(FooterItem result);

    void showGoods(List<GoodsInfo> result);

    void appendGoods(List<GoodsInfo> result);
}
