/*
 * An OkHttp interceptor that stamps every request with device and user headers, then logs the
 * request and the timed response. Device values come from ServiceFactory's static fields. The user
 * id and token come from the "PREFERENCES_USER" shared preferences and are read fresh on every
 * request, so a login or logout takes effect on the next call. The rebuilt request, not the
 * original, is what gets logged and sent on. Request and response bodies are copied into separate
 * buffers for logging, so the chain still receives them intact.
 */
package com.ralmelia.ipinbb.network;

import android.content.Context;

import com.ralmelia.ipinbb.MainApp;
import com.ralmelia.ipinbb.util.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class VerboseLoggingInterceptor implements Interceptor {
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    Request request;

    // Without an application instance, both user values are empty strings, so the headers are
    // still added but left blank.
    Context context = MainApp.getInstance();
    String userId = context == null ? "" : context
        .getSharedPreferences("PREFERENCES_USER", Context.MODE_PRIVATE).getString("KEY_USER_ID", "");
    String token = context == null ? "" : context
        .getSharedPreferences("PREFERENCES_USER", Context.MODE_PRIVATE).getString("KEY_USER_TOKEN", "");

    // addHeader appends rather than replaces, so a header of the same name already on the request
    // stays alongside the new one.
    request = chain
        .request()
        .newBuilder()
        .addHeader("deviceString", ServiceFactory.deviceId)
        .addHeader("channel", ServiceFactory.channel)
        .addHeader("version", ServiceFactory.appVersion)
        .addHeader("userId", userId)
        .addHeader("token", token)
        .build();

    RequestBody requestBody = request.body();
    boolean hasRequestHeaders = request.headers() != null;
    boolean hasRequestBody = requestBody != null;
    String headers = "null";
    String body = "null";
    // The user token is masked in the logged headers
    if (hasRequestHeaders)
      headers = request.headers().newBuilder().set("token", "***").build().toString()
          .replace('\n', ',');
    if (hasRequestBody) {
      Buffer buffer = new Buffer();
      // Writing into a scratch buffer leaves the request body available to be written again when
      // the request goes out.
      requestBody.writeTo(buffer);
      Charset charset = UTF_8;
      MediaType contentType = requestBody.contentType();
      if (contentType != null)
        charset = contentType.charset(UTF_8);
      body = buffer.readString(charset);
    }
    String message = "Request: { url = " + request.url() + ", headers = { "
        + headers + " }, body = " + body + " }";
    LogUtils.logDebug("OkHttpLogging", message);

    long startNs = System.nanoTime();
    Response response;
    response = chain.proceed(request);
    // Measured around chain.proceed, so the time covers the network exchange, truncated to whole
    // milliseconds.
    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
    ResponseBody responseBody = response.body();
    Charset charset = UTF_8;
    String bodyOfResponse = "null";
    if (responseBody != null) {
      BufferedSource source = responseBody.source();
      // Requesting Long.MAX_VALUE bytes pulls the entire response body into memory before it is
      // logged.
      source.request(Long.MAX_VALUE);
      Buffer buffer = source.buffer();
      MediaType contentType = responseBody.contentType();
      if (contentType != null)
        try {
          // If the charset lookup throws, charset keeps its UTF-8 default and the body is still
          // logged.
          charset = contentType.charset(UTF_8);
        } catch (Exception e) {
          e.printStackTrace();
        }
      // Reading from a clone leaves the original buffer full, so the caller can still consume the
      // body afterwards.
      bodyOfResponse = buffer.clone().readString(charset);
    }
    LogUtils.logDebug("OkHttpLogging",
        "Response: { tookMs= " + tookMs + "ms, url = " + request.url()
            + ", code = " + response.code() + ", charset = "
            + charset.displayName() + ", body = " + bodyOfResponse
            + ", Request: { " + message + " }");

    return response;
  }
}
