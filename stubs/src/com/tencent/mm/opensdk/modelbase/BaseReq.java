/*
 * Stand-in for the WeChat open SDK (a sign-in and payment service, plain stand-in): a request
 * sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
