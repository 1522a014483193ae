package app.ui.callback;

import com.galnonex.xdz.activity.ScPaySuccessActivity;

public final class PaySuccessRunnable implements Runnable {
    public final ScPaySuccessActivity activity;

    public PaySuccessRunnable(ScPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run starts a new 3-to-0 countdown for this activity. PaySuccessCountdownObserver
        // receives the values.
        h.b.l_2.create(PaySuccessCountdownSource.INSTANCE).subscribeOn(h.b.h0.a.d).observeOn(h.b.x.a.a.a()).subscribe(new PaySuccessCountdownObserver(this.activity));
    }
}
