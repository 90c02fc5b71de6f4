/*
 * Common base for the list adapters here. It hands a delegates manager to ListDelegationAdapter,
 * which keeps the item list and passes each row to a delegate, and keeps the context for
 * subclasses.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;

import java.util.List;

public abstract class BaseDelegateAdapter<M extends T, T> extends ListDelegationAdapter<List<T>> {

    private static final String TAG = BaseDelegateAdapter.class.getSimpleName();

    protected Context context;

    public BaseDelegateAdapter(Context context, AdapterDelegatesManager<List<T>> manager) {
        super(manager);
        this.context = context;
    }
}
