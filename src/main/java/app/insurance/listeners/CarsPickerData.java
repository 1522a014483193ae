package app.insurance.listeners;

import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;

import java.util.List;

/**
 * Holds the activity and the car list given to the picker options.
 */
public final class CarsPickerData {
    public final SubmitOrderActivity activity;
    public final List cars;

    public CarsPickerData(SubmitOrderActivity activity, List cars) {
        this.activity = activity;
        this.cars = cars;
    }
}
