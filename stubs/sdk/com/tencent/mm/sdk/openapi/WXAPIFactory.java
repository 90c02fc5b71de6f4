// Stand-in for the WeChat SDK and the WeChat app (neither can be had here). WeChat reports itself
// installed; a request is answered the way the WeChat app answers: it opens the app's own
// <package>.wxapi.WXEntryActivity (sign-in, with a fresh code) or WXPayEntryActivity (payment).
// A payment answers unpaid (errCode -2) unless a test's own call sets payErrCode to 0.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public final class WXAPIFactory {

    /** The answer to the next payments; only a test sets it. */
    public static int payErrCode = -2;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // Always true in this stub, while the WeChat SDK checks the phone for WeChat.
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent intent = new Intent().setClassName(context, context.getPackageName() + entry)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof PayReq) {
                    intent.putExtra("wx_err_code", payErrCode);
                } else {
                    // A sign-in always succeeds here with a random code, while WeChat lets the
                    // user refuse.
                    intent.putExtra("wx_err_code", 0).putExtra("wx_code", UUID.randomUUID().toString());
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("wx_err_code")) {
                    return false;
                }
                BaseResp resp;
                if (intent.hasExtra("wx_code")) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_code");
                    resp = auth;
                } else {
                    resp = new PayResp();
                }
                resp.errCode = intent.getIntExtra("wx_err_code", -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
