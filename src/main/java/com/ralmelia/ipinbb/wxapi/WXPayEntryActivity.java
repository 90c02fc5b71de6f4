package com.ralmelia.ipinbb.wxapi;

/**
 * Opened by WeChat with its answer to a payment; hands the PayResp on like WXEntryActivity.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
