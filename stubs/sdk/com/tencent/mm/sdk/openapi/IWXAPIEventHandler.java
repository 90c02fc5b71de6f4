// Stand-in for the WeChat SDK (not served): what the app's wxapi activities implement.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    /**
     * No onReq here, unlike the WeChat SDK's handler.
     */
    void onResp(BaseResp resp);
}
