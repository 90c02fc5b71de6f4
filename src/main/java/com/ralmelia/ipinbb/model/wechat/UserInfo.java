/*
 * Holds a user profile as parsed public fields, including an error code and message, and four
 * String key constants. Identity is defined by only four fields: openid, unionid, nickname and
 * headimgurl. Two objects that differ only in sex, location, privilege or the error fields are
 * therefore equal and hash alike. toString prints every field.
 */
package com.ralmelia.ipinbb.model.wechat;

import java.util.List;

/**
 * 用于保存用户信息
 */

public class UserInfo {
    public int errcode;
    public String errmsg;
    public String openid;
    public String unionid;
    // 普通用户昵称
    public String nickname;
    // 普通用户性别
    public int sex;
    // 普通用户个人资料填写的省份
    public String province;
    // 普通用户个人资料填写的城市
    public String city;
    // 国家
    public String country;
    // 用户头像
    public String headimgurl;
    // 用户特权信息
    public List<String> privilege;

    /**
     * Each constant's value is the same text as its name.
     */
    public static final String KEY_USER_OPENID = "KEY_USER_OPENID";
    public static final String KEY_USER_UNIONID = "KEY_USER_UNIONID";
    public static final String KEY_USER_NICKNAME = "KEY_USER_NICKNAME";
    public static final String KEY_USER_AVATAR = "KEY_USER_AVATAR";

    /**
     * The getClass test means an instance of a subclass is never equal to a UserInfo. Each of the
     * four fields is compared null-safely, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInfo userInfo = (UserInfo) o;

        if (openid != null ? !openid.equals(userInfo.openid) : userInfo.openid != null)
            return false;
        if (unionid != null ? !unionid.equals(userInfo.unionid) : userInfo.unionid != null)
            return false;
        if (nickname != null ? !nickname.equals(userInfo.nickname) : userInfo.nickname != null)
            return false;
        return headimgurl != null ? headimgurl.equals(userInfo.headimgurl) : userInfo.headimgurl == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with a multiplier of 31 and uses 0 for null, so
        // equal objects get equal hashes. If all four fields are null, the result is 0.
        int result = openid != null ? openid.hashCode() : 0;
        result = 31 * result + (unionid != null ? unionid.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (headimgurl != null ? headimgurl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                ", openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", privilege=" + privilege +
                '}';
    }
}
