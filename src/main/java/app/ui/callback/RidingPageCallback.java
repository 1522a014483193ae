/*
 * Fills the riding-statistics list from a page response. It pads the list with nulls and scrolls
 * to the last entry, and it dismisses the loading dialog when the request finishes.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRidingStatisticsActivity;
import com.galnonex.xdz.network.bean.ScPageBean;

import app.net.service.ApiSubscriber;

public class RidingPageCallback extends ApiSubscriber {
    public final ScRidingStatisticsActivity activity;

    public RidingPageCallback(ScRidingStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object value) {
        ScPageBean scPageBean = (ScPageBean) value;
        // A null list leaves the adapter's old data in place.
        if (scPageBean.getList() != null) {
            int i;
            // Two nulls are added at each end; for example, [a, b] becomes [null, null, a, b,
            // null, null]. The adapter must therefore accept null items.
            for (i = 0; i < 2; i++) {
                scPageBean.getList().add(0, null);
                scPageBean.getList().add(null);
            }
            this.activity.adapter.setNewData(scPageBean.getList());
            this.activity.recyclerView.smoothScrollToPosition(this.activity.adapter.getItemCount() - 1);
        }
    }
}
