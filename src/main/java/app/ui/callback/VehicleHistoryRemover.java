package app.ui.callback;

import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScVehicleManageActivity;
import com.galnonex.xdz.network.bean.SeBindListBean;

import app.state.LoginHelper;
import app.net.service.ApiSubscriber;

import java.text.MessageFormat;
import java.util.List;

/**
 * When the request succeeds, this removes the deleted entry from the history list and refreshes the
 * count in the history header.
 */
public class VehicleHistoryRemover extends ApiSubscriber<String> {
    public final ScVehicleManageActivity.HistoryAdapter listAdapterOwner;
    public final SeBindListBean item;

    public VehicleHistoryRemover(ScVehicleManageActivity.HistoryAdapter historyAdapter, SeBindListBean seBindListBean) {
        this.listAdapterOwner = historyAdapter;
        this.item = seBindListBean;
    }

    @Override
    public void onSuccess(String result) {
        removeHistoryItem();
    }

    public void removeHistoryItem() {
        // An empty list shows only the label; otherwise the count is appended, e.g. "label (3)".
        // The entry is found by its bind id when the request succeeds, as the list may have been
        // reloaded or its rows rebound meanwhile.
        List<SeBindListBean> data = listAdapterOwner.activity.historyAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getBindId() == item.getBindId()) {
                listAdapterOwner.activity.historyAdapter.remove(i);
                break;
            }
        }
        ((TextView) listAdapterOwner.activity.getCachedView(R.id.textView_history)).setText(MessageFormat.format(
                listAdapterOwner.activity.historyAdapter.getData().size() == 0 ? "{0}" : "{0} ({1})",
                LoginHelper.getString(R.string.bind_history), listAdapterOwner.activity.historyAdapter.getData().size()));
    }
}
