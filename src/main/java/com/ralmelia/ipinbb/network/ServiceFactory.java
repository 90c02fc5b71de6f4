/*
 * Builds Retrofit service proxies against a configurable base URL and holds the device values that
 * VerboseLoggingInterceptor adds as headers to every request. init fills those values and should
 * run before the first request, because the interceptor reads them on each call. The setters
 * ignore empty input and make sure each URL ends with a slash. Every created service gets its own
 * OkHttpClient.
 */
package com.ralmelia.ipinbb.network;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ServiceFactory {

  private static final String TAG = ServiceFactory.class.getSimpleName();

  private static String serverHost = "https://service.shop.example:8080/";
  private static String mobileStationDomain = "https://m.shop.example/";

  /**
   * These are package-private so VerboseLoggingInterceptor can read them, and they stay null until
   * init runs.
   */
  static String deviceId;
  static String channel;
  static String appVersion;

  public static <T> T create(Class<T> service) {
    return createRetrofit(serverHost, service, GsonConverterFactory.create());
  }

  public static <T> T createForHost(String host, Class<T> service) {
    // Local development hosts are redirected to the configured server host
    if ("http://192.168.31.139:8888/".equals(host)
        || "http://192.168.31.56:8088/".equals(host)
        || "http://203.0.113.10:8888/".equals(host)
        || "http://192.168.31.139:8888/".equals(host)
        || "http://192.168.31.225:9999/".equals(host)) {
      host = serverHost;
    }
    // Any host not in the list above is used as given.
    return createRetrofit(host, service, GsonConverterFactory.create());
  }

  private static <T> T createRetrofit(String host, Class<T> service,
      Converter.Factory converterFactory) {
    // A new client is built for each service. Because the interceptor is added as a network
    // interceptor, it runs for every network request, redirects included, and sees the headers
    // OkHttp adds itself.
    OkHttpClient client = new OkHttpClient.Builder()
        .addNetworkInterceptor(new VerboseLoggingInterceptor())
        .build();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(host)
        .addConverterFactory(converterFactory)
        .client(client)
        .build();
    return retrofit.create(service);
  }

  public static String getMobileStationDomain() {
    return mobileStationDomain;
  }

  public static void init(Context context) {
    try {
      deviceId = Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.ANDROID_ID);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Falls back to a fixed placeholder when ANDROID_ID is null or empty, or when the lookup
    // threw.
    if (TextUtils.isEmpty(deviceId))
      deviceId = "unknown_android_id";
    channel = "android";
    // Concatenating with an empty string turns the version code into text; for example, 42 becomes
    // "42".
    appVersion = "" + CommonUtils.getVersionCode(context);
  }

  public static void setServerHost(String hostUrl) {
    LogUtils.logDebug(TAG, "setServerHost hostUrl = " + hostUrl);
    // Null or empty input leaves the previous host in place. A change affects only services
    // created afterwards, since createRetrofit reads serverHost when the service is built.
    if (!TextUtils.isEmpty(hostUrl)) {
      serverHost = hostUrl;
      // Retrofit requires a base URL ending in "/", so a value without a trailing slash gets one
      // appended.
      if (!serverHost.endsWith("/"))
        serverHost = serverHost + "/";
    }
  }

  public static void setMobileStationDomain(String domain) {
    LogUtils.logDebug(TAG, "setMobileStationDomain domain = " + domain);
    // Same rules as setServerHost: empty input is ignored, and a trailing slash is ensured.
    if (!TextUtils.isEmpty(domain)) {
      mobileStationDomain = domain;
      if (!mobileStationDomain.endsWith("/"))
        mobileStationDomain = mobileStationDomain + "/";
    }
  }
}
