/*
 * Wraps a Retrofit call so the caller gets either a blocking result or an asynchronous callback
 * split three ways. execute runs the call on the current thread, while enqueue runs it in the
 * background and routes each response by HTTP status into the ApiErrorCallback methods. readBody
 * is a standalone helper that turns a response body into a string. I/O errors in execute and
 * readBody are printed and returned as null rather than thrown.
 */
package com.ralmelia.ipinbb.network;

import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.util.LogUtils;

import com.google.common.base.Preconditions;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCall<T> {
  static final String TAG = ApiCall.class.getSimpleName();
  /**
   * A Retrofit Call can be executed or enqueued only once, so each ApiCall instance supports a
   * single request.
   */
  private Call<T> call;

  public ApiCall(Call<T> call) {
    this.call = Preconditions.checkNotNull(call);
  }

  public static String readBody(ResponseBody body) {
    String result = null;
    try {
      result = body.string();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns null when the network call throws IOException, so callers must check for null before
   * reading the response.
   */
  public final Response<T> execute() {
    Response<T> response = null;
    try {
      response = call.execute();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return response;
  }

  /**
   * HTTP 200 is passed on as a response, 602 as an {@link ApiError} and
   * anything else as a failure.
   */
  public final void enqueue(final ApiErrorCallback<T> sub) {
    Preconditions.checkNotNull(sub);
    call.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        // Only an exact 200 counts as success; other 2xx codes such as 201 fall through to the
        // failure branch.
        if(response.code() == 200)
          sub.onResponse(call, response);
        else if (response.code() == 602) {
          // ApiError.create parses the error body; a null result is reported as a failure rather
          // than an API error.
          ApiError error = ApiError.create(response.errorBody());
          if (error != null) {
            sub.onApiError(error);
          } else {
            sub.onFailure(call, new Exception("invaild ApiError"));
          }
        } else
          sub.onFailure(call, new Exception("invaild response"));
      }

      @Override
      public void onFailure(Call<T> call, Throwable t) {
        LogUtils.logDebug(TAG, "onFailure t.msg = " + t.getMessage());
        // A failure whose message is exactly "Canceled" is logged but not forwarded, so a
        // cancelled call produces no callback at all.
        if (!"Canceled".equals(t.getMessage()))
          sub.onFailure(call, t);
      }
    });
  }
}
