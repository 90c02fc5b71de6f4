/*
 * Debounced click listener for the order_stay_send_layout row, attached by MeFragment$$ViewBinder;
 * it hands each click to MeFragment's onClick, which opens the awaiting-dispatch order list.
 */
package com.ralmelia.ipinbb.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StaySendClickListener extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;
    final MeFragment fragment;

    StaySendClickListener(MeFragment$$ViewBinder binder, MeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
