/*
 * After a successful vehicle request, sets the home fragment's static needsReset flag. It then
 * reloads the management screen's bound vehicles, bind history, and user and device data.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScVehicleManageActivity;
import com.galnonex.xdz.fragment.ScHomeFragment;

import app.net.service.ApiSubscriber;

public class VehicleManageRefresher extends ApiSubscriber<String> {
    public final ScVehicleManageActivity activity;

    public VehicleManageRefresher(ScVehicleManageActivity scVehicleManageActivity) {
        this.activity = scVehicleManageActivity;
    }

    @Override
    public void onSuccess(String result) {
        refreshAll();
    }

    public void refreshAll() {
        ScHomeFragment.needsReset = true;
        this.activity.loadBoundVehicles();
        this.activity.loadBindHistory();
        this.activity.loadUserAndDevice();
    }
}
