package com.ralmelia.ipinbb.ui.payorder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PayOrderActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final PayOrderActivity$$ViewBinder binder;
  final PayOrderActivity target;

  PayOrderActivity$$ViewBinder$2(PayOrderActivity$$ViewBinder binder, PayOrderActivity activity) {
    this.binder = binder;
    this.target = activity;
  }

  @Override
  public final void doClick(View view) {
    this.target.onClick(view);
  }
}
