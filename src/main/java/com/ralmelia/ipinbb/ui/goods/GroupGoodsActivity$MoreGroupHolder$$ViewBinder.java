/*
 * Fills one related-goods cell holder from its inflated view: the image, the title, the group
 * price and the group size text. Each lookup is required and cast to the field's type. unbind
 * nulls all four fields.
 */
package com.ralmelia.ipinbb.ui.goods;

import android.view.View;

public class GroupGoodsActivity$MoreGroupHolder$$ViewBinder<T extends com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity.MoreGroupHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493250, "field 'groupGoodsIv'");
    target.groupGoodsIv = finder.castView(view, 2131493250, "field 'groupGoodsIv'");
    view = finder.findRequiredView(source, 2131493251, "field 'groupTitleTv'");
    target.groupTitleTv = finder.castView(view, 2131493251, "field 'groupTitleTv'");
    view = finder.findRequiredView(source, 2131493240, "field 'groupPriceTv'");
    target.groupPriceTv = finder.castView(view, 2131493240, "field 'groupPriceTv'");
    view = finder.findRequiredView(source, 2131493252, "field 'groupPeopleNumTv'");
    target.groupPeopleNumTv = finder.castView(view, 2131493252, "field 'groupPeopleNumTv'");
  }

  @Override public void unbind(T target) {
    target.groupGoodsIv = null;
    target.groupTitleTv = null;
    target.groupPriceTv = null;
    target.groupPeopleNumTv = null;
  }
}
