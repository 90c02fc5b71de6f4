package com.ralmelia.ipinbb.ui.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the views and click handlers that OrderListActivity declares. A required view that is
 * missing makes binding fail.
 */
public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492959, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, 2131492960, "field 'mPtrLayout'");
    target.mPtrLayout = finder.<PtrFrameLayout>castView(view, 2131492960, "field 'mPtrLayout'");
    view = finder.findRequiredView(source, 2131492963, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, 2131493053, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, 2131493052, "field 'mOrderRcv'");
    target.mOrderRcv = finder.<RecyclerView>castView(view, 2131493052, "field 'mOrderRcv'");
    view = finder.findRequiredView(source, 2131493270, "method 'onViewClick'");
    // All three clickable views go to onViewClick, which dispatches on the view id. The debouncing
    // listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131493264, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131493268, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared. Click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mPtrLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mOrderRcv = null;
  }
}
