/*
 * Stand-in for the WeChat open SDK (a sign-in and payment service, plain stand-in): the answer
 * to a payment request.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String extData;
}
