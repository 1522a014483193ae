/*
 * On click, opens the insurance list screen through the home page activity's openActivity.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity;
import com.galnonex.xdz.activity.insurance.InsuranceListActivity;

import java.util.Objects;

public final class OpenInsuranceListClickListener implements View.OnClickListener {

    public final InsuranceHomePageActivity activity;

    public OpenInsuranceListClickListener(InsuranceHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Throws a NullPointerException at click time if no activity was given, rather than inside
        // openActivity.
        Objects.requireNonNull(activity);
        activity.openActivity(InsuranceListActivity.class);
    }
}
