/*
 * Sends the request that removes a bound vehicle once the user confirms the deletion. It builds a
 * DialogRequest with the adapter's activity as host, the removeBindDevices call as source and a
 * VehicleHistoryRemover as observer, then executes it.
 */
package app.ui.callback;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.activity.ScVehicleManageActivity;
import com.galnonex.xdz.network.bean.SeBindListBean;

import app.dialog.ui.DialogBuilder;
import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import com.berwin.cocoadialog.CocoaDialog;

/**
 * 确认删除
 */
public final class DeleteConfirmCallback implements DialogBuilder.OnItemClickListener {
    public final ScVehicleManageActivity.HistoryAdapter adapter;
    public final SeBindListBean bean;
    public final BaseViewHolder holder;

    public DeleteConfirmCallback(ScVehicleManageActivity.HistoryAdapter historyAdapter, SeBindListBean seBindListBean, BaseViewHolder baseViewHolder) {
        this.adapter = historyAdapter;
        this.bean = seBindListBean;
        this.holder = baseViewHolder;
    }

    /**
     * Dismisses the confirm dialog before starting the delete request. The bind id is sent as a
     * string. VehicleHistoryRemover receives the adapter and item to handle the result.
     */
    @Override
    public final void onItemClick(CocoaDialog dialog, int i) {
        ScVehicleManageActivity.HistoryAdapter historyAdapter = this.adapter;
        SeBindListBean item = this.bean;
        dialog.dismiss();
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = historyAdapter.activity;
        // Example: a bind id of 42 is sent as "42".
        builder.source = ApiClient.getService().removeBindDevices("" + item.getBindId());
        builder.observer = new VehicleHistoryRemover(historyAdapter, item);
        // execute starts the call. The item index i is never read, so any item click in the dialog
        // sends the delete.
        builder.build().execute();
    }
}
