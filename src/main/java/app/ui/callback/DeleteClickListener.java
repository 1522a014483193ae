/*
 * Asks for confirmation before a bound vehicle is removed from the history list. On click it shows
 * a confirm dialog over the adapter's activity, and the dialog's callback, DeleteConfirmCallback,
 * receives the adapter, bean and view holder and sends the removal.
 */
package app.ui.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScVehicleManageActivity;
import com.galnonex.xdz.network.bean.SeBindListBean;

import app.state.LoginHelper;
import app.ui.diagnose.DialogFactory;

/**
 * 删除
 */
public final class DeleteClickListener implements View.OnClickListener {
    /**
     * The fields hold the row's state as it was at bind time; this listener only forwards them.
     */
    public final ScVehicleManageActivity.HistoryAdapter adapter;
    public final SeBindListBean bean;
    public final BaseViewHolder holder;

    public DeleteClickListener(ScVehicleManageActivity.HistoryAdapter historyAdapter, SeBindListBean seBindListBean, BaseViewHolder baseViewHolder) {
        this.adapter = historyAdapter;
        this.bean = seBindListBean;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View v) {
        ScVehicleManageActivity.HistoryAdapter historyAdapter = this.adapter;
        SeBindListBean item = this.bean;
        BaseViewHolder baseViewHolder = this.holder;
        // LoginHelper.getString supplies the labels. The cancel label comes from the library's
        // string resources, while the title and delete label come from the app's own.
        DialogFactory.showConfirmDialog(historyAdapter.activity, LoginHelper.getString(R.string.confirm_delete), null, LoginHelper.getString(com.galnonex.lib.R.string.cancel), null, LoginHelper.getString(R.string.delete), new DeleteConfirmCallback(historyAdapter, item, baseViewHolder)).show();
    }
}
