/*
 * Converts dp to pixels by the display density, rounding to the nearest pixel.
 */
package app.overlay;

import android.content.Context;

public class OverlayUtils {

    public static int dpToPx(int dp, Context context) {
        // For example, 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
