/*
 * Switches the pay-confirm screen to Alipay: the second icon shows its selected image while the
 * WeChat and activation-code icons revert, the barcode input is hidden, and submit is enabled with
 * a new AlipayClickListener with no check on that input, unlike the activation-code case.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;

/**
 * 点击支付宝支付监听器
 */
public final class AlipaySelectClickListener implements View.OnClickListener {
    public final InsurancePayConfirmActivity activity;

    public AlipaySelectClickListener(InsurancePayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.secondIcon.setImageResource(R.drawable.icon_alipay_clicked);
        activity.thirdIcon.setImageResource(R.drawable.icon_activecode_pay_normal);
        activity.firstIcon.setImageResource(R.drawable.icon_wechatpay_normal);
        // INVISIBLE rather than GONE keeps the input's space in the layout, so the screen does not
        // shift when switching payment methods.
        activity.barcodeInput.setVisibility(View.INVISIBLE);
        activity.setSubmitEnabled(true, new AlipayClickListener(activity));
    }
}
