/*
 * Stores the fetched policy on the submit-order screen and fills the user fields when the policy
 * is not null.
 */
package app.insurance.listeners;

import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;
import com.galnonex.xdz.network.bean.SocoInsurancePolicyBean;

import app.net.service.ApiSubscriber;
import app.util.DialogUtils;

/**
 * 保单信息回调处理，接收用户保单信息并填充提交页面
 */
public class PolicyCallback extends ApiSubscriber<SocoInsurancePolicyBean> {
    public final SubmitOrderActivity activity;

    public PolicyCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        // selectedType counts the requests that share the loading dialog. show adds one, and
        // dismiss subtracts one and hides the dialog only at zero or below. Example: two requests
        // raise it to 2, the first dismiss leaves 1 and keeps the dialog, and the second brings it
        // to 0 and hides it.
        if(--activity.selectedType <= 0) DialogUtils.dismissSafely(activity.loadingDialog);
    }

    @Override
    public void show() {
        activity.selectedType++;
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(SocoInsurancePolicyBean result) {
        // A null result still overwrites policyInfo, clearing any earlier value.
        activity.policyInfo = result;
        if (activity.policyInfo != null) activity.fillUserInfo(activity.policyInfo);
    }
}
