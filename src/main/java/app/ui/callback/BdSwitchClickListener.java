package app.ui.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.activity.ScBdActivity;

import app.ui.diagnose.DialogFactory;

public final class BdSwitchClickListener implements View.OnClickListener {
    public final ScBdActivity activity;
    public final BaseViewHolder holder;

    public BdSwitchClickListener(ScBdActivity activity, BaseViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ScBdActivity activity = this.activity;
        BaseViewHolder holder = this.holder;
        // The position is read at click time, so it follows moved rows. It is -1 once the row has
        // left the adapter, or until the next layout after a refresh; such a click is ignored.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        DialogFactory.showConfirmDialog(activity, "想好了吗?", "切换为:" + activity.items.get(position), "取消", null, "想好了", new EnvironmentSelectListener(activity, position)).show();
    }
}
