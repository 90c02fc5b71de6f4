/*
 * A list response of banners that can be shown as a single display item, compared by its list
 * contents.
 */
package com.ralmelia.ipinbb.model;

public class BannerItem extends RespList<BannerInfo> implements DisplayableItem {
	@Override
	public boolean equals(final Object obj) {
		boolean stat = false;
		// Only when the list is non-null and the other object is a BannerItem are the two lists
		// compared element by element; any other case falls back to the superclass comparison.
		if (null != lst && obj instanceof BannerItem) {
			final BannerItem item = (BannerItem) obj;
			stat = lst.equals(item.lst);
		} else {
			stat = super.equals(obj);
		}
		return stat;
	}
}
