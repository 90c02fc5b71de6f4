/*
 * Debounced click listener for the avatar view, attached by MeFragment$$ViewBinder; it hands each
 * click to the stored MeFragment's onClick, which acts on the view id.
 */
package com.ralmelia.ipinbb.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AvatarClickListener extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;
    final MeFragment fragment;

    AvatarClickListener(MeFragment$$ViewBinder binder, MeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
