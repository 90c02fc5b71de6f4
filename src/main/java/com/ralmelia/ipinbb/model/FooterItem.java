/*
 * Builds the list footer marker that tells a list whether more pages can load, choosing between
 * two type codes from the paging state.
 */
package com.ralmelia.ipinbb.model;

public class FooterItem implements DisplayableItem {
	public static final int TYPE_LOAD_MORE = 0;
	public static final int TYPE_NO_MORE = 1;
	public int type=TYPE_LOAD_MORE;
	public static FooterItem create(NextPageState nextPage){
		FooterItem footerItem = new FooterItem();
		// A null state or any nextCount above zero keeps loading enabled; a nextCount of 0 or
		// below gives TYPE_NO_MORE.
		footerItem.type = (nextPage==null || nextPage.nextCount > 0 )? TYPE_LOAD_MORE : TYPE_NO_MORE;
		return footerItem;
	}
	public static FooterItem emptyData(){
		FooterItem footerItem = new FooterItem();
		footerItem.type = TYPE_NO_MORE;
		return footerItem;
	}

	public FooterItem() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		FooterItem that = (FooterItem) o;

		return type == that.type;

	}

	@Override
	public int hashCode() {
		return type;
	}
}
