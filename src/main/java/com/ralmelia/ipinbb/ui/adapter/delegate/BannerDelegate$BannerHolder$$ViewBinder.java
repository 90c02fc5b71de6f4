/*
 * Fills a BannerHolder's pager and indicator fields with the views found by id in source, failing
 * with an error naming the field if either is absent, and clears both fields on unbind.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

public class BannerDelegate$BannerHolder$$ViewBinder<T extends BannerDelegate.BannerHolder>
    implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    target.bannerVp = finder.castView(finder.findRequiredView(source, R.id.banner_vp,
        "field 'bannerVp'"), R.id.banner_vp, "field 'bannerVp'");
    target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator,
        "field 'indicator'"), R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.bannerVp = null;
    target.indicator = null;
  }
}
