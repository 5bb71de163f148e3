// Stand-in for the WeChat pay SDK (always unpaid: WeChat is never available), written from this app's calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to WeChat; false when it was not sent. */
    boolean sendReq(BaseReq req);
}
