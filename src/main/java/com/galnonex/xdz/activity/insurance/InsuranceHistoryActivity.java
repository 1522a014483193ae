/*
 * Shows the user's expired insurance orders by reusing the policy list screen. The parent's
 * initViews builds the list and calls loadInsuranceList, which dispatches to the override here. So
 * the query asks for order status 6 instead of 5, and an empty result shows a different layout.
 */
package com.galnonex.xdz.activity.insurance;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SocoInsuranceDetailBean;
import com.galnonex.xdz.network.body.SocoInsuranceBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;

import java.util.List;

public class InsuranceHistoryActivity extends InsuranceListActivity {

    @Override
    public void initViews() {
        // Must run first: it finds the views and starts the load, and the title changes below act
        // on the title bar it set up.
        super.initViews();
        ((ScTitleBar)getCachedView(R.id.titleBar)).getRightTextView().setVisibility(View.INVISIBLE);
        ((ScTitleBar)getCachedView(R.id.titleBar)).setTitleStr(getString(R.string.insurance_history));
    }

    @Override
    public void loadInsuranceList() {
        SocoInsuranceBody insuranceBody = new SocoInsuranceBody();
        if(AppState.user != null)insuranceBody.setAppUserId(AppState.user.getUserId()+"");
        // expired policies
        insuranceBody.setOrderStatus("6");
        DialogRequest.Builder builder = new DialogRequest.Builder();
        builder.host = this;
        builder.setDialog(loadingDialog);
        builder.source = ApiClient.getService().queryInsuranceOrderList(insuranceBody);
        builder.observer = new ApiSubscriber<List<SocoInsuranceDetailBean>>() {
            @Override
            public void onSuccess(List<SocoInsuranceDetailBean> policies) {
                adapter.setNewData(policies);
                if(adapter.getData().size() == 0) {
                    adapter.setEmptyView(R.layout.item_no_message, recyclerView);
                }
                placeholderImage.setVisibility(adapter.getData().size() != 0 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        DialogRequest request = builder.build();
        request.execute();
    }

}
