/*
 * Chained put calls fill one RequestParams, which callers then read from the public params field.
 */
package com.ralmelia.ipinbb.api;

public final class RequestParamsBuilder {

    public RequestParams params;

    public RequestParamsBuilder() {
        params = new RequestParams();
    }

    public final RequestParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
