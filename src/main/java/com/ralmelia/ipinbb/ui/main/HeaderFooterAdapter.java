/*
 * Lays a fixed banner row and title row above the rows of a wrapped adapter and a footer row below
 * them, so screen position p of a wrapped row is wrapped position p - 2. Its own three rows live
 * in items and are drawn by the delegates manager, while wrapped rows are created and bound by the
 * wrapped adapter. An observer registered on the wrapped adapter re-posts each of its change
 * events shifted by two. It switches to a full refresh when the wrapped list goes from or to
 * empty, because the three extra rows are shown only while the wrapped adapter has items.
 */
package com.ralmelia.ipinbb.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.BannerItem;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.TitleItem;
import com.ralmelia.ipinbb.ui.adapter.delegate.BannerDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.TitleDelegate;
import com.google.common.base.Preconditions;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with a banner and a title above it and a footer below it.
 */
final class HeaderFooterAdapter extends RecyclerView.Adapter {

    /**
     * Always banner, title, footer in that order, so the footer's index here is items.size() - 1
     * wherever its row sits on screen.
     */
    List<DisplayableItem> items;
    private AdapterDelegatesManager<List<DisplayableItem>> delegatesManager;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Translates every notification from the wrapped adapter into this adapter's positions.
     */
    private RecyclerView.AdapterDataObserver dataObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    // Wrapped position 0 is shown at position 2, after the banner and title rows.
                    notifyItemRangeChanged(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    // From empty, the banner, title and footer rows appear too.
                    if (wrappedAdapter.getItemCount() == itemCount) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemRangeInserted(positionStart + 2, itemCount);
                    }
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPositon, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPositon, itemCount);
                    // RecyclerView reports a move one item at a time.
                    notifyItemMoved(fromPosition + 2, toPositon + 2);

                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    // Down to empty, the banner, title and footer rows go too.
                    if (wrappedAdapter.getItemCount() == 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemRangeRemoved(positionStart + 2, itemCount);
                    }
                }
            };


    public HeaderFooterAdapter(Context context, RecyclerView.Adapter adapter) {
        Preconditions.checkNotNull(context);

        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        wrappedAdapter = Preconditions.checkNotNull(adapter);
        // Registering here makes later changes to the wrapped adapter reach this adapter through
        // dataObserver.
        wrappedAdapter.registerAdapterDataObserver(dataObserver);

        items = new ArrayList<>();

        items.add(new BannerItem());
        items.add(new TitleItem());
        items.add(new FooterItem());

        // Each of the three own rows gets a delegate keyed by its view type id; getItemViewType
        // and onBindViewHolder pass only items indexes 0, 1 and 2 to this manager.
        delegatesManager = new AdapterDelegatesManager<>();

        delegatesManager.addDelegate(R.id.item_type_banner, new BannerDelegate(context));
        delegatesManager.addDelegate(R.id.item_title, new TitleDelegate(context));
        delegatesManager.addDelegate(R.id.item_type_footer, new FooterDelegate(context, R.id.item_type_footer));
    }

    /**
     * Returns the FooterItem added last in the constructor, so callers can change the footer's
     * state and then notify this adapter.
     */
    public FooterItem getFooter() {
        return ((FooterItem) items.get(items.size() - 1));
    }

    @Override
    public int getItemCount() {
        // With 5 wrapped items this yields 8: banner 0, title 1, wrapped rows 2 to 6, footer 7.
        // With no wrapped items no banner, title or footer is shown either.
        return wrappedAdapter.getItemCount() > 0 ? wrappedAdapter.getItemCount() + items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Positions strictly between the title and the footer belong to the wrapped adapter and
        // all share one view type, so the wrapped adapter's own getItemViewType is not consulted
        // here.
        if (position > 1 && position < getItemCount() - 1) {
            type = R.id.item_type_wrapped;
        } else {
            // The footer's screen position grows with the wrapped list, so it is mapped back to
            // its index in items; positions 0 and 1 already match the banner and title indexes.
            if (position == getItemCount() - 1) {
                position = items.size() - 1;
            }
            type = delegatesManager.getItemViewType(items, position);
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == R.id.item_type_wrapped) {
            // Removes the two header rows to get the wrapped adapter's own position, e.g. screen
            // position 4 binds wrapped item 2.
            wrappedAdapter.onBindViewHolder(holder, position - 2);
        } else {
            // Matched by view type rather than position, since the footer's screen position
            // differs from its index in items.
            if (holder.getItemViewType() == R.id.item_type_footer) {
                position = items.size() - 1;
            }
            delegatesManager.onBindViewHolder(items, position, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.item_type_wrapped) {
            // The wrapped adapter receives item_type_wrapped as its viewType, not a type of its
            // own.
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        } else {
            return delegatesManager.onCreateViewHolder(parent, viewType);
        }
    }
}
