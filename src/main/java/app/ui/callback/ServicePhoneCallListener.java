/*
 * Click handler on the service map screen that shows DialogFactory's call dialog for the bound
 * service point. The phone number is read from the bean at click time, not when the listener is
 * built.
 */
package app.ui.callback;

import android.view.View;

import com.galnonex.xdz.activity.ScServiceMapActivity;
import com.galnonex.xdz.network.bean.SeServicePointBean;

import app.ui.diagnose.DialogFactory;

public final class ServicePhoneCallListener implements View.OnClickListener {
    public final ScServiceMapActivity activity;
    public final SeServicePointBean point;

    public ServicePhoneCallListener(ScServiceMapActivity activity, SeServicePointBean point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public final void onClick(View view) {
        ScServiceMapActivity activity = this.activity;
        DialogFactory.showCallDialog(activity, this.point.getPhoneno()).show();
    }
}
