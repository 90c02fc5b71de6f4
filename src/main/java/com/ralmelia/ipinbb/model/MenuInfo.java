/*
 * A GoodsMenu carrying, in menu_goodsList, the goods the category list shows for it.
 */
package com.ralmelia.ipinbb.model;

import java.util.List;

/**
 * A goods menu as the category list shows it, with the first goods of the menu.
 */
public class MenuInfo extends GoodsMenu implements DisplayableItem {
	public List<GoodsInfo> menu_goodsList;
}
