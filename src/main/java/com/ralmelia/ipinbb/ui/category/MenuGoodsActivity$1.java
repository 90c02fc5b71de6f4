package com.ralmelia.ipinbb.ui.category;

import android.view.View;

import com.ralmelia.ipinbb.presenter.CategoryGoodsPresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Refresh handler for mPtrLayout. It reads presenter, goodsMenu and the list directly from the
 * activity.
 */
final class MenuGoodsActivity$1 extends PtrDefaultHandler {
    final MenuGoodsActivity activity;

    MenuGoodsActivity$1(MenuGoodsActivity activity) {
        super();
        this.activity = activity;
    }
    
    // pull-to-refresh: reload the first page
    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        ((CategoryGoodsPresenter) this.activity.presenter).loadCategory(this.activity.goodsMenu.menu_id);
    }
    
    // only allow refreshing while the list is scrolled to the top
    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The list field is null after unbind. In that case the superclass decides.
        if (this.activity.mMenuGoodsRcv != null) {
            // 0 is View.VISIBLE. While the loading, error or empty view hides the list, the
            // superclass decides.
            if (this.activity.mMenuGoodsRcv.getVisibility() == 0) {
                int off = this.activity.mMenuGoodsRcv.computeVerticalScrollOffset();
                // An offset of 0 means the list is scrolled to its first pixel.
                return off <= 0;
            }
        }
        return super.checkCanDoRefresh(frame, content, header);
    }
}
