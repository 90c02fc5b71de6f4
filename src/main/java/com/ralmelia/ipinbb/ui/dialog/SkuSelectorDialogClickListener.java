/*
 * Debounced click listener that the view binder attaches to the confirm button; each click it
 * accepts is passed on to the dialog's onViewClick.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SkuSelectorDialogClickListener extends DebouncingOnClickListener {
  final SkuSelectorDialog$$ViewBinder binder;

  final SkuSelectorDialog dialog;

  SkuSelectorDialogClickListener(
      SkuSelectorDialog$$ViewBinder binder, SkuSelectorDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.onViewClick(view);
  }

}
