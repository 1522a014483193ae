/*
 * Picker callback that maps the first wheel's chosen index to an entry of the car list and hands
 * that CarsInfoBean to the activity.
 */
package app.insurance.listeners;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;
import com.galnonex.xdz.network.bean.CarsInfoBean;

import java.util.List;

/**
 * Holds the activity and the car list given to the picker options; the car picked in the wheel
 * becomes the form's car.
 */
public final class CarSelectListener implements OnOptionsSelectListener {
    public final SubmitOrderActivity activity;
    /**
     * A raw list: its entries must be CarsInfoBean, in the same order as the picker's rows, or the
     * cast or the index goes wrong.
     */
    public final List cars;

    public CarSelectListener(SubmitOrderActivity activity, List cars) {
        this.activity = activity;
        this.cars = cars;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Only options1 is used, so picking the third row gives cars.get(2); the other wheels'
        // indexes are ignored.
        activity.setCarInfo((CarsInfoBean) cars.get(options1));
    }
}
