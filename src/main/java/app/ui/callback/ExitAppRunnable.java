/*
 * Shared runnable that ends the app: it finishes every tracked activity, then kills its own
 * process, with System.exit(0) afterwards.
 */
package app.ui.callback;

import app.util.ActivityStack;

public final class ExitAppRunnable implements Runnable {
    public static final ExitAppRunnable INSTANCE = new ExitAppRunnable();

    @Override
    public final void run() {
        ActivityStack.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
