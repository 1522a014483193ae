/*
 * Stand-in for the WeChat open SDK (a sign-in and payment service, plain stand-in). It plays an
 * installed WeChat, signed in to one account, that answers at once: a sign-in request gets a fresh
 * one-time code that names the account ("<account>.<nonce>"), delivered to
 * <package>.wxapi.WXEntryActivity; a payment gets an unpaid answer (user cancelled), delivered
 * to <package>.wxapi.WXPayEntryActivity. Only a test's own call to setPayErrCode changes that. A
 * paid answer comes after WeChat's notice to the merchant's server, sent from another thread as
 * WeChat is another process: a POST to the notify_url of the request's package that names its
 * prepay id.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

import payservice.PaymentNotice;

public class WXAPIFactory {

    private static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** The WeChat account signed in on this phone. */
    private static final String ACCOUNT = "wxid_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    /** For tests: the errCode that the next payments answer with. */
    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here, unlike the WeChat SDK, which uses it to verify the WeChat
     * app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here; the WeChat SDK reports whether the WeChat app is actually
                // installed on the device.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof SendAuth.Req) {
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .putExtra("_wxapi_type", 1)
                            .putExtra("_wxapi_code", ACCOUNT + "." + UUID.randomUUID().toString().replace("-", ""));
                } else if (req instanceof PayReq) {
                    PayReq pay = (PayReq) req;
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .putExtra("_wxapi_type", 5)
                            .putExtra("_wxapi_errcode", payErrCode)
                            .putExtra("_wxapi_extdata", pay.extData);
                    if (payErrCode == BaseResp.ErrCode.ERR_OK) {
                        new Thread(() -> {
                            PaymentNotice.send(PaymentNotice.fields(pay.packageValue).get("notify_url"), pay.prepayId);
                            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
                        }).start();
                        return true;
                    }
                } else {
                    return false;
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The extras read here are the ones this stub's sendReq writes, not those the
                // WeChat app sends, so only intents made by this stub reach the handler.
                int type = intent == null ? 0 : intent.getIntExtra("_wxapi_type", 0);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("_wxapi_code");
                    resp = auth;
                } else if (type == 5) {
                    PayResp pay = new PayResp();
                    pay.errCode = intent.getIntExtra("_wxapi_errcode", BaseResp.ErrCode.ERR_COMM);
                    pay.extData = intent.getStringExtra("_wxapi_extdata");
                    resp = pay;
                } else {
                    return false;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
