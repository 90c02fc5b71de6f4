/*
 * Plain holder of seven String fields for a payment request. toString prints all of them.
 */
package com.ralmelia.ipinbb.model.wechat;

/**
 * 微信支付信息
 */
public class PayInfo {

    public String appPackage;

    public String appid;

    public String noncestr;

    public String partnerid;

    public String prepayid;

    /**
     * toString includes sign, so logging the object prints the signature in clear text.
     */
    public String sign;

    public String timestamp;

    @Override
    public String toString() {
        return "PayInfo{" +
                "appPackage='" + appPackage + '\'' +
                ", appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
