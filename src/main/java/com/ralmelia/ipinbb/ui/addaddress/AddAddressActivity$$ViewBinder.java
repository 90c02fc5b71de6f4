/*
 * Wires AddAddressActivity's view fields and its click handler to views found in the source. bind
 * resolves each view by id, casts it into the matching field where needed, and routes three
 * clickable views, including the city text, through debounced listeners into onViewClick, which
 * tells them apart by id. unbind clears only the six fields; the click listeners stay attached to
 * their views.
 */
package com.ralmelia.ipinbb.ui.addaddress;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddAddressActivity$$ViewBinder<T extends com.ralmelia.ipinbb.ui.addaddress.AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every view here
    // must exist in the inflated layout; the description string names the field in that failure.
    view = finder.findRequiredView(source, 2131492959, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    // The city view is both stored in a field and given a click listener, so one lookup serves
    // both.
    view = finder.findRequiredView(source, 2131492955, "field 'mSelectCityTv' and method 'onViewClick'");
    target.mSelectCityTv = finder.castView(view, 2131492955, "field 'mSelectCityTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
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
    // These two views have no field; they are reached only through the listener.
    view = finder.findRequiredView(source, 2131493270, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131492958, "method 'onViewClick'");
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
    target.mSelectCityTv = null;
    target.mConsigneeEt = null;
    target.mPhoneEt = null;
    target.mDetailEt = null;
    target.mPostcodeEt = null;
  }
}
