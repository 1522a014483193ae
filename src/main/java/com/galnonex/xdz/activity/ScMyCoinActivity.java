/*
 * Shows the user's points and a list of point records. The count comes from AppState.user and
 * falls back to "0" when there is no user or the point string is empty. List rows are CoinItem
 * values, each supplying three strings for three text views. The queryCoinInfo response goes to
 * CoinInfoPresenter, which is given this activity.
 */
package com.galnonex.xdz.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeUserBean;

import app.dialog.rx.DialogRequest;
import app.ui.callback.CoinInfoPresenter;
import app.net.service.ApiClient;
import app.state.AppState;

/**
 * Description:我的积分
 */
public class ScMyCoinActivity extends ScBaseActivity {

    /**
     * One row of three texts. Any type implementing it can be shown by the adapter.
     */
    public interface CoinItem {

        String getFirst();

        String getSecond();

        String getThird();
    }

    public BaseQuickAdapter<CoinItem, BaseViewHolder> adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coin;
    }

    @Override
    public boolean isStartupBlocked() {
        return true;
    }

    @Override
    public void initViews() {
        SeUserBean userBean = AppState.user;
        // For example, a null user or an empty point string both give "0". Otherwise the user's
        // point string is shown as it is.
        setTextById(R.id.textView_count, userBean == null || TextUtils.isEmpty(userBean.getPoint()) ? "0" :
                AppState.user.getPoint());
        adapter = new BaseQuickAdapter<CoinItem, BaseViewHolder>(R.layout.item_my_coin) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, CoinItem item) {
                // The divider is shown on every row except the first, at position 0.
                holder.setText(R.id.textView0, item.getFirst())
                        .setText(R.id.textView1, item.getSecond())
                        .setText(R.id.textView2, item.getThird())
                        .setVisible(R.id.view_divider, holder.getAdapterPosition() > 0);
            }
        };
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.source = ApiClient.getService().queryCoinInfo();
        request.observer = new CoinInfoPresenter(this);
        request.build().execute();
    }

    @Override
    public void onClicked(View view) {

    }
}
