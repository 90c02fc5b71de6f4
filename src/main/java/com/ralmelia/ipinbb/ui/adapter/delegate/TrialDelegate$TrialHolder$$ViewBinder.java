/*
 * Wires a TrialHolder: bind finds five required views by id within source, casting all except
 * itemLayout to their field types. unbind nulls the same five fields.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

public class TrialDelegate$TrialHolder$$ViewBinder<T extends TrialDelegate.TrialHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // itemLayout stays a plain View because TrialDelegate only uses it as the click target.
        target.itemLayout = finder.findRequiredView(source, R.id.layout_clickView, "field 'itemLayout'");
        target.goodsIv = finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'goodsIv'"), R.id.iv_goods, "field 'goodsIv'");
        target.periodsTv = finder.castView(finder.findRequiredView(source, R.id.trial_period_tv, "field 'periodsTv'"), R.id.trial_period_tv, "field 'periodsTv'");
        target.goodsTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'goodsTitleTv'"), R.id.tv_goods_name, "field 'goodsTitleTv'");
        target.goodsStateTv = finder.castView(finder.findRequiredView(source, R.id.trial_state_tv, "field 'goodsStateTv'"), R.id.trial_state_tv, "field 'goodsStateTv'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here.
        target.itemLayout = null;
        target.goodsIv = null;
        target.periodsTv = null;
        target.goodsTitleTv = null;
        target.goodsStateTv = null;
    }
}
