/*
 * Wires a HeaderHolder: bind finds four required views by id within source, casting the image and
 * text views to their field types, and unbind nulls the same four fields.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

public class HeaderDelegate$HeaderHolder$$ViewBinder<T extends HeaderDelegate.HeaderHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // menuTitleLayout stays a plain View because HeaderDelegate only toggles its visibility.
        target.menuTitleLayout = finder.findRequiredView(source, R.id.menu_title_layout, "field 'menuTitleLayout'");
        target.categoryIv = finder.castView(finder.findRequiredView(source, R.id.menu_header_iv, "field 'categoryIv'"), R.id.menu_header_iv, "field 'categoryIv'");
        target.menuTitleTv = finder.castView(finder.findRequiredView(source, R.id.menu_header_title_tv, "field 'menuTitleTv'"), R.id.menu_header_title_tv, "field 'menuTitleTv'");
        target.menuDescTv = finder.castView(finder.findRequiredView(source, R.id.menu_header_desc_tv, "field 'menuDescTv'"), R.id.menu_header_desc_tv, "field 'menuDescTv'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here.
        target.menuTitleLayout = null;
        target.categoryIv = null;
        target.menuTitleTv = null;
        target.menuDescTv = null;
    }
}
