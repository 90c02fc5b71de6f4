/*
 * Paged callback for address lists that can also receive a single address through showAddress.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.AddressInfo;

public interface AddressCallback extends PagedCallback<AddressInfo> {
    void showAddress(AddressInfo result);
}
