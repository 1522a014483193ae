/*
 * Runnable for a worker thread. It prepares a looper, publishes a Handler in HandlerHolder, then
 * runs the loop.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public final class HandlerThreadTask implements Runnable {

    public static final HandlerThreadTask INSTANCE = new HandlerThreadTask();

    @Override
    public final void run() {
        Looper.prepare();
        // The Handler binds to this thread's looper, so it is created after prepare. notifyAll
        // then wakes threads waiting on HandlerHolder.class for it.
        synchronized (HandlerHolder.class) {
            HandlerHolder.workerHandler = new Handler();
            HandlerHolder.class.notifyAll();
        }
        Looper.loop();
    }
}
