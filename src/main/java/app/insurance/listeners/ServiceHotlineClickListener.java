/*
 * On click, shows DialogFactory's call dialog for a fixed hotline number. It differs from
 * CustomerServiceClickListener only in the number.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity;

import java.util.Objects;

import app.ui.diagnose.DialogFactory;

/**
 * 客服热线点击监听器
 *
 * @see DialogFactory#showCallDialog
 */
public final class ServiceHotlineClickListener implements View.OnClickListener {

    public final InsuranceHomePageActivity activity;

    public ServiceHotlineClickListener(InsuranceHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Fails with a NullPointerException before the dialog is built if the listener has no
        // activity.
        Objects.requireNonNull(activity);
        DialogFactory.showCallDialog(activity, "400-000-0000").show();
    }
}
