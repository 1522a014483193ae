/*
 * Runs an Alipay payment for the given order string and hands the result map to the charge
 * activity's payHandler as a message. payV2 waits for the payment to finish, so the result goes
 * back through the Handler instead of being returned.
 */
package app.simcard;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;

import java.util.Map;

public final class AlipayPaymentRunnable implements Runnable {

    public final SocoSimcardChargeActivity owner;
    public final String orderInfo;

    public AlipayPaymentRunnable(SocoSimcardChargeActivity owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        Map<String, String> result = new PayTask(owner).payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = SocoSimcardChargeActivity.PayResultHandler.MESSAGE_WHAT;
        msg.obj = result;
        owner.payHandler.sendMessage(msg);
    }

}
