/*
 * Lets another view act as a tap on the activity's second insurance checkbox by forwarding its
 * click.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;

/**
 * 将点击转发给第二个保险勾选框
 */
public final class SecondToggleProxyClickListener implements View.OnClickListener {
    public final SubmitOrderActivity activity;

    public SecondToggleProxyClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // performClick toggles the checkbox and fires its listeners, just as tapping it directly
        // would.
        activity.insuranceToggle2.performClick();
    }
}
