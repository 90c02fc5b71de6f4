/*
 * Fills the seven view fields of one express-detail timeline row from that row's view. bind finds
 * each required view by id and casts only the two text fields to their declared type. unbind nulls
 * every field again, so the holder keeps no reference to the row's views.
 */
package com.ralmelia.ipinbb.ui.expressdetail;

import android.view.View;

import butterknife.ButterKnife;

public class ExpressDetailActivity$ContextHolder$$ViewBinder<T extends ExpressDetailActivity.ContextHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493223, "field 'recentDot'");
    target.recentDot = view;
    view = finder.findRequiredView(source, 2131493224, "field 'recentLine'");
    target.recentLine = view;
    view = finder.findRequiredView(source, 2131493222, "field 'ancientDot'");
    target.ancientDot = view;
    view = finder.findRequiredView(source, 2131493220, "field 'ancientTopLine'");
    target.ancientTopLine = view;
    view = finder.findRequiredView(source, 2131493221, "field 'ancientBottomLine'");
    target.ancientBottomLine = view;
    view = finder.findRequiredView(source, 2131493225, "field 'contextDescTv'");
    // castView checks the found view against the field's declared TextView type, unlike the five
    // plain View fields above, which take the found view as it is.
    target.contextDescTv = finder.castView(view, 2131493225, "field 'contextDescTv'");
    view = finder.findRequiredView(source, 2131493226, "field 'contextTimeTv'");
    target.contextTimeTv = finder.castView(view, 2131493226, "field 'contextTimeTv'");
  }

  @Override
  public void unbind(T target) {
    target.recentDot = null;
    target.recentLine = null;
    target.ancientDot = null;
    target.ancientTopLine = null;
    target.ancientBottomLine = null;
    target.contextDescTv = null;
    target.contextTimeTv = null;
  }
}
