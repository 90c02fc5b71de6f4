/*
 * Binds SplashActivity's four view fields to views looked up in a source by numeric id, and nulls
 * them again on unbind. bind has to run before the activity touches these fields. Each lookup
 * carries a description of the field it fills.
 */
package com.ralmelia.ipinbb.ui;

import android.view.View;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493054, "field 'mLuanchView'");
    target.mLuanchView = view;
    view = finder.findRequiredView(source, 2131493055, "field 'mSplashLayout'");
    target.mSplashLayout = view;
    view = finder.findRequiredView(source, 2131493056, "field 'mSplashIv'");
    // castView converts the found View to the field's declared type, here ImageView, and to
    // ViewPager for mSplashVp below.
    target.mSplashIv = finder.castView(view, 2131493056, "field 'mSplashIv'");
    view = finder.findRequiredView(source, 2131493057, "field 'mSplashVp'");
    target.mSplashVp = finder.castView(view, 2131493057, "field 'mSplashVp'");
  }

  @Override public void unbind(T target) {
    // Clearing every field stops the activity from holding views after unbinding.
    target.mLuanchView = null;
    target.mSplashLayout = null;
    target.mSplashIv = null;
    target.mSplashVp = null;
  }
}
