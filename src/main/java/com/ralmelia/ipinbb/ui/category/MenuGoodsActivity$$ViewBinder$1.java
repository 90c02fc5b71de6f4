package com.ralmelia.ipinbb.ui.category;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends back_btn taps to onViewClick. The base class debounces repeated taps so one tap acts once.
 */
final class MenuGoodsActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final MenuGoodsActivity$$ViewBinder binder;
    final MenuGoodsActivity activity;

    MenuGoodsActivity$$ViewBinder$1(MenuGoodsActivity$$ViewBinder binder, MenuGoodsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    
    @Override
    public final void doClick(View view) {
        this.activity.onViewClick(view);
    }
}
