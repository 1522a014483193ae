package app.ui.diagnose;

import com.galnonex.xdz.network.bean.RepairStationBean;

import java.util.List;

import app.net.service.ApiSubscriber;

public class RepairStationCallback extends ApiSubscriber {

    public final RepairStationDialog dialog2;

    @Override
    public void handleError(Throwable e) {
        // On error the list is emptied before the empty view is set.
        dialog2.adapter.setNewData(null);
        dialog2.adapter.setEmptyView(dialog2.emptyView);
    }

    @Override
    public void onSuccess(Object data) {
        // data is assumed to be a list of RepairStationBean.
        List<RepairStationBean> repairStationBeans = (List<RepairStationBean>) data;
        if (repairStationBeans != null && repairStationBeans.size() > 0) {
            dialog2.adapter.setNewData(repairStationBeans);
        } else {
            // A null or empty result empties the list before the empty view is set.
            dialog2.adapter.setNewData(null);
            dialog2.adapter.setEmptyView(dialog2.emptyView);
        }
    }

    public RepairStationCallback(RepairStationDialog dialog) {
        this.dialog2 = dialog;
    }
}
