/*
 * Login response with a message, auth key, user id and token.
 */
package com.ralmelia.ipinbb.model;

public class LoginResp {
	public static final String ERROR_SUCCESS = "SUCCESS"	;

	public String errorMsg;
	public String authKey;
	public String userid;
	public String token;
}
