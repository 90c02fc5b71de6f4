/*
 * Input checks: WeChat readiness with a user-facing toast, phone number formats, and empty lists.
 */
package com.ralmelia.ipinbb.util;

import android.content.Context;

import com.ralmelia.ipinbb.R;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;

public final class ValidationUtils {

	/**
	 * Returns true only when WeChat is both installed and supports the API; a missing app is
	 * reported ahead of an unsupported one, so at most one toast is shown.
	 */
	public static boolean isWeChatReady(final Context context, final IWXAPI api) {
		final boolean installed = api.isWXAppInstalled();
		final boolean supported = api.isWXAppSupportAPI();
		if (!installed) {
			CommonUtils.showToast(context,
					context.getString(R.string.wechat_not_installed));
		} else if (!supported) {
			CommonUtils.showToast(context,
					context.getString(R.string.wechat_not_supported));
		}
		return installed && supported;
	}

	/**
	 * 验证手机号码是否合法
	 */
	public static boolean isPhoneNumber(final String phoneNumber) {
		boolean stat = false;
		try {
						// An optional two-digit prefix, with or without "+", then a number
						// starting 13, 15 or 18 followed by 8 more digits, so 11 digits in all,
						// such as "13912345678".
						String regex1 = "^((\\+\\d{2})|(\\d{2}))?((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
						// A leading 0, two or three more digits, an optional hyphen and 5 to 9
						// digits, such as "010-12345678"; matches() needs the whole string to
						// match, so no anchors are needed.
						String regex2 = "0\\d{2,3}[-]?\\d{5,9}";
						if (phoneNumber.matches(regex1) || phoneNumber.matches(regex2)) {
							stat = true;
						}
		} catch (final Exception e) {
			// A null number throws inside the try and ends up here, so the method returns false.
			e.printStackTrace();
		}
		return stat;
	}

	/**
	 * 验证列表是否为空
	 * 
	 * @param list 待验证的列表
	 * @return true if list is null or empty
	 */
	public static boolean isListEmpty(final List<?> list) {
		return null == list || list.isEmpty();
	}
}
