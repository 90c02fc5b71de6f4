/*
 * Connects AddressActivity's five view fields and its click handler to views found in the source.
 * bind looks up each required view by id, casting where the field type needs it (the
 * pull-to-refresh frame and the list), and sets debounced listeners on three further views that
 * all forward to onViewClick, which tells them apart by id. unbind nulls the five fields but
 * leaves the listeners on their views.
 */
package com.ralmelia.ipinbb.ui.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddressActivity$$ViewBinder<T extends com.ralmelia.ipinbb.ui.address.AddressActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, 2131492961, "field 'mAddressRcv'");
    target.mAddressRcv = finder.castView(view, 2131492961, "field 'mAddressRcv'");
    // These three views have no field; they are reached only through the listener.
    view = finder.findRequiredView(source, 2131493270, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493273, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493264, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mPtrLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mAddressRcv = null;
  }
}
