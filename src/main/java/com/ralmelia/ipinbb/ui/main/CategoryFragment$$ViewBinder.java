/*
 * Binds the views of a CategoryFragment layout to its fields and connects one clickable view to
 * the fragment's onViewClick. bind looks each view up in the source and assigns it, casting it
 * where the field has a narrower type. unbind clears the same five fields.
 */
package com.ralmelia.ipinbb.ui.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class CategoryFragment$$ViewBinder<T extends com.ralmelia.ipinbb.ui.main.CategoryFragment> implements ViewBinder<T> {
  /**
   * Each lookup passes a text naming the field or method it serves, so a failed lookup can say
   * which binding it was for.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492959, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, 2131492960, "field 'mPtrLayout'");
    target.mPtrLayout = finder.castView(view, 2131492960, "field 'mPtrLayout'");
    view = finder.findRequiredView(source, 2131492963, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, 2131492962, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, 2131493084, "field 'mCategoryRcv'");
    target.mCategoryRcv = finder.castView(view, 2131493084, "field 'mCategoryRcv'");
    view = finder.findRequiredView(source, 2131493264, "method 'onViewClick'");
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays set on its view.
   */
  @Override public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mPtrLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mCategoryRcv = null;
  }
}
