package app.ui.callback;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScVehicleManageActivity;

import app.state.LoginHelper;
import app.net.service.ApiSubscriber;

import java.text.MessageFormat;

/**
 * When the request succeeds, this removes the row bound to this holder from the history list and
 * refreshes the count in the history header.
 */
public class VehicleHistoryRemover extends ApiSubscriber<String> {
    public final ScVehicleManageActivity.HistoryAdapter listAdapterOwner;
    public final BaseViewHolder holder;

    public VehicleHistoryRemover(ScVehicleManageActivity.HistoryAdapter historyAdapter, BaseViewHolder baseViewHolder) {
        this.listAdapterOwner = historyAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public void onSuccess(String str) {
        removeHistoryItem();
    }

    public void removeHistoryItem() {
        // An empty list shows only the label; otherwise the count is appended, e.g. "label (3)".
        // The row position is read when the request succeeds.
        listAdapterOwner.activity.historyAdapter.remove(this.holder.getAdapterPosition());
        ((TextView) listAdapterOwner.activity.getCachedView(R.id.textView_history)).setText(MessageFormat.format(
                listAdapterOwner.activity.historyAdapter.getData().size() == 0 ? "{0}" : "{0} ({1})",
                LoginHelper.getString(R.string.bind_history), listAdapterOwner.activity.historyAdapter.getData().size()));
    }
}
