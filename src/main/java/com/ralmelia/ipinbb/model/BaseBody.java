/*
 * Request body whose setters each return the same object, so calls chain, for example new
 * BaseBody().setGoodsId(id).setNextPage(page).
 */
package com.ralmelia.ipinbb.model;

public class BaseBody {
	/**
	 * Paging state sent with the request; left null when no setter is called.
	 */
	public NextPageState nextPage;
	public String goodsId;
	public int categoryId;
	public int groupId;
	public int platformId;

	public BaseBody setCategoryId(final int categoryId) {
		this.categoryId = categoryId;
		return this;
	}

	public BaseBody setGoodsId(final String goodsId) {
		this.goodsId = goodsId;
		return this;
	}

	public BaseBody setGroupId(final int groupId) {
		this.groupId = groupId;
		return this;
	}

	public BaseBody setNextPage(final NextPageState nextPage) {
		this.nextPage = nextPage;
		return this;
	}

	public BaseBody setPlatformId(final int platformId) {
		this.platformId = platformId;
		return this;
	}
}
