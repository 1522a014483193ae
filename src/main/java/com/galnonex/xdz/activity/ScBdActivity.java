/*
 * A list of five fixed environment labels. Each page load replaces the adapter data with the same
 * five strings and stops the refresh spinner, and tapping a row hands its holder to
 * BdSwitchClickListener.
 */
package com.galnonex.xdz.activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;

import app.ui.callback.BdSwitchClickListener;

import java.util.ArrayList;

public class ScBdActivity extends ScRecyclerViewActivity {

    public final ArrayList<String> items = new ArrayList<>();

    @Override
    public void loadPage(int pn) {
        // pn is ignored, and the list is cleared first so that repeated refreshes do not duplicate
        // entries.
        items.clear();
        items.add("测试环境");
        items.add("214环境");
        items.add("tom本地环境");
        items.add("预发布环境");
        items.add("正式环境");
        adapter.setNewData(items);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_bd;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * With load-more off, loadPage only runs for refreshes.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, Object item) {
        String text = (String) item;
        holder.setText(R.id.textView, text);
        holder.itemView.setOnClickListener(new BdSwitchClickListener(this, holder));
    }
}
