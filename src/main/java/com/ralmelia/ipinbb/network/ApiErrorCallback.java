/*
 * Extends Retrofit's Callback with a third outcome, a parsed status-602 error, which
 * ApiCall.enqueue delivers.
 */
package com.ralmelia.ipinbb.network;

import com.ralmelia.ipinbb.model.ApiError;

import retrofit2.Callback;

public interface ApiErrorCallback<T> extends Callback<T> {

  void onApiError(ApiError error);

}
