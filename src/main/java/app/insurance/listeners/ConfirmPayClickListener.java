/*
 * On click, passes the text in the activity's barcode input and its serialNo to the static
 * submitActivationCode.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;

/**
 * 支付确认点击监听器
 *
 * <p>读取输入框内容，连同订单号一起提交确认。
 *
 * @see InsurancePayConfirmActivity#submitActivationCode
 */
public class ConfirmPayClickListener implements View.OnClickListener {

    public final InsurancePayConfirmActivity activity;

    public ConfirmPayClickListener(InsurancePayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The input is passed as typed, with no trimming or empty check here, so an empty field is
        // submitted as an empty string.
        InsurancePayConfirmActivity.submitActivationCode(activity,activity.barcodeInput.getText().toString(),this.activity.serialNo);

    }
}
