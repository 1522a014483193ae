/*
 * Fills the submit-order screen from a continue-insurance reply. It builds a fresh policy bean
 * from the reply's ID card, name and mobile number and shows it. It then takes the reply's car
 * info, copies the car type code and frame number into it, and passes it to setCarInfo.
 */
package app.insurance.listeners;

import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;
import com.galnonex.xdz.network.bean.SocoInsuranceContinueInsuranceBean;
import com.galnonex.xdz.network.bean.SocoInsurancePolicyBean;

import app.net.service.ApiSubscriber;
import app.util.DialogUtils;

public class ContinueInsuranceCallback extends ApiSubscriber<SocoInsuranceContinueInsuranceBean> {
    public final SubmitOrderActivity activity;

    public ContinueInsuranceCallback(SubmitOrderActivity activity) {
        this.activity = activity;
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
    public void onSuccess(SocoInsuranceContinueInsuranceBean result) {
        if (result != null) {
            // A new bean replaces any earlier policyInfo, so values held only in the earlier bean
            // are not carried over.
            activity.policyInfo = new SocoInsurancePolicyBean();
            activity.policyInfo.setIdCard(result.getIdCard());
            activity.policyInfo.setUserName(result.getUserName());
            activity.policyInfo.setUserPhoneNum(result.getUserMobile());
            activity.fillUserInfo(activity.policyInfo);
            activity.carInfo = result.getCarsInfo();
            // setCarInfo still runs when the reply has no car info, and it receives null.
            if (activity.carInfo != null) {
                activity.carInfo.carTypeCode=result.getCarTypeCode();
                activity.carInfo.carFrameNumber=result.getCarFrameNumber();
            }
            activity.setCarInfo(activity.carInfo);
        }
    }
}
