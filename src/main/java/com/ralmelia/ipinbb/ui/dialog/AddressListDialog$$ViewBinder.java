/*
 * Binds the address list dialog's views from Butter Knife: it fills the RecyclerView field and
 * routes unuseTv clicks to onViewClick.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class AddressListDialog$$ViewBinder<T extends AddressListDialog> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description if the layout has no addressRcv, so
		// the dialog's content view must be set before binding.
		target.mAddressRcv = finder.castView(finder.findRequiredView(source, R.id.addressRcv, "field 'mAddressRcv'"), R.id.addressRcv, "field 'mAddressRcv'");
		view = finder.findRequiredView(source, R.id.unuseTv, "method 'onViewClick'");
		// The debouncing listener drops rapid repeat taps, so a double tap does not call
		// onViewClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
	}

	@Override public void unbind(T target) {
		// Only the RecyclerView field is cleared; the click listener stays on the view.
		target.mAddressRcv = null;
	}
}
