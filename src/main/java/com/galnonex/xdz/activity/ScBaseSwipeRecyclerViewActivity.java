/*
 * A generic list screen with pull-to-refresh, load-more, swipeable rows and an edit mode for
 * deleting several items at once. initViews builds an adapter whose rows wrap the subclass's item
 * layout in a shared swipe container, and convert sends each bind through bindItemListeners.
 * Swipe-refresh calls loadData(true) and load-more calls loadData(false), while pageBody holds the
 * paging state the subclass keeps between calls. Tapping the title bar's right text toggles
 * isEditMode. That opens or closes the left menus of visible rows, slides the bottom bar in or
 * out, and clears selectedItems, which the select-all and delete-all buttons then fill and
 * consume.
 */
package com.galnonex.xdz.activity;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;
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
import com.galnonex.xdz.network.body.ScPageBody;
import com.galnonex.xdz.ui.ScTitleBar;
import com.tubb.smrv.SeSwipeLayout;

import app.util.AppGlobals;
import app.util.ViewUtils;
import app.ui.callback.RefreshRunnable;
import app.ui.callback.SelectItemClickListener;
import app.ui.callback.LeftMenuOpenRunnable;
import app.ui.callback.SwipeDeleteCallback;
import app.ui.callback.SwipeItemClickListener;
import app.ui.callback.SwipeMenuOpenListener;
import app.ui.callback.SwipeStateRunnable;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the row type. selectedItems holds the same objects the adapter holds and is matched with
 * contains, so item equality decides the checked state.
 */
public abstract class ScBaseSwipeRecyclerViewActivity<T> extends ScBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public TextView rightTextView;

    /**
     * Toggled by the title bar's right text. While true, row swiping is off. selectedItems is
     * cleared on every toggle.
     */
    public boolean isEditMode = false;
    /**
     * Kept in step with the select-all toggle through setSelectAllChecked.
     */
    public boolean isSelectedAll = false;
    /**
     * Filled from the row toggles or select-all, and cleared whenever edit mode changes.
     */
    public final ArrayList<T> selectedItems = new ArrayList<>();

    // 實現分頁讀取內容功能需要記錄的變數
    public ScPageBody pageBody = new ScPageBody();

    /**
     * isRefresh is true for pull-to-refresh and false for load-more; the subclass decides how
     * pageBody advances.
     */
    abstract public void loadData(boolean isRefresh);

    abstract public void deleteItems(List<T> items);

    abstract public String getTitleText();

    abstract public void onItemClick(@NonNull BaseViewHolder holder, T item);

    /**
     * Default no-op, so partial payload updates change nothing unless a subclass overrides this.
     */
    public void bindItemPayloads(BaseViewHolder holder, T item, List<Object> payloads) {
    }

    /**
     * Overrides must call super, which sets the row's click, swipe and selection state. Swiping is
     * disabled while in edit mode. The swipe-state runnable is posted only when the row's scroller
     * is null or finished, so a row still animating is not updated mid-scroll.
     */
    @CallSuper
    public void bindItemListeners(@NonNull BaseViewHolder holder, T item) {
        SwipeItemClickListener listener = new SwipeItemClickListener(this, holder, item);
        holder.getView(R.id.smMenuViewLeft).setOnClickListener(listener);
        SeSwipeLayout swipeLayout = holder.getView(R.id.swipeLayout);
        swipeLayout.setSwipeEnable(!isEditMode);
        swipeLayout.setOnClickListener(listener);
        // 捲動已停止時才更新滑動狀態
        OverScroller scroller = swipeLayout.scroller;
        if (scroller == null || scroller.isFinished()) {
            swipeLayout.post(new SwipeStateRunnable(this, swipeLayout));
        }
        swipeLayout.setOnStartDraggingListener(new SwipeMenuOpenListener(this));
        swipeLayout.setOnLongClickedListener(new SwipeDeleteCallback(this, item));
        holder.getView(R.id.imageView_delete).setOnClickListener(new SelectItemClickListener(this, item));
        ToggleButton toggleButton = holder.getView(R.id.toggleButton);
        // Recycled rows would show a stale check, so the toggle is set again from selectedItems on
        // every bind.
        toggleButton.setChecked(selectedItems.contains(item));
    }

    @LayoutRes
    public abstract int getItemLayoutId();

    /**
     * 設置是否 SelectAll
     */
    public void setSelectAllChecked(boolean isChecked) {
        // The layout must contain toggleButton_selectAll; the cast result is used without a null
        // check.
        isSelectedAll = isChecked;
        ToggleButton toggleButton = (ToggleButton) getCachedView(R.id.toggleButton_selectAll);
        toggleButton.setChecked(isChecked);
    }

    @Override
    @CallSuper
    public void onClicked(View view) {
        int viewId = view.getId();
        // Leaving or entering edit mode resets select-all first, so selection never carries across
        // modes.
        if (view.equals(rightTextView)) {
            isEditMode = !isEditMode;
            setSelectAllChecked(false);
            if (rightTextView != null) {
                rightTextView.setText(isEditMode ? R.string.cancel : R.string.delete);
                rightTextView.setTextColor(getResources().getColor(isEditMode ? R.color.blue_357CE9 : R.color.red_ff3b30));
            }

            // 是否要彈起刪除 Menu
            View linearLayout_bottom = findCachedView(R.id.linearLayout_bottom);
            if (linearLayout_bottom != null) {
                if (isEditMode) {
                    ViewUtils.slideInFromBottom(linearLayout_bottom);
                } else {
                    ViewUtils.slideOutToBottom(linearLayout_bottom);
                }
            }

            // The same 300 ms is passed to the swipe layout calls and used as the post delay for
            // LeftMenuOpenRunnable.
            int duration = 300;
            // Only the row views currently attached are walked; rows bound later get the mode
            // through setSwipeEnable in bindItemListeners.
            for (int index = 0; index < recyclerView.getChildCount(); ++index) {
                final View childView = recyclerView.getChildAt(index);
                if (childView instanceof SeSwipeLayout) {
                    SeSwipeLayout swipeLayout = (SeSwipeLayout) childView;
                    // Entering edit mode: rows with the left menu already open are left alone. A
                    // row with its right menu open closes it over 300 ms and opens the left menu
                    // once that finishes. Every other row opens the left menu directly.
                    if (isEditMode) {
                        if (swipeLayout.isLeftMenuOpen()) {
                            continue;
                        }
                        if (swipeLayout.isRightMenuOpen()) {
                            swipeLayout.smoothCloseRightMenu(duration);
                            swipeLayout.postDelayed(new LeftMenuOpenRunnable(this, swipeLayout), duration);
                        } else {
                            swipeLayout.smoothOpenLeftMenu(duration);
                        }
                    } else if (swipeLayout.isLeftMenuOpen()) {
                        swipeLayout.smoothCloseLeftMenu(duration);
                    }
                }
            }

            // Clearing and then notifying rebinds every row, so all toggles show unchecked.
            selectedItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (viewId == R.id.linearLayout_selectAll) {
            // Select-all flips the flag and then either copies every adapter item into
            // selectedItems or leaves it empty; for example, with 12 loaded items it holds 12
            // entries.
            setSelectAllChecked(!isSelectedAll);
            // 設定全選 or 全不選
            selectedItems.clear();
            if (isSelectedAll) {
                selectedItems.addAll(adapter.getData());
            }
            adapter.notifyDataSetChanged();
        } else if (viewId == R.id.textView_deleteAll) {
            // 刪除選擇到的項目
            deleteItems(selectedItems);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @CallSuper
    @Override
    public void initViews() {
        // titlebar_rightText is registered here so that its clicks reach onClicked.
        setOnClickListeners(R.id.linearLayout_selectAll, R.id.textView_deleteAll, R.id.titlebar_rightText);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_ef3024));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = findCachedView(R.id.recyclerView);
        // Every row inflates item_swipe_container; getItemView below adds the subclass's row
        // layout inside it.
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_swipe_container) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, T item) {
                bindItemListeners(holder, item);
            }

            @Override
            public void convertPayloads(@NonNull BaseViewHolder holder, T item, @NonNull List<Object> payloads) {
                bindItemPayloads(holder, item, payloads);
            }

            @Override
            public View getItemView(int layoutResId, ViewGroup parent) {
                // The subclass layout is inflated against the parent for its layout params but not
                // attached to it, then added to smContentView; if smContentView is missing or not
                // a ViewGroup, the row stays empty.
                final View view = super.getItemView(layoutResId, parent);
                View container = view.findViewById(R.id.smContentView);
                if (container instanceof ViewGroup) {
                    ((ViewGroup) container).addView(mLayoutInflater.inflate(getItemLayoutId(), parent, false));
                }
                return view;
            }
        };
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // SpaceItemDecoration
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        // 關閉項目變更時的動畫
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The layout must contain a ScTitleBar with id titleBar, or the lines after this fail.
        ScTitleBar titleBar = findCachedView(R.id.titleBar);
        rightTextView = titleBar.getRightTextView();
        rightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rightTextView.setTextColor(getResources().getColor(R.color.red_ef3024));
        rightTextView.setVisibility(View.VISIBLE);
        titleBar.setTitleStr(getTitleText());
        // In experience mode nothing is loaded: refresh is disabled and the empty view shows
        // instead. Otherwise load-more is wired up and the first refresh is posted to run after
        // layout.
        if (AppState.experienceMode) {
            swipeRefreshLayout.setEnabled(false);
            adapter.setEmptyView(R.layout.item_empty_view, recyclerView);
        } else {
            adapter.setOnLoadMoreListener(this, recyclerView);
            swipeRefreshLayout.post(new RefreshRunnable(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_swipe_list;
    }

    /**
     * Every row gets 15 dp of top spacing and no side spacing. Only the last adapter position gets
     * 85 dp of bottom spacing; for example, with 5 items position 4 gets it.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = ViewUtils.dp2px(AppGlobals.application, 15.0F);
            outRect.left = 0;
            outRect.right = 0;
            if(parent.getChildAdapterPosition(view) == (adapter.getItemCount() - 1)) {
                outRect.bottom = ViewUtils.dp2px(AppGlobals.application, 85.0F);
            }
        }
    }
}
