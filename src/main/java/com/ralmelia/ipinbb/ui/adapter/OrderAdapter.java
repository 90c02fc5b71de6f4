/*
 * Lists order rows in a RecyclerView. The caller's list becomes the adapter's items without
 * copying. OrderDelegate serves view type 0 and FooterDelegate view type 1, and the footer
 * delegate is given the same number 1.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;

import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.OrderDelegate;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.List;

public class OrderAdapter extends BaseDelegateAdapter<OrderInfo, DisplayableItem> {

    private static final String TAG = OrderAdapter.class.getSimpleName();

    public OrderAdapter(Context context, List<DisplayableItem> orderList) {
        super(context, new AdapterDelegatesManager<List<DisplayableItem>>());
        items = orderList;
        delegatesManager.addDelegate(0, new OrderDelegate(context));
        delegatesManager.addDelegate(1, new FooterDelegate(context, 1));
    }
}
