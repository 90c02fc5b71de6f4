/*
 * Shows address rows in a RecyclerView through adapter delegates. The caller's list becomes the
 * adapter's items as is, not copied. AddressDelegate is registered under view type 0 and
 * FooterDelegate under view type 1.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;

import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.ui.adapter.delegate.AddressDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.List;

public class AddressAdapter extends BaseDelegateAdapter<AddressInfo, DisplayableItem> {

    private static final String TAG = AddressAdapter.class.getSimpleName();

    protected Context adapterContext;

    public AddressAdapter(Context context, List<DisplayableItem> addressList) {
        super(context, new AdapterDelegatesManager<List<DisplayableItem>>());
        adapterContext = context;
        items = addressList;
        delegatesManager.addDelegate(0, new AddressDelegate(context));
        // The footer delegate is given the same number, 1, that it is registered under.
        delegatesManager.addDelegate(1, new FooterDelegate(context, 1));
    }
}
