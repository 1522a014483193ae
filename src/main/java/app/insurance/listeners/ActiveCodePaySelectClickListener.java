/*
 * Switches the pay-confirm screen to activation-code payment: the third icon shows its selected
 * image, the WeChat and Alipay icons their normal ones, and the barcode input becomes visible.
 * Submit is enabled with a new ConfirmPayClickListener only if that input already holds text;
 * otherwise it is disabled with no listener.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;

/**
 * 激活码支付选中点击监听器
 */
public final class ActiveCodePaySelectClickListener implements View.OnClickListener {
    public final InsurancePayConfirmActivity activity;

    public ActiveCodePaySelectClickListener(InsurancePayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.secondIcon.setImageResource(R.drawable.icon_alipay_normal);
        activity.thirdIcon.setImageResource(R.drawable.icon_activecode_pay_clicked);
        activity.firstIcon.setImageResource(R.drawable.icon_wechatpay_normal);
        activity.barcodeInput.setVisibility(View.VISIBLE);
        if (activity.barcodeInput.getText().length() > 0) {
            activity.setSubmitEnabled(true, new ConfirmPayClickListener(activity));
        } else {
            activity.setSubmitEnabled(false, null);
        }
    }
}
