package app.util;

import android.os.Handler;

/**
 *
 * 句柄持有類
 */

public class HandlerHolder {

    public static Handler mainHandler;
    public static Thread workerThread;
    /**
     * Set by HandlerThreadTask once its thread has prepared a looper; ScApplication waits for it.
     */
    public static Handler workerHandler;

}
