/*
 * Lists menu rows in a RecyclerView. The caller's list becomes the adapter's items without
 * copying. CategoryDelegate is registered under view type 0 and FooterDelegate under view type 1,
 * and each delegate draws the rows it claims.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;

import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.MenuInfo;
import com.ralmelia.ipinbb.ui.adapter.delegate.CategoryDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.List;

public class CategoryAdapter extends BaseDelegateAdapter<MenuInfo, DisplayableItem> {

    private static final String TAG = CategoryAdapter.class.getSimpleName();

    public CategoryAdapter(Context context, List<DisplayableItem> menuList) {
        super(context, new AdapterDelegatesManager<List<DisplayableItem>>());
        items = menuList;
        delegatesManager.addDelegate(0, new CategoryDelegate(context));
        delegatesManager.addDelegate(1, new FooterDelegate(context, 1));
    }
}
