package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.TitleItem;

/**
 * Shows a TitleItem row, whose layout is static.
 */
public final class TitleDelegate extends com.hannesdorfmann.adapterdelegates.c {

    protected Context context;

    public TitleDelegate(Context context) {
        super(R.id.item_title);
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.menu_title_item, parent, false);
        return new DelegateViewHolder(view);
    }

    /**
     * The layout shows nothing that depends on the item, so there is nothing to set per row.
     */
    @Override
    protected final void a(Object item, RecyclerView.ViewHolder holder) {
        // nothing to bind
    }

    @Override
    protected final boolean a(Object item) {
        return item instanceof TitleItem;
    }

}
