/*
 * Connects a TrialFragment's view fields to views found in the given source. bind looks up each
 * required view by numeric id, casts the pull-to-refresh frame and the recycler view to their
 * types, and hooks a debounced click listener that forwards clicks to the fragment's onViewClick.
 * unbind clears the five view fields but leaves the click listener on its view.
 */
package com.ralmelia.ipinbb.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import butterknife.internal.DebouncingOnClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TrialFragment$$ViewBinder<T extends TrialFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when no view has the id, so a layout
    // lacking any of these views stops binding.
    view = finder.findRequiredView(source, 2131492959, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, 2131492963, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, 2131492962, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, 2131492960, "field 'mPtrLayout'");
    target.mPtrLayout = finder.<PtrFrameLayout>castView(view, 2131492960, "field 'mPtrLayout'");
    view = finder.findRequiredView(source, 2131493111, "field 'mTrialRcv'");
    target.mTrialRcv = finder.<RecyclerView>castView(view, 2131493111, "field 'mTrialRcv'");
    view = finder.findRequiredView(source, 2131493264, "method 'onViewClick'");
    // The debouncing listener drops clicks that follow too closely on a handled one, so quick
    // repeated taps produce a single onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mPtrLayout = null;
    target.mTrialRcv = null;
  }
}
