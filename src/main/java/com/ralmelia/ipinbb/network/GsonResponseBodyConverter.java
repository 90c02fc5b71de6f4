/*
 * Reads a response body as text and parses it into the declared type with Gson. Read errors and
 * JSON syntax errors are printed and yield null, so the call completes with a null body instead of
 * failing.
 */
package com.ralmelia.ipinbb.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter {

  private final Gson gson;
  private final TypeToken<T> typeToken;

  GsonResponseBodyConverter(Gson gson,
      TypeToken<T> typeToken) {
    this.gson = gson;
    this.typeToken = typeToken;
  }

  private T parse(ResponseBody value) {
    T result = null;
    try {
      // string() reads the whole body into memory at once and closes it.
      String strResponse = value.string();
      result = gson.fromJson(strResponse, typeToken.getType());
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public final Object convert(Object value) throws IOException {
    // Retrofit passes a ResponseBody here, and the cast relies on this converter being created
    // only through responseBodyConverter.
    return parse((ResponseBody) value);
  }
}
