/*
 * Refreshes the submit-order button each time a bound toggle changes. It uses neither the button
 * nor its new checked value, because updateSubmitState takes no arguments.
 */
package app.insurance.listeners;

import android.widget.CompoundButton;

import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;

/**
 * 改变提交订单按钮
 */
public final class SubmitOrderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SubmitOrderActivity activity;

    public SubmitOrderToggleListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateSubmitState();
    }
}
