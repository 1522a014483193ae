/*
 * Lists the ECU replacements for the binding passed under intent_key0, using the inherited
 * recycler list. loadPage queries up to 100 records per page, replaces the rows on the first page
 * and appends later pages, and keeps load-more on until the response reports the last page.
 * bindItem fills each row and groups rows by year. It compares each row's update year with its
 * neighbours in the adapter: a year label starts each year, and connector lines join consecutive
 * rows of the same year.
 */
package com.galnonex.xdz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.SeBindListBean;
import com.galnonex.xdz.network.bean.SeReplaceListBean;
import com.galnonex.xdz.network.body.ScPageBody;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.LoginHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScReplaceHistoryActivity extends ScRecyclerViewActivity<SeReplaceListBean> {

    public SeBindListBean bindBean;

    @Override
    public void initViews() {
        super.initViews();
        bindBean = getIntentExtra("intent_key0");
    }

    @Override
    public void loadPage(int page) {
        ScPageBody data = new ScPageBody();
        data.setPageSize(100);
        // The page number sent comes from the inherited pageIndex field; the page argument is not
        // read.
        data.setPageNum(pageIndex);
        // Without a binding, a null device number is sent.
        data.setDeivceNo(bindBean != null ? bindBean.getDeviceNo() : null);

        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.source = ApiClient.getService().queryReplaceList(data);
        request.observer = new ApiSubscriber<ScPageBean<SeReplaceListBean>>(){
                    @Override
                    public void onFinish() {
                        // Stops the refresh spinner once the request finishes.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(ScPageBean<SeReplaceListBean> pageBean) {
                        // Set on each success, so an empty result shows the empty layout.
                        adapter.setEmptyView(R.layout.item_empty_view, (ViewGroup) getCachedView(R.id.recyclerView));
                        if(pageBean == null) {
                            // A null page only ends the current load-more and leaves the existing
                            // rows untouched.
                            adapter.loadMoreComplete();
                        } else {
                            if(pageBean.isFirstPage()){
                                adapter.setNewData(pageBean.getList());
                            } else {
                                adapter.addData(pageBean.getList());
                            }
                            adapter.setEnableLoadMore(!pageBean.isLastPage());
                        }
                    }
                };
        request.build().execute();
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.replace_ecu_history);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_replace_history;
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder helper, SeReplaceListBean item) {
        SeReplaceListBean entry = item;
        helper.setText(R.id.textView_newCode_d, entry.getNewDeviceNo())
                .setText(R.id.textView_oldCode_d, entry.getOldDeviceNo());
        View view_topLine = helper.getView(R.id.view_topLine);
        // Rows are recycled, so every decoration is hidden first and switched on below only where
        // needed.
        view_topLine.setVisibility(View.INVISIBLE);
        View view_bottomLine = helper.getView(R.id.view_bottomLine);
        view_bottomLine.setVisibility(View.INVISIBLE);
        helper.getView(R.id.view_divider).setVisibility(View.INVISIBLE);

        TextView textView_year = helper.getView(R.id.textView_year);
        textView_year.setVisibility(View.GONE);

        Date updateDate = LoginHelper.parseDate(entry.getUpdateTime());
        Calendar calendar = Calendar.getInstance();
        // year stays 0 when the update time can't be parsed. The row then gets no time text, no
        // year text and no neighbour-based lines.
        int year = 0;
        if(updateDate != null) {
            calendar.setTime(updateDate);
            year = calendar.get(Calendar.YEAR);
            // The time shows only month, day and clock time, because the year appears in the
            // label.
            helper.setText(R.id.textView_time, new SimpleDateFormat("MM.dd HH:mm:ss", Locale.getDefault()).format(updateDate));
        }

        // The first row always shows the year label, but its text is set only when the date
        // parsed.
        if(helper.getAdapterPosition() == 0){
            textView_year.setVisibility(View.VISIBLE);
            if(year > 0) {
                calendar.setTime(updateDate);
                textView_year.setText(String.valueOf(year));
            }
        } else {
            if(year > 0) {
                SeReplaceListBean last = adapter.getItem(helper.getAdapterPosition() - 1);
                calendar.setTime(LoginHelper.parseDate(last.getUpdateTime()));
                int lastYear = calendar.get(Calendar.YEAR);
                // A change of year starts a new label. A row in the same year as the previous one
                // gets a top connector instead.
                if(year != lastYear) {
                    textView_year.setVisibility(View.VISIBLE);
                    textView_year.setText(String.valueOf(year));
                } else {
                    view_topLine.setVisibility(View.VISIBLE);
                }
            }
        }

        // The last row never gets a bottom connector.
        if(helper.getAdapterPosition() == adapter.getItemCount() - 1){
            view_bottomLine.setVisibility(View.INVISIBLE);
        } else {
            if(year > 0) {
                SeReplaceListBean next = adapter.getItem(helper.getAdapterPosition() + 1);
                calendar.setTime(LoginHelper.parseDate(next.getUpdateTime()));
                int nextYear = calendar.get(Calendar.YEAR);
                // For example, with rows A and B in one year and C in the next: A shows the label
                // plus the bottom line and divider, B shows only the top line, and C shows its own
                // label.
                if(year == nextYear){
                    view_bottomLine.setVisibility(View.VISIBLE);
                    helper.getView(R.id.view_divider).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
