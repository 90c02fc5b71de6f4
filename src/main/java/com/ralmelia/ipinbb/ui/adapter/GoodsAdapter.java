package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;

import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.GoodsDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.HeaderDelegate;
import com.ralmelia.ipinbb.ui.category.MenuGoodsActivity;
import com.hannesdorfmann.adapterdelegates.e;

import java.util.List;

public final class GoodsAdapter extends BaseDelegateAdapter<GoodsInfo, DisplayableItem> {

    private static final String TAG = MenuGoodsActivity.class.getSimpleName();

    /**
     * The caller's list is held as given, not copied. Delegates are registered header, goods, then
     * footer. The goods delegate receives this adapter.
     */
    public GoodsAdapter(Context context, List<DisplayableItem> goodsList) {
        super(context, new e<List<DisplayableItem>>());
        d = goodsList;
        //noinspection unchecked
        c.a(new HeaderDelegate(context));
        //noinspection unchecked
        c.a(new GoodsDelegate(context, this));
        //noinspection unchecked
        c.a(new FooterDelegate(context, 2));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
