package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Fills the holder's fields from the inflated goods row. Every view is required, so a layout
 * missing any of these ids fails here with the field name, not later as a null.
 */
public class GoodsDelegate$GoodsInfoHolder$$ViewBinder<T extends GoodsDelegate.GoodsInfoHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.clickView = ((View) finder.findRequiredView(source, 2131493198, "field 'clickView'"));
        // castView fails with the field name in the message if the view under that id is not an
        // ImageView.
        target.goodsIv = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131492964, "field 'goodsIv'"), 2131492964, "field 'goodsIv'"));
        target.goodsNameTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131492984, "field 'goodsNameTv'"), 2131492984, "field 'goodsNameTv'"));
        target.goodsDescTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131492997, "field 'goodsDescTv'"), 2131492997, "field 'goodsDescTv'"));
        target.goodsPriceTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131492986, "field 'goodsPriceTv'"), 2131492986, "field 'goodsPriceTv'"));
        // buyBtn only needs to be a TextView, so the layout may use any subclass of it, such as
        // Button.
        target.buyBtn = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493230, "field 'buyBtn'"), 2131493230, "field 'buyBtn'"));
        target.divider = ((View) finder.findRequiredView(source, 2131493200, "field 'divider'"));
    }

    /**
     * Clearing every field drops the holder's references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.clickView = null;
        target.goodsIv = null;
        target.goodsNameTv = null;
        target.goodsDescTv = null;
        target.goodsPriceTv = null;
        target.buyBtn = null;
        target.divider = null;
    }
}
