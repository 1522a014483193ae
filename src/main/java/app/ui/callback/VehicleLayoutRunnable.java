/*
 * Lays out the vehicle-management history panels from measured heights and records the history
 * layout's top margin as lastOffset.
 */
package app.ui.callback;

import android.view.ViewGroup;

import com.galnonex.xdz.activity.ScVehicleManageActivity;

public final class VehicleLayoutRunnable implements Runnable {
    public final ScVehicleManageActivity activity;

    public VehicleLayoutRunnable(ScVehicleManageActivity vehicleManageActivity) {
        this.activity = vehicleManageActivity;
    }

    @Override
    public final void run() {
        // Heights are zero until layout has run, so this runnable must run after layout.
        int availableHeight = this.activity.rootLayout.getHeight() - this.activity.titleBar.getHeight();
        this.activity.historyContainer.getLayoutParams().height = availableHeight - (this.activity.imageSize + this.activity.imageSize);
        this.activity.historyContainer.requestLayout();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.activity.historyLayout.getLayoutParams();
        // Example: root 2000, title 200, pagePadding 40 and peekGap 100 give 1800 available and a
        // top margin of 1660; with imageSize 300 the container height is 1200.
        params.topMargin = (availableHeight - this.activity.pagePadding) - this.activity.peekGap;
        this.activity.lastOffset = params.topMargin;
        this.activity.historyLayout.requestLayout();
    }
}
