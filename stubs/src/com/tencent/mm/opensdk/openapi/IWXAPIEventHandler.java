/*
 * Stand-in for the WeChat open SDK (a sign-in and payment service, plain stand-in): receives
 * WeChat's answers in the app's entry activities.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
