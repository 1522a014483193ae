/*
 * Emits the payment-success countdown values 3, 2, 1 and 0, one per second, and then completes.
 */
package app.ui.callback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PaySuccessCountdownSource implements ObservableOnSubscribe {
    public static final PaySuccessCountdownSource INSTANCE = new PaySuccessCountdownSource();

    public PaySuccessCountdownSource() {
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws InterruptedException {
        int secondsRemaining = 3;
        while (secondsRemaining >= 0) {
            emitter.onNext(secondsRemaining);
            secondsRemaining--;
            // The sleep blocks the subscribing thread, so this source must run off the main
            // thread. It also waits one more second after emitting 0 before it completes.
            Thread.sleep(1000);
        }
        emitter.onComplete();
    }
}
