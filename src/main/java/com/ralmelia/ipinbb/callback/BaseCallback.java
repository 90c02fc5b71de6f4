/*
 * Empty root interface; every callback here extends it, directly or through NetworkCallback.
 */
package com.ralmelia.ipinbb.callback;

public interface BaseCallback {
}
