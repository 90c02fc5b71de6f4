/*
 * Turns prices, elapsed times and timestamps into display text.
 */
package com.ralmelia.ipinbb.util;

import com.ralmelia.ipinbb.MainApp;
import com.ralmelia.ipinbb.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {
	public final static String formatPrice(final double price) {
		// An exact zero shows the goods_on_sale string; any other value is "￥" followed by the
		// double's default text, so 10 becomes "￥10.0".
		return Double.compare(price, 0) == 0 ? MainApp.getInstance().getString(
				R.string.goods_on_sale) : "￥" + price;
	}

	/**
	 * 格式化时间间隔
	 * 
	 * @param duration
	 *            ms
	 * @return 00:00:00
	 */
	public final static String formatDuration(final long duration) {
		final long second = duration / 1000;
		// Hours are not wrapped at 24, so 90,000 seconds becomes "25:00:00".
		final long h = second / 3600 <= 0 ? 0 : second / 3600;
		final long m = (second / 60) % 60 <= 0 ? 0 : (second / 60) % 60;
		// Negative inputs clamp each part to zero: -5,000 ms gives second = -5, s = -5 clamped to
		// 0, so "00:00:00".
		final long s = second % 60 <= 0 ? 0 : second % 60;

		// For example, 3,723,000 ms gives 3,723 s, so h = 1, m = 2, s = 3 and "01:02:03".
		return String.format(Locale.CHINESE, "%02d:%02d:%02d", h,
				m, s);
	}

	/**
	 * time is epoch milliseconds, formatted in the device's default time zone; a new formatter is
	 * made on each call.
	 */
	public static String formatDateTime(final long time) {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(new Date(time));
	}
}
