/*
 * An OkHttp interceptor that logs each request's URL, headers and body before sending, then logs
 * the response code, elapsed time and body under the "OkHttpLogging" tag. The request body is
 * serialized into a separate buffer. The response body is read from a clone of the source buffer.
 * Because of both copies, the rest of the chain and the caller still receive the bodies
 * unconsumed. The response itself is returned exactly as received.
 */
package com.ralmelia.ipinbb.network;

import com.ralmelia.ipinbb.util.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class BodyLoggingInterceptor implements Interceptor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody requestBody = request.body();

        boolean hasRequestHeaders = request.headers() != null;
        boolean hasRequestBody = requestBody != null;

        String headers = "null";
        String body = "null";

        if (hasRequestHeaders) {
            // Header lines are joined with commas so the whole set fits on one log line; for
            // example "A: 1\nB: 2\n" becomes "A: 1,B: 2,".
            headers = request.headers().toString().replace('\n', ',');
        }

        if (hasRequestBody) {
            Buffer buffer = new Buffer();
            // writeTo serializes the body into a scratch buffer, and the request keeps its own
            // body for chain.proceed.
            requestBody.writeTo(buffer);

            Charset charset = UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // A charset parameter on the content type wins; without one, UTF-8 is used.
                charset = contentType.charset(UTF_8);
            }
            body = buffer.readString(charset);
        }

        String message = "Request: { url = " + request.url() + ", headers = { " + headers + " }, body = " + body + " }";
        LogUtils.logDebug("OkHttpLogging", message);

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // The elapsed time covers the rest of the chain and the network exchange, truncated to
        // whole milliseconds.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        Charset charset = UTF_8;
        String bodyOfResponse = "null";
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes pulls the entire response body into memory before it
            // is logged.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF_8);
                    // Reading from a clone leaves the original buffer full, so the caller can
                    // still consume the body afterwards.
                    bodyOfResponse = buffer.clone().readString(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.logDebug("OkHttpLogging", "Response: { tookMs= " + tookMs + "ms, url = " + request.url() + ", code = " + response.code()
            + ", charset = " + charset.displayName() + ", body = " + bodyOfResponse + ", Request: { " + message + " }");

        return response;
    }
}
