/*
 * Runs an Alipay payV2 call for the given order info and posts the result map to the activity's
 * payHandler as message 1001.
 */
package app.ui.callback;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class PayTaskRunnable implements Runnable {
    public final PaymentCallback callback;
    public final String orderInfo;

    public PayTaskRunnable(PaymentCallback callback, String orderInfo) {
        this.callback = callback;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        PaymentCallback callback = this.callback;
        // payV2 blocks until the payment flow ends, so this runnable belongs on a worker thread,
        // and the handler carries the result back.
        Map<String, String> result = new PayTask(callback.activity).payV2(this.orderInfo, true);
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = result;
        callback.activity.payHandler.sendMessage(msg);
    }
}
