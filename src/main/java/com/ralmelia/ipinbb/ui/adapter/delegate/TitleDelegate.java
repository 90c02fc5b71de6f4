/*
 * Shows each TitleItem as a static title row inflated from menu_title_item. isForViewType matches
 * any TitleItem, and nothing from the item is bound into the view.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.TitleItem;

import java.util.List;

public final class TitleDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {

    protected Context context;

    public TitleDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.menu_title_item, parent, false);
        // A plain DelegateViewHolder is enough because no child views are ever looked up or
        // filled.
        return new DelegateViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        // nothing to bind
    }

    @Override
    protected final boolean isForViewType(Object item, List itemList, int position) {
        return item instanceof TitleItem;
    }

}
