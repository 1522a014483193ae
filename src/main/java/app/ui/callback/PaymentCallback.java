/*
 * Starts a membership upgrade payment from the server's JSON reply, which Gson parses into the
 * bean for the payment type chosen at construction. For the Alipay type, the sign goes to
 * PayTaskRunnable on a new thread. For WeChat, a PayReq is built from the reply and sent through a
 * freshly created and registered IWXAPI. Any other type does nothing.
 */
package app.ui.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galnonex.xdz.activity.ScUpgradeVipActivity;
import com.galnonex.xdz.network.bean.ScWechatPayBean;
import com.galnonex.xdz.network.bean.ScZhifubaoBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.service.ApiSubscriber;

/**
 * 支付回调处理
 *
 * <p>根据支付方式（"1" 微信 / "2" 支付宝）调用对应 SDK 发起支付。
 */
public class PaymentCallback extends ApiSubscriber<JsonElement> {
    public final ScUpgradeVipActivity activity;
    public final String payType;

    public PaymentCallback(ScUpgradeVipActivity activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(JsonElement result) {
        // payType must be non-null, because a switch on a null String throws a
        // NullPointerException.
        switch (payType) {
            case "2": {
                ScZhifubaoBean bean = new Gson().fromJson(result, ScZhifubaoBean.class);
                String sign = bean.getSign();
                PayTaskRunnable runnable = new PayTaskRunnable(this, sign);
                // The payment step runs on its own thread, not on the thread that delivers
                // onSuccess.
                new Thread(runnable).start();
                break;
            }
            case "1": {
                ScWechatPayBean bean = new Gson().fromJson(result, ScWechatPayBean.class);
                // A new API instance is created and registered on every WeChat payment rather than
                // kept on the activity.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                PayReq payReq = new PayReq();
                // All PayReq fields, including sign, are copied unchanged from the reply.
                payReq.appId = bean.getAppid();
                payReq.partnerId = bean.getPartnerid();
                payReq.prepayId = bean.getPrepayid();
                payReq.packageValue = bean.getPackage();
                payReq.nonceStr = bean.getNoncestr();
                payReq.timeStamp = bean.getTimestamp();
                payReq.sign = bean.getSign();
                api.sendReq(payReq);
                break;
            }
            default:
                break;
        }
    }

}
