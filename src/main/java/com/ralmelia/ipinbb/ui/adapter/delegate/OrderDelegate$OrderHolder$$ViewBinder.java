package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Fills the order holder's fields. Every view is required, so a layout missing any of these ids
 * fails at bind time with the field name.
 */
public class OrderDelegate$OrderHolder$$ViewBinder<T extends OrderDelegate.OrderHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.goodsIv = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131492964, "field 'goodsIv'"), 2131492964, "field 'goodsIv'"));
        // itemLayout is kept as a plain View because it only serves as the row's click target, so
        // no cast is needed.
        target.itemLayout = ((View) finder.findRequiredView(source, 2131493198, "field 'itemLayout'"));
        target.orderStateTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493030, "field 'orderStateTv'"), 2131493030, "field 'orderStateTv'"));
        target.goodsTitleTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131492984, "field 'goodsTitleTv'"), 2131492984, "field 'goodsTitleTv'"));
        target.goodsStyleTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131492990, "field 'goodsStyleTv'"), 2131492990, "field 'goodsStyleTv'"));
        target.amountTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493047, "field 'amountTv'"), 2131493047, "field 'amountTv'"));
        target.groupSizeTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493045, "field 'groupSizeTv'"), 2131493045, "field 'groupSizeTv'"));
    }

    /**
     * Clearing every field drops the holder's references to the order row's views.
     */
    @Override
    public void unbind(T target) {
        target.goodsIv = null;
        target.itemLayout = null;
        target.orderStateTv = null;
        target.goodsTitleTv = null;
        target.goodsStyleTv = null;
        target.amountTv = null;
        target.groupSizeTv = null;
    }
}
