/*
 * Plain data holder with five public int fields and one String field, and no behavior.
 */
package com.ralmelia.ipinbb.model;

/**
 * 用于用户首页
 */

public class UserHomeInfo {
    public int order_pay;
    public int order_deliver;
    public int order_send;
    public int order_complete;
    public int order_group;
    public String mobile;
}
