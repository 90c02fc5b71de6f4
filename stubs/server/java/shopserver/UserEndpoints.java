// Part of the stand-in shop server (stubs/server): the user side, the SMS gateway stand-in and
// the stand-in for WeChat's sns/* sign-in API.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class UserEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final ShopServer s) {
        s.handlers.put("userService/getGrayScale", (body, user, ex) -> {
            JsonObject g = s.state.getAsJsonObject("grayScale").deepCopy();
            g.addProperty("serverHost", s.url);
            g.addProperty("mStationDomain", s.url + "m/");
            return s.json(g);
        });
        s.handlers.put("userService/getUserHomeInfo", (body, user, ex) -> {
            if (user == null) {
                return s.tokenInvalid();
            }
            JsonObject info = new JsonObject();
            info.addProperty("order_pay", countOrders(s, user, "PENDING_PAYMENT"));
            info.addProperty("order_send", countOrders(s, user, "PENDING_SHIP"));
            info.addProperty("order_deliver", countOrders(s, user, "PENDING_RECEIPT"));
            info.addProperty("order_complete", countOrders(s, user, "RECEIPTED"));
            info.addProperty("order_group", countOrders(s, user, "PENDING_GROUP"));
            info.addProperty("mobile", ShopServer.str(user, "phone"));
            return s.json(s.respData(info));
        });
        registerLogin(s);
    }

    private static void registerLogin(final ShopServer s) {
        s.handlers.put("userService/login", (body, user, ex) -> {
            JsonObject wx = s.find("users", "wxAccessToken", ShopServer.str(body, "access_token"));
            if (wx == null || !ShopServer.str(wx, "openid").equals(ShopServer.str(body, "openid"))) {
                return s.apiError(2001, "微信授权无效", null);
            }
            JsonObject session = new JsonObject();
            session.addProperty("userId", ShopServer.str(wx, "userId"));
            session.addProperty("token", newToken(wx));
            return s.json(session);
        });
        s.handlers.put("userService/saveUserInfo", (body, user, ex) -> {
            if (user == null) {
                return s.tokenInvalid();
            }
            for (String key : new String[] {"nickname", "headimgurl", "sex", "province", "city", "country"}) {
                if (body.has(key)) {
                    user.add(key, body.get(key));
                }
            }
            return s.json(new JsonObject());
        });
        s.handlers.put("SMSAuthorizeService/GetAuthKeyAndPushAuthorizeSms", (body, user, ex) -> {
            JsonObject resp = new JsonObject();
            String phone = ShopServer.str(body, "phone");
            if (phone.matches("1\\d{10}")) {
                JsonObject sms = new JsonObject();
                sms.addProperty("phone", phone);
                sms.addProperty("code", code4());
                String authKey = UUID.randomUUID().toString();
                s.codes.put(authKey, sms);
                // The SMS gateway stand-in: the code is kept here (and logged) instead of sent.
                System.out.println("SMS to " + phone + ": " + ShopServer.str(sms, "code"));
                resp.addProperty("authKey", authKey);
            }
            return s.json(resp);
        });
        s.handlers.put("SMSLoginService/Login", (body, user, ex) -> {
            JsonObject resp = new JsonObject();
            JsonObject sms = s.codes.get(ShopServer.str(body, "authKey"));
            if (sms == null || !ShopServer.str(sms, "phone").equals(ShopServer.str(body, "phone"))) {
                return s.apiError(2002, "验证码已失效", null);
            }
            if (!ShopServer.str(sms, "code").equals(ShopServer.str(body, "authCode"))) {
                resp.addProperty("errorMsg", "AUTH_CODE_ERROR");
                return s.json(resp);
            }
            s.codes.remove(ShopServer.str(body, "authKey"));
            JsonObject account = s.find("users", "phone", ShopServer.str(sms, "phone"));
            if (account == null) {
                account = new JsonObject();
                account.addProperty("userId", "u" + (s.array("users").size() + 1));
                account.addProperty("phone", ShopServer.str(sms, "phone"));
                s.array("users").add(account);
            }
            resp.addProperty("errorMsg", "SUCCESS");
            resp.addProperty("userid", ShopServer.str(account, "userId"));
            resp.addProperty("token", newToken(account));
            return s.json(resp);
        });
        // WeChat's sns/* API: a code gives tokens once; a refresh token gives a new access token;
        // an access token gives the profile.
        s.handlers.put("sns/oauth2/access_token", (body, user, ex) -> {
            // This ignores appid, secret and grant_type, which WeChat requires. Any non-empty code
            // not seen before is accepted, and it always yields the first user's tokens, whereas
            // WeChat ties a code to the authorizing user and lets it expire.
            String code = ShopServer.str(body, "code");
            if (code.isEmpty() || s.codes.containsKey("wx:" + code)) {
                return s.json(wxError(40029, "invalid code"));
            }
            s.codes.put("wx:" + code, new JsonObject());
            JsonObject wx = s.array("users").get(0).getAsJsonObject();
            return s.json(wxTokens(wx));
        });
        s.handlers.put("sns/oauth2/refresh_token", (body, user, ex) -> {
            JsonObject wx = s.find("users", "wxRefreshToken", ShopServer.str(body, "refresh_token"));
            return s.json(wx == null ? wxError(40030, "invalid refresh_token") : wxTokens(wx));
        });
        s.handlers.put("sns/userinfo", (body, user, ex) -> {
            // Reads no openid, which WeChat's call also takes.
            JsonObject wx = s.find("users", "wxAccessToken", ShopServer.str(body, "access_token"));
            if (wx == null) {
                return s.json(wxError(40001, "invalid access_token"));
            }
            JsonObject info = new JsonObject();
            for (String key : new String[] {"openid", "unionid", "nickname", "sex", "province", "city", "country", "headimgurl"}) {
                if (wx.has(key)) {
                    info.add(key, wx.get(key));
                }
            }
            return s.json(info);
        });
    }

    private static JsonObject wxTokens(JsonObject wx) {
        // Access tokens never expire here, despite expires_in, and the refresh token, once made,
        // stays valid for good, unlike WeChat's.
        wx.addProperty("wxAccessToken", UUID.randomUUID().toString());
        if (!wx.has("wxRefreshToken")) {
            wx.addProperty("wxRefreshToken", UUID.randomUUID().toString());
        }
        JsonObject token = new JsonObject();
        token.addProperty("errcode", 0);
        token.addProperty("access_token", ShopServer.str(wx, "wxAccessToken"));
        token.addProperty("expires_in", 7200);
        token.addProperty("refresh_token", ShopServer.str(wx, "wxRefreshToken"));
        token.addProperty("openid", ShopServer.str(wx, "openid"));
        token.addProperty("unionid", ShopServer.str(wx, "unionid"));
        token.addProperty("scope", "snsapi_userinfo");
        return token;
    }

    private static JsonObject wxError(int errcode, String errmsg) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", errcode);
        error.addProperty("errmsg", errmsg);
        return error;
    }

    static int countOrders(ShopServer s, JsonObject user, String status) {
        int n = 0;
        for (JsonElement e : OrderEndpoints.mine(s, "orders", user)) {
            if (ShopServer.str(e.getAsJsonObject(), "order_status").equals(status)) {
                n++;
            }
        }
        return n;
    }

    /** Gives the user a fresh token, the way a sign-in does. */
    static String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        return token;
    }

    static String code4() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }
}
