/*
 * Switches the pay-confirm screen to WeChat Pay: the first icon shows its selected image while the
 * Alipay and activation-code icons revert, the barcode input is hidden, and submit is enabled with
 * a new WechatPayClickListener whatever that input holds.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;

/**
 * 微信支付选中监听器
 */
public final class WechatPaySelectClickListener implements View.OnClickListener {
    public final InsurancePayConfirmActivity activity;

    public WechatPaySelectClickListener(InsurancePayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.secondIcon.setImageResource(R.drawable.icon_alipay_normal);
        activity.thirdIcon.setImageResource(R.drawable.icon_activecode_pay_normal);
        activity.firstIcon.setImageResource(R.drawable.icon_wechatpay_clicked);
        activity.barcodeInput.setVisibility(View.INVISIBLE);
        activity.setSubmitEnabled(true, new WechatPayClickListener(activity));
    }
}
