/*
 * Login request body built by chaining its setters, each of which stores one value and returns the
 * same object.
 */
package com.ralmelia.ipinbb.model;

public class LoginReq {
	public String phone;
	public String authCode;
	public String authKey;

	public LoginReq setPhone(String phone) {
		this.phone = phone;
		return this;
	}

	public LoginReq setAuthCode(String authCode) {
		this.authCode = authCode;
		return this;
	}

	public LoginReq setAuthKey(String authKey) {
		this.authKey = authKey;
		return this;
	}
}
