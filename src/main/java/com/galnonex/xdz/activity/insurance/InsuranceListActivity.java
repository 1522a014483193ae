/*
 * Lists the user's insurance orders in force. initViews sets up a spaced RecyclerView and its
 * adapter, then calls loadInsuranceList, which asks for order status 5 for the current user and
 * hands the result to the adapter. InsuranceHistoryActivity overrides loadInsuranceList to change
 * the query while reusing this screen. The title-bar right text opens InsuranceHistoryActivity,
 * and item child clicks on tv_for_click go to InsuranceListChildClickListener.
 */
package com.galnonex.xdz.activity.insurance;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.SocoInsuranceDetailBean;
import com.galnonex.xdz.network.body.SocoInsuranceBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogRequest;
import app.insurance.listeners.InsuranceListChildClickListener;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InsuranceListActivity extends ScBaseActivity {

    public RecyclerView recyclerView;
    public InsuranceListAdapter adapter;
    public ImageView placeholderImage;

    @Override
    public void initViews() {
        // The system bars are recoloured before the request starts.
        applyGreyMaskSystemBars();
        recyclerView = findViewById(R.id.recycle_insurance_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        placeholderImage = findViewById(R.id.imageView36);
        // Hidden until a load returns; onSuccess shows it only when the adapter holds at least one
        // item.
        placeholderImage.setVisibility(View.INVISIBLE);
        ScTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.getRightTextView().setTextColor(getResources().getColor(R.color.grey_969696));
        titleBar.getRightTextView().setOnClickListener(this);
        adapter = new InsuranceListAdapter(R.layout.item_insurance_list_info);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new InsuranceListChildClickListener(this));
        // Called last because its success handler uses adapter, recyclerView and placeholderImage,
        // all assigned above.
        loadInsuranceList();
    }

    public void loadInsuranceList() {
        SocoInsuranceBody insuranceBody = new SocoInsuranceBody();
        // With no logged-in user the app user id is left unset, and the request is still sent.
        if (AppState.user != null) insuranceBody.setAppUserId("" + AppState.user.getUserId());
        // policies in force
        insuranceBody.setOrderStatus("5");
        DialogRequest.Builder builder = new DialogRequest.Builder();
        builder.host = this;
        builder.setDialog(loadingDialog);
        builder.source = ApiClient.getService().queryInsuranceOrderList(insuranceBody);
        builder.observer = new ApiSubscriber<List<SocoInsuranceDetailBean>>() {
            @Override
            public void onSuccess(List<SocoInsuranceDetailBean> policies) {
                adapter.setNewData(policies);
                // The empty view is set only when the result leaves the adapter empty, and the
                // history subclass uses a different layout for it.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(R.layout.insurance_list_empty, recyclerView);
                }
                placeholderImage.setVisibility(adapter.getData().size() != 0 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        DialogRequest request = builder.build();
        request.execute();
    }

    public class InsuranceListAdapter extends BaseQuickAdapter<SocoInsuranceDetailBean, BaseViewHolder> {

        public InsuranceListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, SocoInsuranceDetailBean item) {
            helper.setText(R.id.insurance_list_name, item.getCartypecode());
            // Two fixed decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String price = decimalFormat.format(item.getPayprice());
            helper.setText(R.id.insurance_list_price, price);

            // The end date is expected with a time part and shown as date only, with the same
            // formatter re-patterned after parsing. An empty or unparseable end date skips setting
            // the text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            if (!TextUtils.isEmpty(item.getEnddate())) {
                try {
                    Date date = sdf.parse(item.getEnddate());
                    sdf.applyPattern("yyyy-MM-dd");
                    helper.setText(R.id.insurance_list_end_time, sdf.format(date));
                } catch (ParseException e) {
                }
            }
            // Registers tv_for_click so taps on it reach the item child listener set in initViews.
            helper.addOnClickListener(R.id.tv_for_click);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_list;
    }

    @Override
    public void onClicked(View v) {
        if (v.getId() == R.id.titlebar_rightText) {
            openActivity(InsuranceHistoryActivity.class);
        }
    }

    /**
     * Adds spaceSize pixels on the left, right and bottom of every item, and on top of the first
     * only, so neighbouring items are one spaceSize apart rather than two. With 30, the first item
     * sits 30 below the list top and each later item 30 below the one before.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int spaceSize;

        public SpaceItemDecoration(int spaceSize) {
            this.spaceSize = spaceSize;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spaceSize;
            outRect.right = spaceSize;
            outRect.bottom = spaceSize;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spaceSize;
            }
        }
    }

}
