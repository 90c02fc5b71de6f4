/*
 * Turns an outgoing value into a JSON request body with Gson, always labelled as UTF-8 JSON.
 */
package com.ralmelia.ipinbb.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter {
  private static final MediaType JSON_MEDIA_TYPE = MediaType
      .parse("application/json; charset=UTF-8");

  private final Gson gson;
  private final TypeToken<T> typeToken;

  GsonRequestBodyConverter(Gson gson,
      TypeToken<T> typeToken) {
    this.gson = gson;
    this.typeToken = typeToken;
  }

  @Override
  public final Object convert(Object value) throws IOException {
    // Serializing against the declared type keeps its generic information; for example, a
    // List<Item> parameter is written using Item's fields.
    String json = gson.toJson(value, typeToken.getType());
    return RequestBody.create(JSON_MEDIA_TYPE, json);
  }
}
