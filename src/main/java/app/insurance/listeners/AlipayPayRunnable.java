/*
 * Runs the Alipay SDK payment for one order and hands the outcome back to the pay-confirm
 * activity, reached through parent.outer.activity. PayTask.payV2 blocks until the payment flow
 * ends, so this runnable is meant for a background thread. The result map gets the formatted start
 * time and the activity's serialNo added, then goes to resultHandler as message 0.
 */
package app.insurance.listeners;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class AlipayPayRunnable implements Runnable {
    public final AlipayClickListener.PayCallback parent;
    public final String payInfo;
    public final String startTime;

    public AlipayPayRunnable(AlipayClickListener.PayCallback parent, String payInfo, String startTime) {
        this.parent = parent;
        this.payInfo = payInfo;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        Map<String, String> map = (new PayTask(parent.outer.activity)).payV2(payInfo, true);
        map.put("orderStartTime", this.parent.outer.activity.formatTime(startTime));
        map.put("order", this.parent.outer.activity.serialNo);
        Message message = new Message();
        message.what = 0;
        message.obj = map;
        parent.outer.activity.resultHandler.sendMessage(message);
    }
}
