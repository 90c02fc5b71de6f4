package com.ralmelia.ipinbb.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener drops rapid repeat taps; clicks on the first bound view go to
 * onViewClick, which dispatches by id.
 */
final class WebActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final WebActivity$$ViewBinder binder;
    final WebActivity activity;

    WebActivity$$ViewBinder$1(WebActivity$$ViewBinder viewBinder, WebActivity webActivity) {
        binder = viewBinder;
        activity = webActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClick(view);
    }
}
