/*
 * Lists goods rows between a header and a footer in a RecyclerView. The caller's list becomes the
 * items without copying, and three delegates are registered under view types 0, 1 and 2.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;

import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.GoodsDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.HeaderDelegate;
import com.ralmelia.ipinbb.ui.category.MenuGoodsActivity;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.List;

public final class GoodsAdapter extends BaseDelegateAdapter<GoodsInfo, DisplayableItem> {

    private static final String TAG = MenuGoodsActivity.class.getSimpleName();

    public GoodsAdapter(Context context, List<DisplayableItem> goodsList) {
        super(context, new AdapterDelegatesManager<List<DisplayableItem>>());
        items = goodsList;
        //noinspection unchecked
        delegatesManager.addDelegate(0, new HeaderDelegate(context));
        //noinspection unchecked
        delegatesManager.addDelegate(1, new GoodsDelegate(context, this));
        //noinspection unchecked
        delegatesManager.addDelegate(2, new FooterDelegate(context, 2));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type chosen by the delegates manager unchanged.
        return super.getItemViewType(position);
    }
}
