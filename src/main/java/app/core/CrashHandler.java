/*
 * Keeps one shared handler that logs a thread's uncaught exception under the tag CrashHandler,
 * then passes it on to whatever handler is stored in defaultHandler.
 */
package app.core;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), throwable);
        // Skipping itself prevents endless recursion if this handler was recorded as its own
        // predecessor; with no predecessor the exception is only logged.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
