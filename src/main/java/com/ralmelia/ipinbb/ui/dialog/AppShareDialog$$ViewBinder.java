/*
 * Wires seven buttons of the share dialog to AppShareDialog.onViewClick: cancel, five share
 * targets and copy link. Each button gets its own debouncing listener, and the target method
 * decides what to do from the clicked view's id.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class AppShareDialog$$ViewBinder<T extends AppShareDialog> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description if the layout lacks this id, so all
		// seven ids must exist in the share layout.
		view = finder.findRequiredView(source, R.id.cancelTv, "method 'onViewClick'");
		// The debouncing listener ignores rapid repeat taps, so one share is not sent twice by a
		// double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.shareWeiBoTv, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.shareQQTv, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.shareQzoneTv, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.shareWeChatCircleTv, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.shareWeChatTv, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.shareCopyLinkTv, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClick(clickedView);
			}
		});
	}

	/**
	 * No fields are bound, so there is nothing to reset.
	 */
	@Override public void unbind(T target) {
	}
}
