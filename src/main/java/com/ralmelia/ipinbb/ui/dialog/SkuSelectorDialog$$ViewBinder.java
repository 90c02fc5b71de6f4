/*
 * Connects the SKU dialog's layout views to its fields and wires its confirm button. bind looks up
 * each required view by id in source and casts it to the field's type. The confirm button gets a
 * listener that calls the dialog's onViewClick. unbind sets the bound fields back to null so the
 * dialog no longer holds those views.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

public class SkuSelectorDialog$$ViewBinder<T extends SkuSelectorDialog> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T dialog, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'mGoodsIv'");
    dialog.mGoodsIv = finder.castView(view, R.id.iv_goods, "field 'mGoodsIv'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mGoodsTitleTv'");
    dialog.mGoodsTitleTv = finder.castView(view, R.id.tv_goods_name, "field 'mGoodsTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'mGoodsPriceTv'");
    dialog.mGoodsPriceTv = finder.castView(view, R.id.tv_goods_price, "field 'mGoodsPriceTv'");
    view = finder.findRequiredView(source, R.id.skuSelLayout, "field 'mSkuSelLayout'");
    dialog.mSkuSelLayout = finder.castView(view, R.id.skuSelLayout, "field 'mSkuSelLayout'");
    view = finder.findRequiredView(source, R.id.purchaseLimitTv, "field 'mPurchaseLimitTv'");
    dialog.mPurchaseLimitTv = finder.castView(view, R.id.purchaseLimitTv, "field 'mPurchaseLimitTv'");
    // mGoodsCountLayout is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.goodsCountLayout, "field 'mGoodsCountLayout'");
    dialog.mGoodsCountLayout = view;
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'mGoodsCountTv'");
    dialog.mGoodsCountTv = finder.castView(view, R.id.tv_goods_count, "field 'mGoodsCountTv'");
    view = finder.findRequiredView(source, R.id.decreaseBtn, "field 'mDecreaseBtn'");
    dialog.mDecreaseBtn = finder.castView(view, R.id.decreaseBtn, "field 'mDecreaseBtn'");
    view = finder.findRequiredView(source, R.id.increaseBtn, "field 'mIncreaseBtn'");
    dialog.mIncreaseBtn = finder.castView(view, R.id.increaseBtn, "field 'mIncreaseBtn'");
    // The confirm button has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.confirmBtn, "method 'onViewClick'");
    view.setOnClickListener(new SkuSelectorDialogClickListener(this, dialog));
  }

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
