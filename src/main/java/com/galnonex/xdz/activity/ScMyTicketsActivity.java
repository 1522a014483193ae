/*
 * Lists the user's coupons in the recycler view from ScRecyclerViewActivity, one row per
 * ScCouponBean. Each row gets 15dp of top spacing, and an empty view appears when there are no
 * coupons. Every load, whatever page number is asked for, fetches the whole coupon list, replaces
 * the adapter data and turns off load-more. The swipe refresh indicator is stopped in the
 * request's onFinish.
 */
package com.galnonex.xdz.activity;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScCouponBean;

import app.dialog.rx.DialogRequest;
import app.ui.callback.ShopClickListener;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;

import java.util.List;

/**
 * 我的票券
 */
public class ScMyTicketsActivity extends ScRecyclerViewActivity {

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull
                    RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.dp15);
            }
        });
        // The empty view is set after super.initViews, which provides the adapter and recyclerView
        // used here.
        adapter.setEmptyView(R.layout.item_empty_view, recyclerView);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, Object item) {
        ScCouponBean couponBean = (ScCouponBean) item;
        // Only the first occurrence of the yuan string is found, and only the one character at
        // that index is set to 14sp. For example, if the yuan string starts at index 2, the span
        // covers characters 2 to 3.
        int index = couponBean.getVoucherValue().indexOf(getString(R.string.yuan));
        if (index < 0) {
            holder.setText(R.id.textView_price, couponBean.getVoucherValue());
        } else {
            SpannableString spannableString = new SpannableString(couponBean.getVoucherValue());
            spannableString.setSpan(new AbsoluteSizeSpan((int) getResources()
                            .getDimension(R.dimen.sp14)), index, index + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.textView_price, spannableString);
        }
        // Status "1" gets the red background and a working use button. Any other status gets the
        // grey background and an unclickable button.
        holder.setText(R.id.textView_type, couponBean.getTitle())
                .setText(R.id.textView_range, couponBean.getVoucherMessage())
                .setText(R.id.textView_date, couponBean.getVoucherTime())
                .setBackgroundRes(R.id.relativeLayout_ticket,
                        couponBean.getStatus().equals("1") ? R.drawable.bg_ticket_red : R.drawable.bg_ticket_grey);
        // Selecting the range text lets a TextView run a marquee, if its layout enables one.
        holder.getView(R.id.textView_range).setSelected(true);
        if (couponBean.getStatus().equals("1")) {
            holder.getView(R.id.textView_use).setOnClickListener(new ShopClickListener(this));
        } else {
            // Both the listener and the clickable flag are cleared because rows are recycled.
            // Without this, a row that once held a status "1" coupon would keep its
            // ShopClickListener.
            holder.getView(R.id.textView_use).setOnClickListener(null);
            holder.getView(R.id.textView_use).setClickable(false);
        }
    }

    @Override
    public void loadPage(int pageNumber) {
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.source = ApiClient.getService().queryCouponList();
        request.observer = new ApiSubscriber<List<ScCouponBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The refresh indicator is stopped here rather than in onSuccess.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<ScCouponBean> entity) {
                adapter.setNewData(entity);
                // The coupon list has no pages, so load-more is turned off after each load.
                adapter.setEnableLoadMore(false);
            }
        };
        request.build().execute();
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.my_tickets);
    }

    @Override
    public int getLayoutResId() {
        // The row layout used by the base activity's adapter.
        return R.layout.item_ticket;
    }
}
