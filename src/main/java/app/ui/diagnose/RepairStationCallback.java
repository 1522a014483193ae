/*
 * Receives the repair station search result for a RepairStationDialog. A non-empty list replaces
 * the adapter data, while an error, a null result or an empty list clears the list and shows the
 * dialog's empty view.
 */
package app.ui.diagnose;

import com.galnonex.xdz.network.bean.RepairStationBean;

import java.util.List;

import app.net.service.ApiSubscriber;

public class RepairStationCallback extends ApiSubscriber {

    public final RepairStationDialog dialog;

    @Override
    public void handleError(Throwable e) {
        dialog.adapter.setNewData(null);
        dialog.adapter.setEmptyView(dialog.emptyView);
    }

    @Override
    public void onSuccess(Object data) {
        // The data is cast without a check, so the search source must deliver a List of
        // RepairStationBean.
        List<RepairStationBean> repairStationBeans = (List<RepairStationBean>) data;
        if (repairStationBeans != null && repairStationBeans.size() > 0) {
            dialog.adapter.setNewData(repairStationBeans);
        } else {
            // A null or empty result empties the list before the empty view is set.
            dialog.adapter.setNewData(null);
            dialog.adapter.setEmptyView(dialog.emptyView);
        }
    }

    public RepairStationCallback(RepairStationDialog dialog) {
        this.dialog = dialog;
    }
}
