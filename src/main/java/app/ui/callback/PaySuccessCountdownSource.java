package app.ui.callback;

import h.b.n_2;
import h.b.o_2;

public final class PaySuccessCountdownSource implements o_2 {
    public static final PaySuccessCountdownSource INSTANCE = new PaySuccessCountdownSource();

    public PaySuccessCountdownSource() {
    }

    @Override
    public final void a(n_2 emitter) throws InterruptedException {
        // Emits 3, 2, 1 and 0 a second apart. It completes about four seconds after starting,
        // because it also sleeps after 0.
        int secondsRemaining = 3;
        while (secondsRemaining >= 0) {
            emitter.onNext(secondsRemaining);
            secondsRemaining--;
            Thread.sleep(1000);
        }
        emitter.onComplete();
    }
}
