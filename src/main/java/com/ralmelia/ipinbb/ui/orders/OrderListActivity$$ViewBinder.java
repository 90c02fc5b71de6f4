/*
 * ButterKnife binder for OrderListActivity: bind looks up each required view in source and stores
 * the five state views in the activity's fields, casting the pull-to-refresh frame and the
 * RecyclerView to their field types. It also routes clicks on the back, reload and home views to
 * onViewClick. unbind clears only the fields and leaves the click listeners attached.
 */
package com.ralmelia.ipinbb.ui.orders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field or method name when the id is absent, so each
    // id here must exist in the bound view hierarchy.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrLayout'");
    target.mPtrLayout = finder.castView(view, R.id.ptr_layout, "field 'mPtrLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.rcv_order, "field 'mOrderRcv'");
    target.mOrderRcv = finder.castView(view, R.id.rcv_order, "field 'mOrderRcv'");
    view = finder.findRequiredView(source, R.id.layout_left, "method 'onViewClick'");
    // The debouncing listener ignores further clicks until the current one has been dispatched,
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reload_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mPtrLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mOrderRcv = null;
  }
}
