/*
 * Forwards a click to the first insurance toggle through performClick, so that toggle changes
 * state and runs its own listeners as if it had been tapped directly.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;

/**
 * 将点击转发给第一个保险勾选框
 */
public final class SubmitOrderRadioProxyClickListener implements View.OnClickListener {
    public final SubmitOrderActivity activity;

    public SubmitOrderRadioProxyClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.insuranceToggle1.performClick();
    }
}
