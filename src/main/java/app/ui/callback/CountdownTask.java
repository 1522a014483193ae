/*
 * Counts down from 60 seconds, writing each value to ScSignUpActivity.countdownSeconds and
 * broadcasting it about once a second.
 */
package app.ui.callback;

import android.content.Intent;

import com.galnonex.xdz.activity.ScSignUpActivity;

import app.util.AppGlobals;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CountdownTask implements ObservableOnSubscribe<Integer> {

    public static final CountdownTask INSTANCE = new CountdownTask();

    public CountdownTask() {
    }

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) throws InterruptedException {
        int seconds = 60;
        while (true) {
            ScSignUpActivity.countdownSeconds = seconds;
            // The stored value reaches -1 before the method returns, so 61 broadcasts go out, one
            // for each value from 60 down to 0.
            if (seconds < 0) return;
            AppGlobals.application.sendBroadcast(new Intent("intent_key1").putExtra("intent_key0", ScSignUpActivity.countdownSeconds));
            Thread.sleep(1000);
            // The next value is read back from the static field, so any code that changes
            // countdownSeconds during the sleep changes the sequence. Setting it to 0 makes the
            // next value -1, which ends the loop without a broadcast.
            seconds = ScSignUpActivity.countdownSeconds - 1;
        }
    }
}
