/*
 * Handles taps on child views inside policy list rows. Only the view with id tv_for_click reacts:
 * it opens the insurance-info screen for that row's policy, with the order number as the "order"
 * extra. Taps on any other child view do nothing here.
 */
package app.insurance.listeners;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.InsuranceInfoActivity;
import com.galnonex.xdz.activity.insurance.InsuranceListActivity;
import com.galnonex.xdz.network.bean.SocoInsuranceDetailBean;

/**
 * 保单列表点击监听器
 */
public final class InsuranceListChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final InsuranceListActivity activity;

    public InsuranceListChildClickListener(InsuranceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_for_click) {
            Intent intent = new Intent(activity, InsuranceInfoActivity.class);
            // The row is looked up by position in the activity's adapter, not in the adapter
            // argument, so the two must hold the same list for the right policy to open.
            intent.putExtra("order", ((SocoInsuranceDetailBean) activity.adapter.getData().get(position)).getOrderno());
            activity.startActivity(intent);
        }
    }
}
