/*
 * Computes the submit-order content's top padding from the laid-out title and stores it as
 * scrollThreshold. It must run after layout, because getBottom returns 0 before then.
 */
package app.insurance.listeners;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;

import app.util.ViewUtils;

/**
 * 提交订单 padding runnable
 */
public final class SubmitOrderPaddingRunnable implements Runnable {
    public final SubmitOrderActivity activity;

    public SubmitOrderPaddingRunnable(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // For example, a title bottom of 600 px, a status bar of 72, dp55 = 165 and dp20 = 60 give
        // 600 - 72 - 165 + 60 = 423.
        activity.scrollThreshold = activity.titleText.getBottom() - ViewUtils.getStatusBarHeight(activity) -
                activity.getResources().getDimensionPixelSize(R.dimen.dp55) + activity.getResources().getDimensionPixelSize(R.dimen.dp20);
        activity.contentLayout.setPadding(0, activity.scrollThreshold, 0, 0);
    }
}
