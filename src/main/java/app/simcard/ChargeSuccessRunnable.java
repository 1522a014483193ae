/*
 * A stateless Runnable that ends the SIM card charge flow: it toasts the text the charge screen
 * left in payMessage and unwinds the activity stack to the car list screen.
 */
package app.simcard;

import com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;

import app.util.ActivityStack;
import app.util.ViewUtils;

public final class ChargeSuccessRunnable implements Runnable {

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final ChargeSuccessRunnable instance = new ChargeSuccessRunnable();

    @Override
    public final void run() {
        // Reads the static payMessage when run executes, so the charge screen must set it before
        // this runs.
        ViewUtils.showToast(SocoSimcardChargeActivity.payMessage);
        // Shows the payment message, then drops screens back to the car list.
        ActivityStack.popUntil(SocoSimcardCarlistActivity.class, false);
    }

}
