/*
 * Shared app helpers: intents tagged with the calling component, deduplicated toasts, clipboard
 * copies that report through toasts, a dp-to-pixel value and the app version code. Toasts pass
 * through showToast, which keeps the last text and time in static fields shared by every caller.
 */
package com.ralmelia.ipinbb.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.ralmelia.ipinbb.MainApp;
import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ui.main.MainActivity;

public final class CommonUtils {
	/**
	 * Time and text of the last toast actually shown, used to drop repeats.
	 */
	private static long lastToastTime = 0;
	private static String lastToastText = null;

	/**
	 * Builds the main-screen intent with EXTRA_MAIN_INDEX set to 3, on top of the caller tag from
	 * createComponentIntent.
	 */
	public static Intent createMainActivityIntent(final Context context) {
		return createComponentIntent(context, MainActivity.class).putExtra(
				"EXTRA_MAIN_INDEX", 3);
	}

	/**
	 * Tags the intent with the caller's class name under EXTRA_FROM_COMPONENT so the target can
	 * tell where it was opened from.
	 */
	public static Intent createComponentIntent(final Context context,
			final Class<?> cls) {
		return new Intent(context, cls).putExtra(
				"EXTRA_FROM_COMPONENT", context.getClass()
						.getName());
	}

	public static void showToastResource(final Context context,
			final int resId) {
		if (context != null) {
			showToast(context, context.getString(resId));
		}
	}

	/**
	 * A null context shows nothing and leaves the stored state unchanged.
	 */
	public static void showToast(final Context context, final String toast) {
		if (context != null) {
			final long now = System.currentTimeMillis();
			// Suppressed toasts do not update the time, so the two-second window runs from the
			// last one shown: the same text at 0 ms and 1,500 ms shows once, and again at 2,500
			// ms.
			if (now - lastToastTime < 2000 && lastToastText != null
					&& lastToastText.equals(toast)) {
				// 两秒内不会再显示相同的Toast
			} else {
				lastToastTime = now;
				lastToastText = toast;
				Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 将文字复制到剪切板，并显示消息
	 * 
	 * @param text
	 */
	public static void copyText(final CharSequence text) {
		Context context = MainApp.getInstance();
		if (context == null) {
			showToastResource(MainApp.getInstance(), R.string.operate_fail);
		}
		// Any exception during the clipboard write is printed and reported with the operate_fail
		// toast instead of the success toast.
		try {
			final ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			final ClipData clip = ClipData.newPlainText("simple text", text);
			clipboard.setPrimaryClip(clip);
			showToastResource(context, R.string.save_clipboard);
		} catch (Exception e) {
			e.printStackTrace();
			showToastResource(context, R.string.operate_fail);
		}
	}

	/**
	 * 将文字复制到剪切板，并显示另一条消息
	 * 
	 * @param text
	 */
	public static void copyTextQuiet(final CharSequence text) {
		Context context = MainApp.getInstance();
		if (context == null) {
			showToastResource(MainApp.getInstance(), R.string.operate_fail);
		}
		try {
			final ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			final ClipData clip = ClipData.newPlainText("simple text", text);
			clipboard.setPrimaryClip(clip);
			// Differs from copyText only in the success message shown.
			showToastResource(context, R.string.save_clipboard_quiet);
		} catch (Exception e) {
			e.printStackTrace();
			showToastResource(context, R.string.operate_fail);
		}
	}

	public static int dp8ToPx(final Context context) {
		final DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();
		// Adding 0.5 before the int cast rounds to nearest: density 1.33 gives 10.64 + 0.5 =
		// 11.14, so 11 px.
		return (int) (8 * metrics.density + 0.5f);
	}

	/**
	 * 获取versionCode
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(final Context context) {
		// Stays 0 when the context is null or the package lookup throws.
		int versionCode = 0;
		if (context != null) {
			try {
				final PackageInfo pi = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				versionCode = pi.versionCode;
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}
}
