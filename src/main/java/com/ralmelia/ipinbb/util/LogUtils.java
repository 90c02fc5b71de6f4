/*
 * Builds log messages in the form "(TAG)msg". Only logVerbose sends anything to the Android log;
 * log, d, debug and w all route to logDebug.
 */
package com.ralmelia.ipinbb.util;

import android.util.Log;

public final class LogUtils {

	/**
	 * The tag appears both as the Android log tag and at the start of the message text.
	 */
	public static void logVerbose(final String TAG, final String msg) {
		Log.v(TAG, "(" + TAG + ")" + msg);
	}

	// 只拼接消息，不输出
	public static void logDebug(final String TAG, final String msg) {
		StringBuilder b;

		b = new StringBuilder();
		b.append("(");
		b.append(TAG);
		b.append(")");
		b.append(msg);
	}

	// 只拼接消息，不输出
	public static void logError(final String TAG, final String msg) {
		StringBuilder b;

		b = new StringBuilder();
		b.append("(");
		b.append(TAG);
		b.append(")");
		b.append(msg);
	}

	// 只拼接消息，不输出
	public static void logInfo(final String TAG, final String msg) {
		StringBuilder b;

		b = new StringBuilder();
		b.append("(");
		b.append(TAG);
		b.append(")");
		b.append(msg);
	}

	public static void log(final String TAG, final String msg) {
		logDebug(TAG, msg);
	}

	public static void d(final String TAG, final String msg) {
		logDebug(TAG, msg);
	}

	public static void debug(final String TAG, final String msg) {
		logDebug(TAG, msg);
	}

	public static void w(final String TAG, final String msg) {
		logDebug(TAG, msg);
	}
}
