/*
 * Wraps one shared Gson so that a null, empty or malformed JSON string parses to null instead of
 * throwing.
 */
package com.ralmelia.ipinbb.json;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing that answers null for a null, empty or malformed string.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        // The cast picks the Type overload, so both entry points share the empty check and the
        // catch.
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
