/*
 * Empty interface extending BaseCallback; the paged and screen callbacks here extend it.
 */
package com.ralmelia.ipinbb.callback;

public interface NetworkCallback extends BaseCallback {
}
