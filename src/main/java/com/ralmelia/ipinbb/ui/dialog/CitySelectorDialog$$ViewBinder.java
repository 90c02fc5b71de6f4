/*
 * Connects a CitySelectorDialog to its views. bind looks up three required views by numeric id and
 * casts each into one of the target's wheel fields. It then attaches a debounced click listener to
 * a fourth view that forwards to onViewClick. unbind sets the three wheel fields back to null.
 * bind must run before the wheel fields are read.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class CitySelectorDialog$$ViewBinder<T extends CitySelectorDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493065, "field 'mProvinceWheel'");
    target.mProvinceWheel = finder.castView(view, 2131493065, "field 'mProvinceWheel'");
    view = finder.findRequiredView(source, 2131493066, "field 'mCityWheel'");
    target.mCityWheel = finder.castView(view, 2131493066, "field 'mCityWheel'");
    view = finder.findRequiredView(source, 2131493067, "field 'mDistrictWheel'");
    target.mDistrictWheel = finder.castView(view, 2131493067, "field 'mDistrictWheel'");
    // This view only gets a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131492958, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mProvinceWheel = null;
    target.mCityWheel = null;
    target.mDistrictWheel = null;
  }
}
