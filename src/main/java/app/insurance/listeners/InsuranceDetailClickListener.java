/*
 * Opens the submit-order screen for the policy shown on the insurance-info screen, passing the
 * bean's order number as the "sn" extra. The bean is fixed when the listener is created, so every
 * click uses that policy.
 */
package app.insurance.listeners;

import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.activity.insurance.InsuranceInfoActivity;
import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;
import com.galnonex.xdz.network.bean.SocoInsuranceDetailBean;

/**
 * 保单详情点击监听器
 */
public class InsuranceDetailClickListener implements View.OnClickListener {
    public final InsuranceInfoActivity activity;
    public final SocoInsuranceDetailBean bean;

    public InsuranceDetailClickListener(InsuranceInfoActivity activity, SocoInsuranceDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity((new Intent(activity, SubmitOrderActivity.class))
                .putExtra("sn", bean.getOrderno()));
    }
}
