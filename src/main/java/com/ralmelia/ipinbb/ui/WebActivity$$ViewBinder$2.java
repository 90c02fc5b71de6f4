package com.ralmelia.ipinbb.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same as the first listener, for the second bound view; both share onViewClick, which dispatches
 * by id.
 */
final class WebActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final WebActivity$$ViewBinder binder;
    final WebActivity activity;

    WebActivity$$ViewBinder$2(WebActivity$$ViewBinder viewBinder, WebActivity webActivity) {
        binder = viewBinder;
        activity = webActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClick(view);
    }
}
