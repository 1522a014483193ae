/*
 * Click handler on a service point list row that shows the call dialog for that row's phone
 * number, using the adapter's activity as the dialog's host.
 */
package app.ui.callback;

import android.view.View;

import com.galnonex.xdz.activity.ScServicePointActivity;
import com.galnonex.xdz.network.bean.SeServicePointBean;

import app.ui.diagnose.DialogFactory;

public final class ServicePointPhoneClickListener implements View.OnClickListener {
    public final ScServicePointActivity.ServicePointAdapter adapter;
    public final SeServicePointBean point;

    public ServicePointPhoneClickListener(ScServicePointActivity.ServicePointAdapter adapter, SeServicePointBean point) {
        this.adapter = adapter;
        this.point = point;
    }

    @Override
    public final void onClick(View view) {
        DialogFactory.showCallDialog(adapter.activity, point.getPhoneno()).show();
    }
}
