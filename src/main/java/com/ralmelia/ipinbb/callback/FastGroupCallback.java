/*
 * Paged callback for FastGroupInfo items, adding nothing to PagedCallback.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.FastGroupInfo;

public interface FastGroupCallback extends PagedCallback<FastGroupInfo> {
}
