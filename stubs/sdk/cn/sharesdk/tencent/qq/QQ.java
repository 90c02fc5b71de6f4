// Stand-in for ShareSDK (not served): the platform's name.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";
}
