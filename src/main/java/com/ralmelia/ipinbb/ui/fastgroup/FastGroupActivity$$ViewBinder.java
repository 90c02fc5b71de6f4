/*
 * Wires FastGroupActivity to its layout. bind fills the loading, pull-to-refresh, error, empty and
 * list fields, casting only the refresh frame and the list to their declared types. It also routes
 * clicks on two controls through debouncing listeners to onViewClick. unbind nulls the five fields
 * but leaves the click listeners on the views.
 */
package com.ralmelia.ipinbb.ui.fastgroup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FastGroupActivity$$ViewBinder<T extends FastGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492959, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, 2131492960, "field 'mPtrLayout'");
    target.mPtrLayout = finder.castView(view, 2131492960, "field 'mPtrLayout'");
    view = finder.findRequiredView(source, 2131492963, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, 2131492962, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, 2131492970, "field 'mFastGroupRcv'");
    target.mFastGroupRcv = finder.castView(view, 2131492970, "field 'mFastGroupRcv'");
    // Both listeners call the same method, so onViewClick has to tell the two controls apart by
    // the clicked view's id.
    view = finder.findRequiredView(source, 2131493270, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131493264, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mPtrLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mFastGroupRcv = null;
  }
}
