/*
 * Fills in the hooks of ScBaseSwipeRecyclerViewActivity for the ride list. loadData feeds the
 * adapter using the shared pageBody paging state, deleteItems sends the chosen rows' ids and then
 * removes those rows locally, and the item hooks bind and open rows. Requests run through
 * DialogRequest with this activity as host, and deletion also shows loadingDialog. selectedItems,
 * isSelectedAll and isEditMode hold the base class's selection state and are kept in step here
 * after loads and deletes.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.SeHistoryTrailBean;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.state.LoginHelper;
import app.ui.callback.HistoryListUpdater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 历史轨迹: the user's rides, a page at a time from userRunPoint/list. A row opens
 * ScTrailDetailActivity with the trail in "intent_key0"; swipe delete and edit mode delete go
 * through userRunPoint/removeIds. Browse mode shows one sample ride, the one whose points
 * ScTrailDetailActivity bundles.
 */
public class ScHistoryTrailActivity extends ScBaseSwipeRecyclerViewActivity<SeHistoryTrailBean> {

    /**
     * SimpleDateFormat holds mutable state, so this shared instance must stay on the UI thread,
     * where rows are bound.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());

    @Override
    public void initViews() {
        super.initViews();
        // The base only shows the empty view in browse mode; the sample ride is posted here so it
        // lands after the first layout, as a loaded page would.
        if (AppState.experienceMode) {
            ArrayList<SeHistoryTrailBean> sampleList = new ArrayList<>();
            SeHistoryTrailBean sample = new SeHistoryTrailBean();
            sample.setPointId(408146);
            sample.setPointTime("2018-05-08 14:00:26");
            sample.setBeginTime("2018-05-08 14:00:26");
            sample.setEndTime("2018-05-08 14:02:40");
            sample.setBeginLatitude(31.15005);
            sample.setBeginLongitude(121.172194);
            sample.setEndLatitude(31.150033);
            sample.setEndLongitude(121.168258);
            sample.setMileage("0.73");
            sample.setMinutes("2");
            sample.setAvgSpeed("19.6km/h");
            sampleList.add(sample);
            swipeRefreshLayout.post(new HistoryListUpdater(this, sampleList));
        }
    }

    /**
     * A refresh starts again at page 1 and replaces the rows; load-more asks for the next page and
     * appends it. Load-more stays on until the server reports the last page.
     */
    @Override
    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // pageBody is the request body itself and is sent as it is, so its page number must be
            // set before the call is built.
            pageBody.setPageNum(1);
        } else {
            pageBody.nextPage();
        }
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.source = ApiClient.getService().queryUserRunPointList(pageBody);
        request.observer = new ApiSubscriber<ScPageBean<SeHistoryTrailBean>>() {
            @Override
            public void onSuccess(ScPageBean<SeHistoryTrailBean> pageBean) {
                // A missing page leaves the rows and the load-more state untouched.
                if (pageBean == null || pageBean.getList() == null) {
                    return;
                }
                if (isRefresh) {
                    adapter.setNewData(pageBean.getList());
                } else {
                    adapter.addData(pageBean.getList());
                }
                // In select-all mode, newly loaded rows count as selected too.
                if (isSelectedAll) {
                    selectedItems.clear();
                    // The selection is rebuilt from all rows instead of appended to, so rows
                    // loaded earlier stay selected exactly once.
                    selectedItems.addAll(adapter.getData());
                }
                // When isLastPage is false, the load-more footer stays active. For example, page 3
                // of 3 turns it off until the next refresh calls this again.
                adapter.setEnableLoadMore(!pageBean.isLastPage());
            }

            @Override
            public void onFinish() {
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // Because the empty view is set here, it can appear only after a request has
                // finished. While rows are present, the adapter does not show it.
                adapter.setEmptyView(R.layout.item_empty_view, recyclerView);
            }
        };
        request.build().execute();
    }

    /**
     * The point ids are joined with commas into the path, e.g. 12 and 15 give "12,15". The rows
     * are removed only once the server has deleted them.
     */
    @Override
    public void deleteItems(List<SeHistoryTrailBean> items) {
        if (items.size() == 0) {
            return;
        }
        // The list is copied so that the rows removed on success are exactly the ones whose ids
        // were sent, even if the passed list changes while the request is pending.
        final ArrayList<SeHistoryTrailBean> removed = new ArrayList<>(items);
        StringBuilder ids = new StringBuilder();
        for (SeHistoryTrailBean item : removed) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(item.getPointId());
        }
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.setDialog(loadingDialog);
        request.source = ApiClient.getService().removeRunPoints(ids.toString());
        request.observer = new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                adapter.getData().removeAll(removed);
                // notifyDataSetChanged redraws every row, because the removed rows need not be
                // next to each other.
                adapter.notifyDataSetChanged();
                selectedItems.clear();
                setSelectAllChecked(false);
                // With every row gone, edit mode ends and the list is loaded again.
                if (adapter.getData().size() == 0) {
                    if (isEditMode) {
                        // Goes through the base class's click handler for rightTextView instead of
                        // flipping isEditMode, so everything that tap does also runs here.
                        onClicked(rightTextView);
                    }
                    // The spinner is shown by hand because calling onRefresh directly does not
                    // show it, unlike a swipe.
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        };
        request.build().execute();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.history_trail);
    }

    /**
     * Called by SwipeItemClickListener for a tap outside edit mode: opens the trail on the map.
     */
    @Override
    public void onItemClick(@NonNull BaseViewHolder holder, SeHistoryTrailBean item) {
        // The bean is passed as an extra, so SeHistoryTrailBean must be Serializable or
        // Parcelable.
        startActivity(new Intent(this, ScTrailDetailActivity.class).putExtra("intent_key0", item));
    }

    /**
     * Fills the row: begin and end time, distance, duration and average speed.
     */
    @Override
    public void bindItemListeners(@NonNull BaseViewHolder holder, SeHistoryTrailBean item) {
        super.bindItemListeners(holder, item);
        // The speed has its km/h unit removed, so 19.6km/h shows as 19.6, and a null speed shows
        // as blank. Distance and minutes are shown as the server sent them.
        holder.setText(R.id.textView_startTime, formatTime(item.getBeginTime()))
                .setText(R.id.textView_endTime, formatTime(item.getEndTime()))
                .setText(R.id.textView_distance, item.getMileage())
                .setText(R.id.textView_duration, item.getMinutes())
                .setText(R.id.textView_speed, item.getAvgSpeed() == null ? "" : item.getAvgSpeed().replace("km/h", ""));
    }

    /**
     * The server's "yyyy-MM-dd HH:mm:ss" shown in the Chinese form, as on the detail screen.
     */
    public String formatTime(String time) {
        return timeFormat.format(LoginHelper.parseDate(time));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_history_trail;
    }
}
