/*
 * Base for a list screen with pull-to-refresh and paged loading: subclasses supply the item
 * layout, a page loader, the title and how each item binds. Refresh resets pageIndex to 1 and
 * load-more advances it, and both call loadPage with the new value; initViews posts a RefreshTask
 * so the first request starts after setup.
 */
package com.galnonex.xdz.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;

import app.ui.callback.RefreshTask;

/**
 * 下拉刷新和滑动加载的列表界面基类
 */

public abstract class ScRecyclerViewActivity<T> extends ScBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * One-based page counter shared by refresh and load-more.
     */
    public int pageIndex = 1;

    public abstract int getLayoutResId();

    public abstract void loadPage(int pageIndex);

    public abstract String getPageTitle();

    public abstract void bindItem(@NonNull BaseViewHolder holder, T model);

    /**
     * Override to return false to keep the adapter from requesting further pages.
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initViews() {
        ((ScTitleBar) getCachedView(R.id.titleBar)).setTitleStr(getPageTitle());
        swipeRefreshLayout = findCachedView(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_ef3024));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

        // The anonymous adapter forwards each row to bindItem with the item layout from
        // getLayoutResId.
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(getLayoutResId()) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, T model) {
                ScRecyclerViewActivity.this.bindItem(helper, model);
            }
        };
        recyclerView = findCachedView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        // Posted to the refresh layout's queue so it runs after initViews returns.
        swipeRefreshLayout.post(new RefreshTask(this));
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increment: after pages 1 and 2 are loaded, this requests page 3 and leaves pageIndex
        // at 3.
        loadPage(++pageIndex);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onClicked(View v) {

    }
}
