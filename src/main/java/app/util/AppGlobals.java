/*
 * Process-wide static values; ActivityStack falls back to application as its launch context.
 */
package app.util;

import android.app.Application;

public class AppGlobals {
    public static Application application;
    public static int buildCode;
    public static String channel;
}
