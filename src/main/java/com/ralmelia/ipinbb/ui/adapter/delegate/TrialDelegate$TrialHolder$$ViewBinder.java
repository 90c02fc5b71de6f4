package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Fills the trial holder's fields. Every id is required, so a missing view fails at bind time,
 * naming the field.
 */
public class TrialDelegate$TrialHolder$$ViewBinder<T extends TrialDelegate.TrialHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.itemLayout = ((View) finder.findRequiredView(source, 2131493198, "field 'itemLayout'"));
        // castView fails with the field name if the view is not an ImageView.
        target.goodsIv = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131492964, "field 'goodsIv'"), 2131492964, "field 'goodsIv'"));
        target.periodsTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493253, "field 'periodsTv'"), 2131493253, "field 'periodsTv'"));
        target.goodsTitleTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131492984, "field 'goodsTitleTv'"), 2131492984, "field 'goodsTitleTv'"));
        target.goodsStateTv = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493254, "field 'goodsStateTv'"), 2131493254, "field 'goodsStateTv'"));
    }

    /**
     * Clearing every field drops the holder's references to the trial row's views.
     */
    @Override
    public void unbind(T target) {
        target.itemLayout = null;
        target.goodsIv = null;
        target.periodsTv = null;
        target.goodsTitleTv = null;
        target.goodsStateTv = null;
    }
}
