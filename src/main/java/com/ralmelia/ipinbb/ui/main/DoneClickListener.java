/*
 * Debounced click listener for the order_done_layout row, attached by MeFragment$$ViewBinder; it
 * hands each click to MeFragment's onClick, which opens the completed order list.
 */
package com.ralmelia.ipinbb.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DoneClickListener extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;
    final MeFragment fragment;

    DoneClickListener(MeFragment$$ViewBinder binder, MeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
