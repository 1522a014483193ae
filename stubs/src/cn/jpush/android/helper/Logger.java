/*
 * Stand-in for the JPush SDK (a push service, not on any registry): the SDK's log helper. Each
 * method forwards to android.util.Log with the same tag and message.
 */
package cn.jpush.android.helper;

import android.util.Log;

/**
 * Static logging calls that forward to {@link Log}.
 */
public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
