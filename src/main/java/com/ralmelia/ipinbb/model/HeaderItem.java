/*
 * List header item that wraps a GoodsMenu and is tagged with a type code.
 */
package com.ralmelia.ipinbb.model;

public class HeaderItem implements DisplayableItem {
	public static final int TYPE_MENU_TITLE = 0;

	public int type = TYPE_MENU_TITLE;
	public GoodsMenu goodsMenu;


}
