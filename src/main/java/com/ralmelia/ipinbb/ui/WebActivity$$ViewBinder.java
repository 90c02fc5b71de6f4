package com.ralmelia.ipinbb.ui;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Wires both clickable ids to onViewClick; findRequiredView fails if either view is missing.
 */
public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493270, "method 'onViewClick'");
    view.setOnClickListener(new WebActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, 2131493273, "method 'onViewClick'");
    view.setOnClickListener(new WebActivity$$ViewBinder$2(this, target));
  }

  /**
   * Nothing to clear: no fields are bound, only listeners.
   */
  @Override public void unbind(T target) {
  }
}
