/*
 * Generic list response with a code, page, count, paging state and items.
 */
package com.ralmelia.ipinbb.model;

import java.util.List;

public class RespList<T> {
	public int code;
	public int page;
	public int count;
	public NextPageState nextPage;
	public List<T> lst;
}
