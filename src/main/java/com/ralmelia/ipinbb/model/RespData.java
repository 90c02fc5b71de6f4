/*
 * Generic response wrapper with a code, a page number and one data payload.
 */
package com.ralmelia.ipinbb.model;

public class RespData<T> {
	public int code;
	public int page;

	public T data;
}
