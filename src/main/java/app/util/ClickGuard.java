/*
 * Treats a call within 400 ms of the last accepted call as a fast click.
 */
package app.util;

public class ClickGuard {
    public static long lastClickTime;

    public static boolean isFastClick() {

        long now = System.currentTimeMillis();

        boolean isFastClick = (now - lastClickTime < 400);

        // Only accepted clicks move the time base: after a click accepted at 1000, calls at 1300
        // and 1450 return true and then false.
        if (!isFastClick) {

            lastClickTime = now;
        }
        return isFastClick;
    }
}
