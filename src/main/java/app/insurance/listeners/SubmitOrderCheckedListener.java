/*
 * Recomputes the submit-order button state whenever a bound checkbox changes. The changed button
 * and its new value are ignored; updateSubmitState takes no arguments, so it reads what it needs
 * from the activity.
 */
package app.insurance.listeners;

import android.widget.CompoundButton;

import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;

/**
 * 勾选状态改变时刷新提交订单按钮
 */
public final class SubmitOrderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SubmitOrderActivity activity;

    public SubmitOrderCheckedListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateSubmitState();
    }
}
