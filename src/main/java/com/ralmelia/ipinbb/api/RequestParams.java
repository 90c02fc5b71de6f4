/*
 * A string-keyed map sent as a request body; outside this package it comes from create() or
 * RequestParamsBuilder.
 */
package com.ralmelia.ipinbb.api;

import java.util.HashMap;

public final class RequestParams extends HashMap<String, Object> {

    RequestParams() {
    }

    public static RequestParams create() {
        return new RequestParams();
    }

}
