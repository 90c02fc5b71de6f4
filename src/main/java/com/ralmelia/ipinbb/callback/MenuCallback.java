/*
 * Paged callback of MenuInfo items with no methods beyond PagedCallback's.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.MenuInfo;

public interface MenuCallback extends PagedCallback<MenuInfo> {
}
