/*
 * Plain holder of a token response's fields, plus a key constant equal to this class's fully
 * qualified name.
 */
package com.ralmelia.ipinbb.model.wechat;

public class TokenResp {

    public int errcode;
    public String errmsg;
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String unionid;
    public String scope;
    public static final String KEY_WX_TOKEN = TokenResp.class.getName();
}
