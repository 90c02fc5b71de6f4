package com.ralmelia.ipinbb.ui.category;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.presenter.CategoryGoodsPresenter;

/**
 * Requests the next page when scrolling stops with the footer as the last visible row.
 */
final class MenuGoodsActivity$2 extends RecyclerView.OnScrollListener {
    final MenuGoodsActivity activity;

    MenuGoodsActivity$2(MenuGoodsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Checking only on idle sends at most one request per stop instead of one per scrolled
        // frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // A value of -1 means no row is visible, for example before the adapter has laid
            // anything out.
            if (lastVisibleItem == -1) {
                return;
            }
            if (lastVisibleItem == totalItemCount - 1) {
                DisplayableItem didisplayableItemtem = this.activity.items.get(lastVisibleItem);
                if (didisplayableItemtem instanceof FooterItem) {
                    FooterItem footerItem = (FooterItem) didisplayableItemtem;
                    // Type 0 means more pages exist. Once showPage or appendPage sets type 1, no
                    // further requests are made.
                    if (footerItem.type == 0) {
                        ((CategoryGoodsPresenter) this.activity.presenter).loadMoreCategory(this.activity.goodsMenu.menu_id);
                    }
                }
            }
        }
    }
    
    /**
     * Paging is handled only when scrolling stops, so this does nothing beyond the default.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
