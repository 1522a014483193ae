/*
 * Builds and shows a new call dialog for the service number fixed in the code on each click.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsuranceInfoActivity;

import app.ui.diagnose.DialogFactory;

/**
 * 服务电话点击监听器
 */
public final class ServicePhoneClickListener implements View.OnClickListener {
    public final InsuranceInfoActivity activity;

    public ServicePhoneClickListener(InsuranceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DialogFactory.showCallDialog(activity, "012345678").show();
    }
}
