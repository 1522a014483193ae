/*
 * Starts the sign-up result countdown. CountdownSource's sleeping loop runs on an IO thread, and
 * its values reach a CountdownObserver for the activity on the main thread. Each run starts a new,
 * separate countdown.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScSignUpResultActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SignUpCountdownTask implements Runnable {
    public final ScSignUpResultActivity activity;

    @Override
    public final void run() {
        Observable.create(CountdownSource.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownObserver(activity));
    }

    public SignUpCountdownTask(ScSignUpResultActivity activity) {
        this.activity = activity;
    }
}
