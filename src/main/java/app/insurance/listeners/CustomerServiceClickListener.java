/*
 * On click, shows DialogFactory's call dialog for a fixed customer service number on the home page
 * activity.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity;

import java.util.Objects;

import app.ui.diagnose.DialogFactory;

public final class CustomerServiceClickListener implements View.OnClickListener {

    public final InsuranceHomePageActivity activity;

    public CustomerServiceClickListener(InsuranceHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Fails fast with a NullPointerException if the listener was built without an activity,
        // before any dialog is created.
        Objects.requireNonNull(activity);
        DialogFactory.showCallDialog(activity, "0755-95518").show();
    }
}
