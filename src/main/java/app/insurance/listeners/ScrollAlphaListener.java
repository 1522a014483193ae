/*
 * Fades the pay-confirm logo as the scroll view moves down, from fully opaque at the top to fully
 * transparent at 250 pixels of scroll.
 */
package app.insurance.listeners;

import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;
import com.galnonex.xdz.ui.MyScrollView;

/**
 *  透明度改变监听器
 */
public final class ScrollAlphaListener implements MyScrollView.OnScrollListener {
    public final InsurancePayConfirmActivity activity;
    private final static int threshold = 250;
    public ScrollAlphaListener(InsurancePayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollY(int scrollY) {
        // The fade is linear: scrollY 0 gives 1, scrollY 100 gives 150/250 = 0.6, and 250 or more
        // gives 0 after the clamp.
        int offset = threshold - scrollY;
        float alpha = offset / (float)threshold;
        activity.logoImage.setAlpha(alpha < 0 ? 0 : alpha);
    }
}
