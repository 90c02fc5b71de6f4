package com.ralmelia.ipinbb.ui.payorder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes debounced clicks on the add-address text to PayOrderActivity.onClick, which switches on
 * view id.
 */
final class PayOrderActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final PayOrderActivity$$ViewBinder binder;
  final PayOrderActivity target;

  PayOrderActivity$$ViewBinder$1(PayOrderActivity$$ViewBinder binder, PayOrderActivity activity) {
    this.binder = binder;
    this.target = activity;
  }

  @Override
  public final void doClick(View view) {
    this.target.onClick(view);
  }
}
