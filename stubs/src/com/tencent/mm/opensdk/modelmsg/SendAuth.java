/*
 * Stand-in for the WeChat open SDK (a sign-in and payment service, plain stand-in): the sign-in
 * request and its answer, which carries a one-time code for the app's server.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
