/*
 * Presenter with no requests of its own; GrayScaleLoadCallback notifies its view.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.callback.GrayScaleCallback;

public class GrayScalePresenter extends BasePresenter<GrayScaleCallback> {
	@SuppressWarnings("unused")
	private static final String TAG = GrayScalePresenter.class.getSimpleName();
}
