/*
 * Fills one open-group row holder from its inflated item view. The views hold the avatar,
 * nickname, countdown text, join button, clickable area and divider. itemLayout and itemDivider
 * stay plain Views, and the rest are cast to their declared field types. unbind nulls every field
 * again.
 */
package com.ralmelia.ipinbb.ui.goods;

import android.view.View;

public class GroupGoodsActivity$FastGroupHolder$$ViewBinder<T extends com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity.FastGroupHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493198, "field 'itemLayout'");
    // The row's clickable area, which showFastGroups tags with its FastGroupInfo and hands to the
    // shared click listener.
    target.itemLayout = view;
    view = finder.findRequiredView(source, 2131493092, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, 2131493092, "field 'avatarIv'");
    view = finder.findRequiredView(source, 2131493093, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, 2131493093, "field 'nicknameTv'");
    view = finder.findRequiredView(source, 2131493227, "field 'groupInfoTv'");
    target.groupInfoTv = finder.castView(view, 2131493227, "field 'groupInfoTv'");
    view = finder.findRequiredView(source, 2131493228, "field 'joinGroupBtn'");
    target.joinGroupBtn = finder.castView(view, 2131493228, "field 'joinGroupBtn'");
    view = finder.findRequiredView(source, 2131493200, "field 'itemDivider'");
    target.itemDivider = view;
  }

  /**
   * Clears the six references so the holder no longer points at its row views.
   */
  @Override public void unbind(T target) {
    target.itemLayout = null;
    target.avatarIv = null;
    target.nicknameTv = null;
    target.groupInfoTv = null;
    target.joinGroupBtn = null;
    target.itemDivider = null;
  }
}
