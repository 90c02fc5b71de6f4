/*
 * Error payload of an API response, built from JSON text or straight from an OkHttp response body,
 * then shown to the user by handle. The code in errCode decides the reaction: an invalid token
 * clears the stored session, codes from 2000 upward show the server's own message, and other codes
 * show nothing.
 */
package com.ralmelia.ipinbb.model;

import android.content.Context;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.json.JsonUtils;
import com.ralmelia.ipinbb.network.ApiCall;
import com.ralmelia.ipinbb.util.CommonUtils;

import java.util.Map;

import okhttp3.ResponseBody;

public class ApiError {
	public static final String ATTACH_GROUP_LIST = "groupList";
	public static final int ERR_CODE_EMPTY = 1002;
	/** 用户被限制下单 */
	public static final int ERR_CODE_LIMITED = 2601;
	public static final int ERR_CODE_TOKEN_INVALID = 581;
	/** 已参团 */
	public static final int ERR_JOINED_GROUP = 2603;
	/** 已团购同商品 */
	public static final int ERR_JOINED_SALES = 2609;
	/**
	 * Extra key/value data sent with the error, parsed from the same JSON as the code and
	 * description.
	 */
	public Map<String, String> attachInfo;
	public int errCode;
	public String errDes;

	public static ApiError create(final String json) {
		return JsonUtils.fromJson(json, ApiError.class);
	}

	/**
	 * Reads the whole body to text with ApiCall.readBody, then parses it as in the String
	 * overload.
	 */
	public static ApiError create(final ResponseBody responseBody) {
		return create(ApiCall.readBody(responseBody));
	}

	/**
	 * Codes below 2000 other than the token code, such as ERR_CODE_EMPTY (1002), produce no toast
	 * and no other change.
	 */
	public void handle(final Context context) {
		// Both the token and the cached user are cleared before the toast, so the session is
		// logged out whatever screen is showing.
		if (this.errCode == ERR_CODE_TOKEN_INVALID) {
			UserSession.clearToken();
			UserSession.clearUser();
			CommonUtils.showToastResource(context, R.string.token_invalid);
		} else if (this.errCode >= 2000) {
			// For example, code 2601 (ERR_CODE_LIMITED) shows the errDes text sent by the server,
			// not a local string.
			CommonUtils.showToast(context, this.errDes);
		}
	}
}
