/*
 * Shows a FooterItem at the end of a list as one line of text that reflects its type. Unlike the
 * list-based delegates, this base class hands onBindViewHolder and isForViewType the single item
 * at the position instead of the whole list.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.FooterItem;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

import java.util.List;

public final class FooterDelegate extends AbsListItemAdapterDelegate {
    protected Context context;

    public FooterDelegate(Context context, int viewType) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FooterHolder(LayoutInflater.from(context)
                .inflate(R.layout.list_item_footer, parent, false));
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        // isForViewType below returns true only for FooterItem instances, which matches this cast.
        FooterItem footerItem = (FooterItem) item;

        FooterHolder footerHolder = (FooterHolder) holder;
        // Only TYPE_LOAD_MORE and TYPE_NO_MORE set text. Any other type leaves the view unchanged,
        // so a recycled footer would keep its previous text.
        switch (footerItem.type) {
            case FooterItem.TYPE_LOAD_MORE: footerHolder.footerTv.setText(R.string.RefreshListView_ReleaseToLoadText);
                break;
            case FooterItem.TYPE_NO_MORE: footerHolder.footerTv.setText(R.string.RefreshListView_NoMoreDataText);
                break;
        }
    }

    @Override
    protected boolean isForViewType(Object item, List itemList, int position) {
        // Selection is by class alone; the type field matters only when binding.
        return item instanceof FooterItem;
    }

    public static class FooterHolder extends BaseViewHolder {

        @Bind(R.id.footer_tv)
        public TextView footerTv;

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
