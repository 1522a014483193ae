/*
 * Stand-in for the WeChat open SDK (a sign-in and payment service, plain stand-in): WeChat's
 * answer, handed back to the app's entry activity.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
