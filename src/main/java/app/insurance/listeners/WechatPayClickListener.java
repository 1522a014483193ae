/*
 * Starts a WeChat payment for the current insurance order. A click requests a WeChat order for the
 * activity's serialNo through DialogRequest. The inline subscriber copies the reply's fields into
 * a PayReq and sends it through the activity's wxApi, first recording the serial number and the
 * formatted order start time on the activity.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;
import com.galnonex.xdz.network.bean.CreateWechatOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.util.DialogUtils;

public class WechatPayClickListener implements View.OnClickListener {
    public final InsurancePayConfirmActivity activity;

    public WechatPayClickListener(InsurancePayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new DialogRequest<>(activity, ApiClient.getService().createWechatOrder(activity.serialNo), new ApiSubscriber<CreateWechatOrderBean>() {
            @Override
            public void dismiss() {
                DialogUtils.dismissSafely(activity.loadingDialog);
            }

            @Override
            public void show() {
                activity.loadingDialog.show();
            }

            @Override
            public void onSuccess(CreateWechatOrderBean result) {
                // A null reply sends nothing and leaves lastInput and cachedSn unchanged.
                if (result != null) {
                    // Every PayReq field, including sign, comes unchanged from the same-named
                    // reply field. extData is the only value set locally.
                    PayReq req = new PayReq();
                    req.appId = result.getAppid();
                    req.partnerId = result.getPartnerid();
                    req.prepayId = result.getPrepayid();
                    req.packageValue = result.getPackage();
                    req.nonceStr = result.getNoncestr();
                    req.timeStamp = result.getTimestamp();
                    req.sign = result.getSign();
                    //保险支付标识
                    req.extData = "insurance";
                    // Both values are written before sendReq, so they are already in place when
                    // the payment app is opened.
                    activity.lastInput=activity.serialNo;
                    activity.cachedSn=activity.formatTime(result.getOrderStartTime());

                    activity.wxApi.sendReq(req);
                }
            }
        }).execute();
    }
}
