/*
 * Paging state from a list response; FooterItem.create reads nextCount.
 */
package com.ralmelia.ipinbb.model;

import java.util.Map;

public class NextPageState{
	public int nextPage;
	public Map<String, Integer> nextMap;
	public int nextCount;
}
