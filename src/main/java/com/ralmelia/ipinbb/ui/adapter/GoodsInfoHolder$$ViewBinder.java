/*
 * ButterKnife binder that fills a GoodsInfoHolder's seven view fields from an inflated goods row
 * and clears them again in unbind.
 */
package com.ralmelia.ipinbb.ui.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

/**
 * Fills the holder's fields from the inflated goods row. Every view is required, so a layout
 * missing any of these ids fails here with the field name, not later as a null.
 */
public class GoodsInfoHolder$$ViewBinder<T extends GoodsInfoHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // clickView and divider are plain Views and need no cast; every other field goes through
        // castView, which checks the view against the field's type and names the id and field when
        // they disagree.
        target.clickView = finder.findRequiredView(source, R.id.layout_clickView, "field 'clickView'");
        // Each castView call repeats the id and description, so a type mismatch is reported with
        // the same field name as a missing view.
        target.goodsIv = finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'goodsIv'"), R.id.iv_goods, "field 'goodsIv'");
        target.goodsNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'goodsNameTv'"), R.id.tv_goods_name, "field 'goodsNameTv'");
        target.goodsDescTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_desc, "field 'goodsDescTv'"), R.id.tv_goods_desc, "field 'goodsDescTv'");
        target.goodsPriceTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_price, "field 'goodsPriceTv'"), R.id.tv_goods_price, "field 'goodsPriceTv'");
        target.buyBtn = finder.castView(finder.findRequiredView(source, R.id.tv_buy, "field 'buyBtn'"), R.id.tv_buy, "field 'buyBtn'");
        target.divider = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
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
