package com.ralmelia.ipinbb.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds each annotated field of the dialog in declaration order. findRequiredView throws when a
 * view is absent from the layout, so each bound id must exist in dailog_sku_selector.
 */
public class SkuSelectorDialog$$ViewBinder<T extends SkuSelectorDialog> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T dialog, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131492964, "field 'mGoodsIv'");
    dialog.mGoodsIv = (ImageView) finder.castView(view, 2131492964, "field 'mGoodsIv'");
    view = (View) finder.findRequiredView(source, 2131492984, "field 'mGoodsTitleTv'");
    dialog.mGoodsTitleTv = (TextView) finder.castView(view, 2131492984, "field 'mGoodsTitleTv'");
    view = (View) finder.findRequiredView(source, 2131492986, "field 'mGoodsPriceTv'");
    dialog.mGoodsPriceTv = (TextView) finder.castView(view, 2131492986, "field 'mGoodsPriceTv'");
    view = (View) finder.findRequiredView(source, 2131493077, "field 'mSkuSelLayout'");
    dialog.mSkuSelLayout = (LinearLayout) finder.castView(view, 2131493077, "field 'mSkuSelLayout'");
    view = (View) finder.findRequiredView(source, 2131493079, "field 'mPurchaseLimitTv'");
    dialog.mPurchaseLimitTv = (TextView) finder.castView(view, 2131493079, "field 'mPurchaseLimitTv'");
    view = (View) finder.findRequiredView(source, 2131493080, "field 'mGoodsCountLayout'");
    // No cast check is needed because the field is declared as plain View.
    dialog.mGoodsCountLayout = (View) view;
    view = (View) finder.findRequiredView(source, 2131493046, "field 'mGoodsCountTv'");
    dialog.mGoodsCountTv = (TextView) finder.castView(view, 2131493046, "field 'mGoodsCountTv'");
    view = (View) finder.findRequiredView(source, 2131493081, "field 'mDecreaseBtn'");
    dialog.mDecreaseBtn = (ImageView) finder.castView(view, 2131493081, "field 'mDecreaseBtn'");
    view = (View) finder.findRequiredView(source, 2131493082, "field 'mIncreaseBtn'");
    dialog.mIncreaseBtn = (ImageView) finder.castView(view, 2131493082, "field 'mIncreaseBtn'");
    // The confirm view gets a listener but no field, so unbind has nothing of its own to clear.
    view = (View) finder.findRequiredView(source, 2131493068, "method 'onViewClick'");
    view.setOnClickListener(new SkuSelectorDialogClickListener(this, dialog));
  }

  /**
   * Only fields are nulled; listeners set during bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mGoodsIv = null;
    target.mGoodsTitleTv = null;
    target.mGoodsPriceTv = null;
    target.mSkuSelLayout = null;
    target.mPurchaseLimitTv = null;
    target.mGoodsCountLayout = null;
    target.mGoodsCountTv = null;
    target.mDecreaseBtn = null;
    target.mIncreaseBtn = null;
  }
}
