/*
 * Drives the sign-up result countdown. It hands its subscription to the activity and shows each
 * tick in the label; when the stream completes, it opens login and closes the screen.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScSignUpResultActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

public class CountdownObserver implements Observer {
    public final ScSignUpResultActivity activity;

    public CountdownObserver(ScSignUpResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.countdown = d;
    }

    @Override
    public void onNext(Object t) {
        Integer count = (Integer) t;
        // A tick of 5 shows as "(5s)".
        activity.countDownText.setText(MessageFormat.format("({0}s)", count));
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        this.activity.navigateToLogin();
        this.activity.finish();
    }
}
