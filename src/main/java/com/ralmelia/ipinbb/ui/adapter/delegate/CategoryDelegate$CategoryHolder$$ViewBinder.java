/*
 * Connects a CategoryHolder to its card layout. Single views go into their own fields, while the
 * three goods slots are gathered into four lists of buttons, images, titles and prices. unbind
 * clears every field.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

public class CategoryDelegate$CategoryHolder$$ViewBinder<T extends CategoryDelegate.CategoryHolder>
    implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    // Each required lookup fails with an error naming the field when the id is missing from the
    // layout, and castView converts the view to the field's type.
    target.categoryIv = finder.castView(finder.findRequiredView(source, R.id.category_iv,
        "field 'categoryIv'"), R.id.category_iv, "field 'categoryIv'");
    target.menuTitleTv = finder.castView(finder.findRequiredView(source, R.id.menu_title_tv,
        "field 'menuTitleTv'"), R.id.menu_title_tv, "field 'menuTitleTv'");
    target.menuDescTv = finder.castView(finder.findRequiredView(source, R.id.menu_desc_tv,
        "field 'menuDescTv'"), R.id.menu_desc_tv, "field 'menuDescTv'");
    target.checkMoreBtn = finder.findRequiredView(source, R.id.check_more_btn, "field 'checkMoreBtn'");
    // listOf keeps the ids in order 1, 2, 3, so index 0 of each list is slot 1. The delegate
    // relies on the same index meaning the same slot across all four lists.
    target.menuGoodsBtns = finder.listOf(
        finder.findRequiredView(source, R.id.menu_goods_btn_1, "field 'menuGoodsBtns'"), 
        finder.findRequiredView(source, R.id.menu_goods_btn_2, "field 'menuGoodsBtns'"), 
        finder.findRequiredView(source, R.id.menu_goods_btn_3, "field 'menuGoodsBtns'")
    );
    target.menuGoodsIvs = finder.listOf(
        finder.findRequiredView(source, R.id.menu_goods_iv_1, "field 'menuGoodsIvs'"), 
        finder.findRequiredView(source, R.id.menu_goods_iv_2, "field 'menuGoodsIvs'"), 
        finder.findRequiredView(source, R.id.menu_goods_iv_3, "field 'menuGoodsIvs'")
    );
    target.menuGoodsTitleTvs = finder.listOf(
        finder.findRequiredView(source, R.id.menu_goods_title_tv_1, "field 'menuGoodsTitleTvs'"), 
        finder.findRequiredView(source, R.id.menu_goods_title_tv_2, "field 'menuGoodsTitleTvs'"), 
        finder.findRequiredView(source, R.id.menu_goods_title_tv_3, "field 'menuGoodsTitleTvs'")
    );
    target.menuGoodsPriceTvs = finder.listOf(
        finder.findRequiredView(source, R.id.menu_goods_price_tv_1, "field 'menuGoodsPriceTvs'"), 
        finder.findRequiredView(source, R.id.menu_goods_price_tv_2, "field 'menuGoodsPriceTvs'"), 
        finder.findRequiredView(source, R.id.menu_goods_price_tv_3, "field 'menuGoodsPriceTvs'")
    );
  }

  @Override public void unbind(T target) {
    target.categoryIv = null;
    target.menuTitleTv = null;
    target.menuDescTv = null;
    target.checkMoreBtn = null;
    // Nulling the lists as well as the single views lets the holder release every view of the
    // card.
    target.menuGoodsBtns = null;
    target.menuGoodsIvs = null;
    target.menuGoodsTitleTvs = null;
    target.menuGoodsPriceTvs = null;
  }
}
