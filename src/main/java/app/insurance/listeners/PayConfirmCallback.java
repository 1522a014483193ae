/*
 * Takes the order serial number returned after a new order is submitted and opens the pay confirm
 * screen with the policy holder, car and serial number. The name, ID card, car info and frame
 * number come in through the constructor. They are therefore the values held when the request was
 * made, not the form contents when the reply arrives.
 */
package app.insurance.listeners;

import android.content.Intent;

import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;
import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;
import com.galnonex.xdz.network.bean.CarsInfoBean;
import com.galnonex.xdz.network.bean.SocoInsurancePolicyBean;

import app.net.service.ApiSubscriber;
import app.util.DialogUtils;

/**
 * 订单提交回调，成功后跳转支付确认页
 */
public class PayConfirmCallback extends ApiSubscriber<String> {
    public final SubmitOrderActivity activity;
    public final String userName;
    public final String idCard;
    public final CarsInfoBean carInfo;
    public final String frameNumber;

    /**
     * carInfo must be non-null, because onSuccess writes its frame number without a check.
     */
    public PayConfirmCallback(SubmitOrderActivity activity, String userName, String idCard, CarsInfoBean carInfo, String frameNumber) {
        this.activity = activity;
        this.userName = userName;
        this.idCard = idCard;
        this.carInfo = carInfo;
        this.frameNumber = frameNumber;
    }

    @Override
    public void dismiss() {
        DialogUtils.dismissSafely(activity.loadingDialog);
    }

    @Override
    public void show() {
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String sn) {
        // A null serial number opens nothing.
        if (sn != null) {
            Intent intent = new Intent(activity, InsurancePayConfirmActivity.class);
            // Name, ID card and frame number are written into the shared objects before they are
            // put into the intent. The activity's own policyInfo keeps these values; with no stored
            // holder it starts empty.
            if (activity.policyInfo == null) activity.policyInfo = new SocoInsurancePolicyBean();
            activity.policyInfo.setUserName(userName);
            activity.policyInfo.setIdCard(idCard);
            intent.putExtra("user", activity.policyInfo);
            // Unlike the continue path, no "continue" extra is added, so the receiving screen gets
            // whatever default it reads for that key.
            carInfo.carFrameNumber = frameNumber;
            intent.putExtra("car", carInfo);
            intent.putExtra("sn", sn);
            activity.startActivity(intent);
        }
    }
}
