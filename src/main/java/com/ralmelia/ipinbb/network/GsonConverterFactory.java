/*
 * A Retrofit converter factory that writes request bodies and parses response bodies with one
 * shared default Gson instance. Retrofit asks it for a converter for each declared type, and that
 * type is passed to the converter as a TypeToken. It never returns null, so it accepts every type,
 * and any converter factory registered after it is never consulted.
 */
package com.ralmelia.ipinbb.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  /**
   * Builds a plain Gson with default settings, since the private constructor leaves create as the
   * only way in.
   */
  public static GsonConverterFactory create() {
    Gson gson = new Gson();
    return new GsonConverterFactory(gson);
  }

  @Override
  public final Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
      Retrofit retrofit) {
    return new GsonRequestBodyConverter<>(gson, TypeToken.get(type));
  }

  @Override
  public final Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    return new GsonResponseBodyConverter<>(gson, TypeToken.get(type));
  }

}
