/*
 * Handles three action buttons on a vehicle row. Replace ECU and disconnect open their screens for
 * a result, with the row's item as an extra. Set as current sends a use-device request behind a
 * loading dialog and hands the reply to VehicleManageRefresher. A click on any other child view
 * does nothing.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScReplaceECUActivity;
import com.galnonex.xdz.activity.ScUnbindVehicleActivity;
import com.galnonex.xdz.activity.ScVehicleManageActivity;
import com.galnonex.xdz.network.bean.SeBindListBean;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.ui.diagnose.DialogFactory;

public final class VehicleItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final ScVehicleManageActivity activity;

    public VehicleItemChildClickListener(ScVehicleManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ScVehicleManageActivity activity = this.activity;
        if (view.getId() == R.id.textView_changeECU) {
            Intent intent = new Intent(activity, ScReplaceECUActivity.class);
            // Both this screen and the unbind screen use request code 0, so their results arrive
            // under the same code.
            activity.startActivityForResult(intent.putExtra("intent_key0", activity.vehicleAdapter.getItem(position)), 0);
        } else if (view.getId() == R.id.textView_disconnect) {
            Intent intent = new Intent(activity, ScUnbindVehicleActivity.class);
            activity.startActivityForResult(intent.putExtra("intent_key0", activity.vehicleAdapter.getItem(position)), 0);
        } else if (view.getId() == R.id.textView_setAsCurrent) {
            SeBindListBean item = activity.vehicleAdapter.getItem(position);
            // A null item, such as getItem returns for a position outside the adapter's data,
            // sends no request and shows no dialog.
            if (item == null) {
                return;
            }
            DialogRequest.Builder builder = new DialogRequest.Builder();
            builder.host = activity;
            builder.dialog = DialogFactory.createLoadingDialog(activity);
            builder.disposeOnDismiss = true;
            // The request is built from the row's device number and runs only after execute below,
            // with the loading dialog as its host.
            builder.source = ApiClient.getService().useDevice(item.getDeviceNo());
            builder.observer = new VehicleManageRefresher(activity);
            builder.build().execute();
        }
    }
}
