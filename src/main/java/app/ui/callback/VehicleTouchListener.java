/*
 * Toggles the vehicle history panel on each touch-down on the view and consumes that event.
 */
package app.ui.callback;

import android.view.MotionEvent;
import android.view.View;

import com.galnonex.xdz.activity.ScVehicleManageActivity;

/**
 * 车辆管理
 */
public final class VehicleTouchListener implements View.OnTouchListener {
    public final ScVehicleManageActivity activity;

    public VehicleTouchListener(ScVehicleManageActivity vehicleManageActivity) {
        this.activity = vehicleManageActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ScVehicleManageActivity vehicleManageActivity = this.activity;
        // Only ACTION_DOWN toggles the panel. Moves and the final up return false, so one tap
        // toggles the panel once.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        vehicleManageActivity.toggleHistoryPanel();
        return true;
    }
}
