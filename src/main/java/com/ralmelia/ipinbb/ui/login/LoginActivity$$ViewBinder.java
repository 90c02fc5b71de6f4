/*
 * Wires LoginActivity's annotated fields and click handler to views in its layout by resource id;
 * bind runs before the fields are used and unbind clears them again.
 */
package com.ralmelia.ipinbb.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, if the id is absent from the layout.
    target.mLoadingLayout = finder.findRequiredView(source, R.id.pb_loading, "field 'mLoadingLayout'");
    target.mLoginLayout = finder.findRequiredView(source, R.id.login_under_ll, "field 'mLoginLayout'");
    target.mPhoneEt = finder.castView(finder.findRequiredView(source, R.id.userPhoneEt, "field 'mPhoneEt'"), R.id.userPhoneEt, "field 'mPhoneEt'");
    target.mPhoneCaptchaEt = finder.castView(finder.findRequiredView(source, R.id.yanzhengCodeEt, "field 'mPhoneCaptchaEt'"), R.id.yanzhengCodeEt, "field 'mPhoneCaptchaEt'");
    View view;
    view = finder.findRequiredView(source, R.id.getyanzhengCodeTv, "field 'mObtainPhoneCaptchaTv' and method 'onViewClick'");
    target.mObtainPhoneCaptchaTv = finder.castView(view, R.id.getyanzhengCodeTv, "field 'mObtainPhoneCaptchaTv'");
    // The debouncing listener drops repeat clicks that arrive close together, so a fast double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginTv, "field 'mLoginTv' and method 'onViewClick'");
    target.mLoginTv = finder.castView(view, R.id.loginTv, "field 'mLoginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The close icon has no field; only its click is routed to onViewClick.
    view = finder.findRequiredView(source, R.id.baoming_close_iv, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mLoginLayout = null;
    target.mPhoneEt = null;
    target.mPhoneCaptchaEt = null;
    target.mObtainPhoneCaptchaTv = null;
    target.mLoginTv = null;
  }
}
