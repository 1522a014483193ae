/*
 * Child-click handler for the repair station list: it reads the clicked RepairStationBean from the
 * dialog's own adapter at the given position, passes it to the selection listener when one is set,
 * and then dismisses the dialog.
 */
package app.ui.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.network.bean.RepairStationBean;

public final class RepairStationPickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final RepairStationDialog dialog;
    public final RepairStationDialog.OnStationSelectedListener stationListener;

    public RepairStationPickListener(RepairStationDialog dialog, RepairStationDialog.OnStationSelectedListener stationListener) {
        this.dialog = dialog;
        this.stationListener = stationListener;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (stationListener != null) {
            stationListener.onStationSelected((RepairStationBean) dialog.adapter.getData().get(position));
        }
        // The dialog is dismissed even when no listener is registered.
        dialog.dismiss();
    }
}
