/*
 * Holds only the payment-success activity it was made for and passes control to it; what returning
 * home involves is decided there.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsurancePaySuccessActivity;

/**
 * 支付成功点击监听器
 */
public final class InsurancePaySuccessClickListener implements View.OnClickListener {
    public final InsurancePaySuccessActivity activity;

    public InsurancePaySuccessClickListener(InsurancePaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any click on the bound view calls backToHome.
        activity.backToHome();
    }
}
