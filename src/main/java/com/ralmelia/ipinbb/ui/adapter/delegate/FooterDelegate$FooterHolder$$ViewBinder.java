/*
 * Stores the footer text view found by id in source into the FooterHolder, failing with an error
 * naming footerTv if it is missing, and clears it on unbind.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

public class FooterDelegate$FooterHolder$$ViewBinder<T extends FooterDelegate.FooterHolder>
    implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    target.footerTv = finder.castView(finder.findRequiredView(source, R.id.footer_tv,
        "field 'footerTv'"), R.id.footer_tv, "field 'footerTv'");
  }

  @Override public void unbind(T target) {
    target.footerTv = null;
  }
}
