/*
 * Lists trial goods rows in a RecyclerView, with TrialDelegate under view type 0 and
 * FooterDelegate under view type 1. The caller's list is used as the items without copying.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;

import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.TrialGoods;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.TrialDelegate;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.List;

public class TrialAdapter extends BaseDelegateAdapter<TrialGoods, DisplayableItem> {

    private static final String TAG = TrialAdapter.class.getSimpleName();

    /**
     * Holds the same context the base class keeps in its context field.
     */
    protected Context adapterContext;

    public TrialAdapter(Context context, List<DisplayableItem> trialList) {
        super(context, new AdapterDelegatesManager<List<DisplayableItem>>());
        adapterContext = context;
        items = trialList;
        delegatesManager.addDelegate(0, new TrialDelegate(context));
        delegatesManager.addDelegate(1, new FooterDelegate(context, 1));
    }
}
