/*
 * Stateless countdown source shared through INSTANCE. The loop blocks the subscribing thread and
 * sleeps after every value, including 0, so completion comes about four seconds after subscribing.
 */
package app.ui.callback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CountdownSource implements ObservableOnSubscribe<Integer> {

    public static final CountdownSource INSTANCE = new CountdownSource();

    /** Emits 3, 2, 1, 0 one second apart, then completes. */
    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) throws InterruptedException {
        for (int i = 3; i >= 0; i--) {
            emitter.onNext(i);
            Thread.sleep(1000L);
        }
        emitter.onComplete();
    }
}
