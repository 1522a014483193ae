/*
 * Click listener that passes a click to onSafeClick only if the same view has had no accepted
 * click in the last 1000 ms, with times tracked per view.
 */
package app.util;

import android.view.View;

import java.util.HashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public final HashMap<View, Long> lastClickTimes = new HashMap<>();

    @Override
    public void onClick(View v) {

        long now = System.currentTimeMillis();
        Long lastClickTime = lastClickTimes.get(v);

        // The gap must be strictly more than 1000 ms, so a click exactly 1000 ms after the last
        // accepted one is dropped.
        if (lastClickTime == null || now - lastClickTime > 1000) {

            lastClickTimes.put(v, now);
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
