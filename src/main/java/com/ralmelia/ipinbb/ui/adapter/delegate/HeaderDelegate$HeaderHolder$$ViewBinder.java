package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Fills the header holder's fields. Every id is required, so a header layout without one of them
 * fails as soon as it is bound.
 */
public class HeaderDelegate$HeaderHolder$$ViewBinder<T extends HeaderDelegate.HeaderHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.menuTitleLayout = ((View) finder.findRequiredView(source, 2131493249, "field 'menuTitleLayout'"));
        // castView reports the field name if the view found is not an ImageView.
        target.categoryIv = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131493202, "field 'categoryIv'"), 2131493202, "field 'categoryIv'"));
        target.menuTitleTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493203, "field 'menuTitleTv'"), 2131493203, "field 'menuTitleTv'"));
        target.menuDescTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493204, "field 'menuDescTv'"), 2131493204, "field 'menuDescTv'"));
    }

    /**
     * Clearing the fields drops the holder's references to the header views.
     */
    @Override
    public void unbind(T target) {
        target.menuTitleLayout = null;
        target.categoryIv = null;
        target.menuTitleTv = null;
        target.menuDescTv = null;
    }
}
