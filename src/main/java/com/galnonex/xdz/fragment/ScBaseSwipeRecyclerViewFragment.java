/*
 * Generic list fragment whose rows can be swiped, selected in an edit mode, and deleted. initView
 * wires up pull-to-refresh, the RecyclerView and an adapter that places the subclass's row layout
 * inside a swipe container. Refresh calls loadData(true) and load-more calls loadData(false). The
 * subclass then passes results to handlePageData, which merges pages without duplicates and
 * enables or disables load-more. editMode, allSelected and selectedItems are shared by
 * handleClick, bindItem, removeItems and toggleEditMode, and every change to them is followed by
 * an adapter refresh so the rows redraw. The initial load starts on the first resume, after the
 * base class has run initView.
 */
package com.galnonex.xdz.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.body.ScPageBody;
import com.tubb.smrv.SeSwipeLayout;

import app.util.AppGlobals;
import app.util.ViewUtils;
import app.home.callback.SelectItemClickListener;
import app.home.callback.LeftMenuOpenRunnable;
import app.home.callback.SwipeDeleteListener;
import app.home.callback.DeleteClickListener;
import app.home.callback.SwipeOpenListener;
import app.home.callback.DeleteSelectedListener;
import app.home.callback.RefreshRunnable;
import app.home.callback.SwipeStateRunnable;
import app.ui.diagnose.DialogFactory;
import app.state.AppState;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * ScBaseSwipeRecyclerViewFragment
 * <p>
 * 支持侧滑的可以刷新加载的RecyclerView
 * recyclerView +   swipeRefreshLayout  +  baseQuickAdapter
 */
public abstract class ScBaseSwipeRecyclerViewFragment<T> extends ScBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Membership is tested with contains, so T's equals decides which rows show as checked.
     */
    public final ArrayList<T> selectedItems = new ArrayList<>(); //选中的item集合
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Paging parameters for the subclass's loadData; this class itself never reads them.
     */
    public ScPageBody pageBody = new ScPageBody(); // 分页请求参数
    public boolean editMode = false; //编辑模式
    public boolean allSelected = false; //是否全选
    /**
     * Cleared on the first resume so the initial load or the empty view happens only once.
     */
    public boolean initialLoadPending = true; //首次加载

    // 初始化View  点击事件
    @CallSuper
    @Override
    public void initView(View rootView) {
        // These ids are resolved through the view cache; any id missing from the layout is
        // skipped.
        setClickListeners(R.id.linearLayout_selectAll, R.id.textView_deleteAll, R.id.titlebar_rightText);
        //页面下拉刷新框初始化操作
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        //内环颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_ef3024));
        //背景颜色
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        // 设置下拉刷新操作
        refreshLayout.setOnRefreshListener(this);
        // Fetched through the cache so that later lookups of the list reuse the same view.
        recyclerView = findCachedView(R.id.recyclerView);
        //一个实现侧滑按钮的布局RecyclerView
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_swipe_container) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, T item) {
                bindItem(helper, item);
            }

            @Override
            protected void convertPayloads(@NonNull BaseViewHolder helper, T item, @NonNull List<Object> payloads) {
                // Partial payload updates do not rebind the row. They only call the hook, so the
                // row's views stay as they were.
                onItemPayloadChanged();
            }

            @Override
            public View getItemView(int layoutResId, ViewGroup parent) {
                // The subclass layout is inflated into smContentView. If that view is missing or
                // is not a ViewGroup, the row gets no content.
                View view = super.getItemView(layoutResId, parent);
                View contentContainer = view.findViewById(R.id.smContentView);
                if (contentContainer instanceof ViewGroup) {
                    ((ViewGroup) contentContainer).addView(mLayoutInflater.inflate(getItemLayoutRes(), parent, false));
                }
                return view;
            }
        };
        // Scrolling to the end of the list calls onLoadMoreRequested, which loads the next page.
        adapter.setOnLoadMoreListener(this, recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached only after the layout manager is set.
        recyclerView.setAdapter(adapter);
        //item间距
        recyclerView.addItemDecoration(new ItemOffsetDecoration());
        //取消更新时的闪烁
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @LayoutRes
    public abstract int getItemLayoutRes();

    @Override
    public int getLayoutResId() {// 侧滑 布局 实现
        return R.layout.fragment_swipe_list;
    }

    @CallSuper
    @Override
    public void handleClick(View v) {
        // 点击事件的解析
        switch (v.getId()) {
            // The flag is flipped first, and then the selection is rebuilt from it. False→true
            // selects every loaded row, and true→false leaves the selection empty.
            case R.id.linearLayout_selectAll:
                //全选操作
                setAllSelected(!allSelected);
                selectedItems.clear(); // 先清空数据
                if (allSelected) { // 选中
                    selectedItems.addAll(adapter.getData()); // 添加所有数据
                }
                adapter.notifyDataSetChanged();
                break;
            // The confirm dialog hands the actual deletion to DeleteSelectedListener.
            case R.id.textView_deleteAll:
                //选中列表的删除确认
                DialogFactory
                        .showConfirmDialog(
                                v.getContext(),
                                getString(R.string.confirm_delete),
                                null,
                                "",
                                null,
                                null,
                                new DeleteSelectedListener(this))
                        .show();


                break;
        }
    }

    public abstract void deleteItems(List<T> items);

    @CallSuper
    public void bindItem(@NonNull final BaseViewHolder helper, T item) {
        // One listener per bind, shared by the left menu and the row root, so tapping either one
        // toggles this item.
        SelectItemClickListener selectListener = new SelectItemClickListener(this, helper, item);
        helper.getView(R.id.smMenuViewLeft).setOnClickListener(selectListener);
        SeSwipeLayout slItemRoot = helper.getView(R.id.swipeLayout);
        //编辑模式下禁止侧滑
        slItemRoot.setSwipeEnable(!editMode);
        slItemRoot.setOnClickListener(selectListener);
        OverScroller scroller = slItemRoot.scroller;
        //没有正在进行的滚动时才更新侧滑状态
        if (scroller == null || scroller.isFinished()) {
            slItemRoot.post(new SwipeStateRunnable(this, slItemRoot));
        }
        slItemRoot.setOnStartDraggingListener(new SwipeOpenListener(this));

        slItemRoot.setOnLongClickedListener(new SwipeDeleteListener(this, slItemRoot, item));
        helper.getView(R.id.imageView_delete).setOnClickListener(new DeleteClickListener(this, slItemRoot, item));
        //ToggleButton  设置是否选中
        ((ToggleButton) helper.getView(R.id.toggleButton)).setChecked(selectedItems.contains(item));
    }

    //加载数据，refresh为true时表示刷新
    public abstract void loadData(boolean refresh);

    public void onItemPayloadChanged() {

    }

    public abstract void onItemClick(@NonNull BaseViewHolder helper, T item);

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    //找到已选中item在adapter中删除
    public void removeItems(List<T> items) {
        // Each item removes only the first row equal to it, and each removal is notified at its
        // own index.
        for (int i = items.size() - 1; i >= 0; i--) {
            T item = items.get(i);
            for (int j = 0; j < adapter.getData().size(); j++) {
                T row = adapter.getItem(j);
                if (row != null && row.equals(item)) {
                    adapter.getData().remove(j); // 删除数据
                    adapter.notifyItemRemoved(j); // 通知数据改变
                    break;
                }
            }
        }
        // The selection is always reset after removal. If that left the list empty, a refresh
        // starts with the spinner showing.
        setAllSelected(false);
        selectedItems.clear();
        if (adapter.getData().size() == 0) { //如果全部删除完，重新刷新一次列表
            //显示下拉刷新进度条
            refreshLayout.setRefreshing(true);
            this.onRefresh();
        }
    }

    public void handlePageData(ScPageBean<T> pageBean) {
        if (pageBean != null) {
            if (pageBean.getList() != null) {
                // Duplicates by equals/hashCode are dropped and the first position is kept. For
                // example, existing rows [A,B] plus page [B,C] give [A,B,C], or just [B,C] when it
                // is the first page.
                Set<T> items = new LinkedHashSet<>(); //去重并保持插入顺序
                if (!pageBean.isFirstPage()) { //如果不是首页保留已有数据
                    items.addAll(adapter.getData());
                }
                items.addAll(pageBean.getList()); //添加所有数据
                adapter.getData().clear();// 清空所有数据
                adapter.getData().addAll(items);// 添加所有数据
                adapter.notifyDataSetChanged(); // 通知数据改变
                // While select-all is on, newly loaded rows are selected too.
                if (allSelected) {
                    selectedItems.clear();// 清空数列表
                    selectedItems.addAll(adapter.getData());//将数据添加进列表
                }
            }
            // Runs even when the list is null, so the spinner and load-more state are reset. A
            // null pageBean skips this and only sets the empty view.
            refreshLayout.setRefreshing(false); // 取消刷新方法
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(!pageBean.isLastPage()); //加载更多是否可用
        }
        // 设置空布局
        adapter.setEmptyView(R.layout.item_empty_view, recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In experience mode no load happens: refresh is disabled and the empty view is shown.
        if (initialLoadPending) {  // 首次显示
            initialLoadPending = false;
            if (AppState.experienceMode) { // 网络断开状态
                refreshLayout.setEnabled(false); //刷新禁止
                adapter.setEmptyView(R.layout.item_empty_view, recyclerView); // 如果是空显示空界面
            } else {
                refreshLayout.post(new RefreshRunnable(this)); // 下拉刷新
            }
        }
    }

    public void setAllSelected(boolean allSelected) {
        // The select-all toggle is looked up through the shared view cache.
        this.allSelected = allSelected;
        ((ToggleButton) findCachedOrNullView(R.id.toggleButton_selectAll)).setChecked(allSelected);
    }

    public void toggleEditMode() {
        // Entering or leaving edit mode always clears select-all and the selection.
        editMode = !editMode;
        setAllSelected(false);
        //底部菜单
        View bottomView = findCachedView(R.id.linearLayout_bottom);
        if (bottomView != null) {
            if (editMode) {
                ViewUtils.slideInFromBottom(bottomView); //显示底部菜单
            } else {
                ViewUtils.slideOutToBottom(bottomView); //隐藏底部菜单
            }
        }

        // Only rows currently attached are animated here. The rest get their swipe setting from
        // bindItem when notifyDataSetChanged rebinds them.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            //遍历子View,如果包含SwipeLayout,判断是否编辑模式,
            if (child instanceof SeSwipeLayout) {
                SeSwipeLayout swipeLayout = (SeSwipeLayout) child;
                if (editMode) { // 编辑模式
                    // To open the left menu, an open right menu is closed first, and the left menu
                    // opens after the close finishes. Otherwise the left menu opens at once.
                    if (!swipeLayout.isLeftMenuOpen()) {
                        if (swipeLayout.isRightMenuOpen()) {
                            swipeLayout.smoothCloseRightMenu(300);
                            // The delay equals the 300 passed to smoothCloseRightMenu.
                            swipeLayout.postDelayed(new LeftMenuOpenRunnable(this, swipeLayout), 300);
                        } else {
                            swipeLayout.smoothOpenLeftMenu(300);
                        }
                    }
                } else {  // 没有处于编辑状态
                    // Leaving edit mode closes any open left menus.
                    if (swipeLayout.isLeftMenuOpen()) {
                        swipeLayout.smoothCloseLeftMenu(300);
                    }
                }
            }
        }
        selectedItems.clear();
        // Null-checked, unlike recyclerView above, which is used directly.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Declared as an inner class so that it can read the fragment's adapter to find the last row.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //item间距离
            // 根据dp计算px大小
            outRect.top = ViewUtils.dp2px(AppGlobals.application, 15);
            outRect.left = 0;
            outRect.right = 0;
            // 最后一项增加底部间距
            if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                // 根据dp计算px大小
                outRect.bottom = ViewUtils.dp2px(AppGlobals.application, 85);
            }
        }
    }

}
