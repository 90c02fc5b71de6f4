/*
 * Stores the signed-in user in the private preferences file PREFERENCES_USER and reads it back:
 * saveLogin writes id and token, saveWxUserInfo the profile, and isLogin, getWxUserInfo and logout
 * read or erase them. Every preference is reached through MainApp.getInstance(), so none of these
 * may run before the application's onCreate. Every write uses commit(), so the values are stored
 * when the call returns.
 */
package com.ralmelia.ipinbb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralmelia.ipinbb.model.wechat.UserInfo;

/**
 * The signed-in user: id and token in PREFERENCES_USER (sent with every request), the WeChat
 * profile beside them and the WeChat token in SHARED_PRE_WX.
 */
public final class UserSession {

    public static final String TAG = UserSession.class.getSimpleName();

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return MainApp.getInstance().getSharedPreferences("PREFERENCES_USER", Context.MODE_PRIVATE);
    }

    /**
     * Signed in only while both id and token are non-empty; after clearToken alone the id remains
     * but this answers false.
     */
    public static boolean isLogin() {
        SharedPreferences prefs = prefs();
        return !TextUtils.isEmpty(prefs.getString("KEY_USER_ID", ""))
                && !TextUtils.isEmpty(prefs.getString("KEY_USER_TOKEN", ""));
    }

    /**
     * Drops only the token and empties the whole SHARED_PRE_WX file; the id and profile stay until
     * clearUser.
     */
    public static void clearToken() {
        prefs().edit().remove("KEY_USER_TOKEN").commit();
        MainApp.getInstance().getSharedPreferences("SHARED_PRE_WX", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void clearUser() {
        prefs().edit().remove("KEY_USER_ID").remove(UserInfo.KEY_USER_OPENID).remove(UserInfo.KEY_USER_UNIONID)
                .remove(UserInfo.KEY_USER_NICKNAME).remove(UserInfo.KEY_USER_AVATAR).commit();
    }

    public void saveLogin(String userId, String token) {
        prefs().edit().putString("KEY_USER_ID", userId).putString("KEY_USER_TOKEN", token).commit();
    }

    /**
     * A null info is ignored. SharedPreferences treats a null string as a removal, so an info
     * whose openid is null erases that key, and getWxUserInfo then answers null.
     */
    public void saveWxUserInfo(UserInfo info) {
        if (info != null) {
            prefs().edit().putString(UserInfo.KEY_USER_OPENID, info.openid).putString(UserInfo.KEY_USER_UNIONID, info.unionid)
                    .putString(UserInfo.KEY_USER_NICKNAME, info.nickname).putString(UserInfo.KEY_USER_AVATAR, info.headimgurl)
                    .commit();
        }
    }

    /**
     * Null when no profile is saved.
     */
    public UserInfo getWxUserInfo() {
        SharedPreferences prefs = prefs();
        // Only the openid key decides whether a profile exists; the other fields come back null
        // when their keys are missing.
        if (!prefs.contains(UserInfo.KEY_USER_OPENID)) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.openid = prefs.getString(UserInfo.KEY_USER_OPENID, null);
        info.unionid = prefs.getString(UserInfo.KEY_USER_UNIONID, null);
        info.nickname = prefs.getString(UserInfo.KEY_USER_NICKNAME, null);
        info.headimgurl = prefs.getString(UserInfo.KEY_USER_AVATAR, null);
        return info;
    }

    /**
     * Token first, then the user; both commit synchronously, so isLogin is false as soon as this
     * returns.
     */
    public void logout() {
        clearToken();
        clearUser();
    }
}
