/*
 * Parses numbers from strings without throwing, with a fallback value for null or unparsable text.
 */
package com.ralmelia.ipinbb.util;

public final class NumberUtils {

	/**
	 * dflt for null or a string that is not a whole number.
	 */
	public static int parseInt(final String s, final int dflt) {
		try {
			// Surrounding whitespace is trimmed first: " 42 " gives 42, while "4.2" or a null
			// string gives dflt.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/**
	 * 0 for null or a string that is not a number.
	 */
	public static double parseDouble(final String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double parse(final String s) {
		return parseDouble(s);
	}
}
