/*
 * Connects an EditAddressDialog to its views. bind finds six required views by numeric id and
 * casts each into the matching field. Two of them, the city text view and the confirm button, also
 * get a debounced click listener that calls the same onViewClick, which tells them apart by view
 * id. unbind sets all six fields to null but does not remove the listeners from the views.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class EditAddressDialog$$ViewBinder<T extends EditAddressDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the view is cast first and then
    // given its listener.
    view = finder.findRequiredView(source, 2131492955, "field 'mSelectCityTv' and method 'onViewClick'");
    target.mSelectCityTv = finder.castView(view, 2131492955, "field 'mSelectCityTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131492953, "field 'mConsigneeEt'");
    target.mConsigneeEt = finder.castView(view, 2131492953, "field 'mConsigneeEt'");
    view = finder.findRequiredView(source, 2131492954, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, 2131492954, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, 2131492956, "field 'mDetailEt'");
    target.mDetailEt = finder.castView(view, 2131492956, "field 'mDetailEt'");
    view = finder.findRequiredView(source, 2131492957, "field 'mPostcodeEt'");
    target.mPostcodeEt = finder.castView(view, 2131492957, "field 'mPostcodeEt'");
    view = finder.findRequiredView(source, 2131493068, "field 'mConfirmBtn' and method 'onViewClick'");
    target.mConfirmBtn = finder.castView(view, 2131493068, "field 'mConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSelectCityTv = null;
    target.mConsigneeEt = null;
    target.mPhoneEt = null;
    target.mDetailEt = null;
    target.mPostcodeEt = null;
    target.mConfirmBtn = null;
  }
}
