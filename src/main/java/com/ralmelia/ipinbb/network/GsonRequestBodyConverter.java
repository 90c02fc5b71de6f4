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
  private final TypeToken<T> typeAdapter;

  GsonRequestBodyConverter(Gson gson,
      TypeToken<T> typeAdapter) {
    this.gson = gson;
    this.typeAdapter = typeAdapter;
  }

  @Override
  public final Object convert(Object value) throws IOException {
    String json = gson.toJson(value, typeAdapter.getType());
    return RequestBody.create(JSON_MEDIA_TYPE, json);
  }
}
