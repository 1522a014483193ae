/*
 * Starts an Alipay payment for the current insurance order. A click requests an order for the
 * activity's serialNo through DialogRequest. PayCallback then hands the returned signature and
 * order start time to AlipayPayRunnable on a new thread, and its show and dismiss overrides manage
 * the confirm activity's loading dialog.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;
import com.galnonex.xdz.network.bean.SocoInsuranceAlipayBean;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.util.DialogUtils;

public class AlipayClickListener implements View.OnClickListener {
    public final InsurancePayConfirmActivity activity;

    public AlipayClickListener(InsurancePayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // serialNo is read at click time, so each click requests an order for whatever serial
        // number the activity holds at that moment.
        new DialogRequest<>(activity, ApiClient.getService().createAlipayOrder(activity.serialNo), new PayCallback()).execute();
    }

    /**
     * Receives the Alipay order and starts the payment; AlipayPayRunnable reaches the activity
     * through outer.
     */
    public class PayCallback extends ApiSubscriber<SocoInsuranceAlipayBean> {
            public final AlipayClickListener outer = AlipayClickListener.this;

            @Override
            public void dismiss() {
                DialogUtils.dismissSafely(activity.loadingDialog);
            }

            @Override
            public void show() {
                activity.loadingDialog.show();
            }

            @Override
            public void onSuccess(SocoInsuranceAlipayBean result) {
                String sign = result.getSign();
                String orderStartTime = result.getOrderStartTime();
                AlipayPayRunnable runnable=new AlipayPayRunnable(this,sign,orderStartTime);
                // The payment step runs on its own thread, not on the thread that delivers
                // onSuccess.
                new Thread(runnable).start();
            }
    }
}
