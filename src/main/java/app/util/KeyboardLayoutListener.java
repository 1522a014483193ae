/*
 * On each layout pass, compares the visible window height with the root height minus any
 * navigation bar. When more than a quarter of that height is covered, it sets the content height
 * to fit the visible area.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardAdjuster adjuster;
    public final Activity activity;

    public KeyboardLayoutListener(KeyboardAdjuster adjuster, Activity activity) {
        this.adjuster = adjuster;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {

        Rect rect = new Rect();
        adjuster.contentView.getWindowVisibleDisplayFrame(rect);
        final int currentHeight = rect.bottom - rect.top;
        // The work is done only when the visible height has changed since the last pass.
        if (currentHeight != adjuster.lastHeight) {

            int rootHeight = adjuster.contentView.getRootView().getHeight();
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // A real size larger than the usable size means a navigation bar takes space
            boolean hasNavigationBar = realMetrics.widthPixels - metrics.widthPixels > 0
                    || realMetrics.heightPixels - metrics.heightPixels > 0;
            int adjustedHeight = rootHeight - (hasNavigationBar ? ViewUtils.getNavigationBarHeight(adjuster.contentView.getContext()) : 0);
            int reducedHeight = adjustedHeight - currentHeight;

            // Example: with adjusted 2000 and visible 1200, reduced 800 exceeds 500, so the height
            // becomes the status bar plus 1200; with visible 1900, reduced 100 keeps the height at
            // 2000.
            if (reducedHeight > adjustedHeight / 4) {
                adjuster.layoutParams.height = ViewUtils.getStatusBarHeight(adjuster.contentView.getContext()) + (adjustedHeight - reducedHeight);
            } else {
                adjuster.layoutParams.height = adjustedHeight;

            }
            // requestLayout applies the new height; lastHeight is stored afterwards so the next
            // pass compares against it.
            adjuster.contentView.requestLayout();
            adjuster.lastHeight = currentHeight;
        }
    }
}
