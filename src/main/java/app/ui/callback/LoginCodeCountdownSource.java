/*
 * Counts a login-code timer down on the subscribing thread and shares each value with
 * ScLoginByCodeActivity through its static pendingCountdown and a broadcast. Thread.sleep blocks
 * that thread for a second per step, so it must not be subscribed on the main thread.
 */
package app.ui.callback;

import android.content.Intent;

import com.galnonex.xdz.activity.ScLoginByCodeActivity;

import app.util.AppGlobals;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LoginCodeCountdownSource implements ObservableOnSubscribe {
    public static final LoginCodeCountdownSource INSTANCE = new LoginCodeCountdownSource();

    public LoginCodeCountdownSource() {
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws InterruptedException {
        // Broadcasts 60 down to 0, once a second. Each next value is read back from
        // pendingCountdown, so changes made there take effect. It ends at -1.
        int i = 60;
        while (true) {
            ScLoginByCodeActivity.pendingCountdown = i;
            if (i >= 0) {
                AppGlobals.application.sendBroadcast(new Intent("intent_key0").putExtra("intent_key0", ScLoginByCodeActivity.pendingCountdown));
                Thread.sleep(1000);
                // Setting pendingCountdown to 0 during the sleep gives -1 next, which ends the
                // loop with no further broadcast.
                i = ScLoginByCodeActivity.pendingCountdown - 1;
            } else {
                return;
            }
        }
    }
}
