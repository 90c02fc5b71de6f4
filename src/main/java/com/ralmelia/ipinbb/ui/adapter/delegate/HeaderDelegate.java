/*
 * Shows HeaderItem entries as menu header rows. As an AbsListItemAdapterDelegate it is handed the
 * single item instead of the list, and isForViewType accepts any HeaderItem. Only TYPE_MENU_TITLE
 * shows the title block, filled from goodsMenu; every other type hides it.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.HeaderItem;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

import java.util.List;

public final class HeaderDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {

    protected Context context;

    public HeaderDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.menu_header_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        HeaderItem headerItem = (HeaderItem) item;
        HeaderHolder vh = (HeaderHolder) holder;
        // Only the TYPE_MENU_TITLE branch reads goodsMenu, so other header types can leave it
        // unset.
        switch (headerItem.type) {
            case HeaderItem.TYPE_MENU_TITLE:
                // The block is made visible again because a recycled holder may have been hidden
                // by the default branch.
                vh.menuTitleLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, headerItem.goodsMenu.menu_image, R.drawable.category_image_view, vh.categoryIv);
                // The menu title is shown with a leading "#".
                vh.menuTitleTv.setText("#" + headerItem.goodsMenu.menu_title);
                vh.menuDescTv.setText(headerItem.goodsMenu.menu_desc);
                break;
            default:
                // GONE also frees the block's space, and it resets a recycled holder that last
                // showed a title.
                vh.menuTitleLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected final boolean isForViewType(Object item, List itemList, int position) {
        return item instanceof HeaderItem;
    }

    static class HeaderHolder extends BaseViewHolder {
        @Bind(R.id.menu_title_layout)
        View menuTitleLayout;

        @Bind(R.id.menu_header_iv)
        ImageView categoryIv;

        @Bind(R.id.menu_header_title_tv)
        TextView menuTitleTv;

        @Bind(R.id.menu_header_desc_tv)
        TextView menuDescTv;

        public HeaderHolder(View view) {
            super(view);
        }
    }
}
