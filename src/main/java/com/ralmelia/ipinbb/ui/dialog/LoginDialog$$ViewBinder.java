/*
 * Binds LoginDialog's single image view: bind finds the required view by numeric id and casts it
 * into mLoginIv, and unbind sets that field back to null.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class LoginDialog$$ViewBinder<T extends LoginDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493069, "field 'mLoginIv'");
    target.mLoginIv = finder.castView(view, 2131493069, "field 'mLoginIv'");
  }

  @Override public void unbind(T target) {
    target.mLoginIv = null;
  }
}
