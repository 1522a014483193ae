/*
 * Keeps the first child of the activity's content frame and its layout params. It registers a
 * KeyboardLayoutListener that resizes that child when the visible window height changes.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardAdjuster {

    public FrameLayout content;

    public View contentView;
    /**
     * It starts at 0, so the first layout pass with a nonzero visible height adjusts the child.
     */
    public int lastHeight;

    public FrameLayout.LayoutParams layoutParams;

    public KeyboardAdjuster(Activity activity) {
        this.content = activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));
        // These must be FrameLayout params; the listener sets their height directly.
        this.layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
