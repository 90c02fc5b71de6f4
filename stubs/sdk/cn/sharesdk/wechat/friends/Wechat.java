// Stand-in for ShareSDK (not served): the platform's name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";
}
