/*
 * Attaches one debounced click listener to the view with id layout_left and one to the view with
 * id img_right, and both forward to WebActivity.onViewClick. No fields are bound, so unbind has
 * nothing to clear.
 */
package com.ralmelia.ipinbb.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_left, "method 'onViewClick'");
    // Each view gets its own listener instance, but both call the same method, which tells them
    // apart by view id.
    view.setOnClickListener(new ViewClickListener(target));
    view = finder.findRequiredView(source, R.id.img_right, "method 'onViewClick'");
    view.setOnClickListener(new ViewClickListener(target));
  }

  /**
   * Empty because bind sets no fields on the target, only listeners.
   */
  @Override public void unbind(T target) {
  }

  /**
   * DebouncingOnClickListener drops rapid repeat taps; clicks on both bound views go to
   * onViewClick, which dispatches by id.
   */
  static final class ViewClickListener extends DebouncingOnClickListener {
    /**
     * Held so that doClick can reach the activity's handler.
     */
    final WebActivity activity;

    ViewClickListener(WebActivity webActivity) {
      activity = webActivity;
    }

    @Override
    public final void doClick(View view) {
      activity.onViewClick(view);
    }
  }
}
