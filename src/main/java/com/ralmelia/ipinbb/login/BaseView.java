package com.ralmelia.ipinbb.login;

/**
 * Marker interface for views that a {@link BasePresenter} reports to.
 */
public interface BaseView {
}
