/*
 * Shows the user's bound vehicles as a swipeable card carousel and their binding history in a
 * slide-up panel. Both lists are fetched again on every resume and on any OK activity result. Each
 * fetch asks for page 1 with an Integer.MAX_VALUE page size, so one page carries the whole list.
 * An empty vehicle list sends the user to the QR scan screen instead. toggleHistoryPanel runs a
 * 0–100 ValueAnimator whose listeners receive this activity, and it flips historyExpanded, which
 * onBackPressed reads to close the panel before the screen is left.
 */
package com.galnonex.xdz.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.SeBindListBean;
import com.galnonex.xdz.network.bean.SeGetBean;
import com.galnonex.xdz.network.body.ScPageBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.state.AppState;
import app.state.LoginHelper;
import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.net.service.ServerConfig;
import app.ui.callback.DeleteClickListener;
import app.ui.callback.VehicleAnimationListener;
import app.ui.callback.VehicleAnimatorEndListener;
import app.ui.callback.VehicleAnimatorStartListener;
import app.ui.callback.VehicleItemChildClickListener;
import app.ui.callback.VehicleLayoutRunnable;
import app.ui.callback.VehicleTouchListener;
import app.util.ActivityStack;
import app.util.AppGlobals;
import app.util.ViewUtils;

import com.bumptech.glide.Glide;

import java.text.MessageFormat;

public class ScVehicleManageActivity extends ScBaseActivity {

    public ScTitleBar titleBar;
    public LinearLayout topLayout;
    public LinearLayout historyLayout;
    public LinearLayout historyContainer;
    public RelativeLayout rootLayout;
    public RelativeLayout viewPagerContainer;
    /**
     * Pixel sizes converted from dp in initViews (60, 80, 20 and 25 dp), public so code holding
     * the activity can read them.
     */
    public int itemHeight;
    public int imageSize;
    public int pagePadding;
    public int peekGap;

    public ViewPager2 carPager;
    /**
     * Kept so that a toggle during a running slide can cancel it before starting the next one.
     */
    public ValueAnimator slideAnimator;
    public BaseQuickAdapter<SeBindListBean, BaseViewHolder> vehicleAdapter;
    /**
     * True while the history panel is open; only toggleHistoryPanel flips it, and onBackPressed
     * reads it.
     */
    public boolean historyExpanded = false;
    public BaseQuickAdapter<SeBindListBean, BaseViewHolder> historyAdapter;

    public int lastOffset;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_manage;
    }


    @Override
    public boolean isStartupBlocked() {
        return true;
    }


    @Override
    public void onBackPressed() {
        // A back press with the panel open only closes the panel; a second press leaves the
        // screen.
        if (historyExpanded) {
            toggleHistoryPanel();
            return;
        }
        super.onBackPressed();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        imageSize = ViewUtils.dp2px(AppGlobals.application, 80);
        itemHeight = ViewUtils.dp2px(AppGlobals.application, 60);
        peekGap = ViewUtils.dp2px(AppGlobals.application, 25);
        pagePadding = ViewUtils.dp2px(AppGlobals.application, 20);


        // Clicks on the scan icon arrive in onClicked.
        setOnClickListeners(R.id.imageView_scan);
        titleBar = findCachedView(R.id.titleBar);
        historyLayout = findCachedView(R.id.linearLayout_history);
        historyContainer = findCachedView(R.id.linearLayout_historyContainer);
        rootLayout = findCachedView(R.id.relativeLayout_root);
        topLayout = findCachedView(R.id.linearLayout_top);
        viewPagerContainer = findCachedView(R.id.relativeLayout_viewPagerContainer);


        carPager = findCachedView(R.id.viewPager);

        (vehicleAdapter = new BaseQuickAdapter<SeBindListBean, BaseViewHolder>(R.layout.item_vehicle_manage) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, SeBindListBean item) {
                // Bind time is parsed and reformatted through LoginHelper; the three action
                // buttons are registered as child clicks, which VehicleItemChildClickListener
                // handles.
                helper.setText(R.id.textView_carType, item.getCarModelName())
                        .setText(R.id.textView_vin, item.getCarFrameNumber())
                        .setText(R.id.textView_imei, item.getDeviceNo())
                        .setText(R.id.textView_connectedTime, LoginHelper.getDateFormat().format(LoginHelper.parseDate(item.getBindTime())))
                        .addOnClickListener(R.id.textView_changeECU, R.id.textView_setAsCurrent, R.id.textView_disconnect);

                ImageView imageView = helper.getView(R.id.imageView);
                // The image URL is the server file base joined to the item's relative path.
                Glide.with(imageView).load(ServerConfig.instance.fileUrl + item.getImgUrl())
                        .into(imageView);

                // State 1 hides the set-as-current button; any other state shows it.
                helper.getView(R.id.textView_setAsCurrent).setVisibility(item.getState() == 1 ? View.GONE : View.VISIBLE);
            }
        }).setOnItemChildClickListener(new VehicleItemChildClickListener(this));


        CompositePageTransformer transformer = new CompositePageTransformer();
        // The 15 dp margin transformer is added first, and ZoomPageTransformer then scales the
        // spaced pages.
        transformer.addTransformer(new MarginPageTransformer(ViewUtils.dp2px(this, 15)));
        transformer.addTransformer(new ZoomPageTransformer());

        carPager.setPageTransformer(transformer);
        // One offscreen page on each side stays laid out, so the scaled neighbours can show beside
        // the current card.
        carPager.setOffscreenPageLimit(1);
        carPager.setAdapter(vehicleAdapter);
        carPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The count label is refreshed on every scroll frame; it shows the total, not the
                // current position.
                updateCarCount();
            }
        });


        RecyclerView historyList = findCachedView(R.id.recyclerView);
        historyAdapter = new HistoryAdapter(this) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, SeBindListBean item) {
                // The first row hides its divider (INVISIBLE keeps its space), so the list does
                // not open with a line.
                helper.getView(R.id.divider)
                        .setVisibility(helper.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
                helper.setText(R.id.textView_carType, item.getCarModelName())
                        .setText(R.id.textView_vin, item.getCarFrameNumber())
                        .setText(R.id.textView_imei, item.getDeviceNo())
                        .setText(R.id.textView_time, LoginHelper.getDateFormat().format(LoginHelper.parseDate(item.getBindTime())));

                // Each bind attaches a fresh listener carrying this row's item and holder, which
                // replaces the one from any earlier binding.
                helper.getView(R.id.imageView_delete)
                        .setOnClickListener(new DeleteClickListener(this, item, helper));
            }
        };
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);

        // Inflated against historyList only for layout params (attach is false); the adapter shows
        // it while the data is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, historyList, false);
        ((TextView) emptyView.findViewById(R.id.textView_detail)).setText(R.string.no_more_history);
        historyAdapter.setEmptyView(emptyView);

        // Posted so the runnable runs after the layout pass, when historyLayout has its measured
        // size.
        historyLayout.post(new VehicleLayoutRunnable(this));

        View swipe = findCachedView(R.id.linearLayout_swipe);
        swipe.setOnTouchListener(new VehicleTouchListener(this));

    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so coming back from scanning or binding shows current data.
        loadBoundVehicles();
        loadBindHistory();
    }


    public void loadBindHistory() {
        ScPageBody body = new ScPageBody();
        body.setPageNum(1);
        body.setPageSize(Integer.MAX_VALUE);
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = this;
        builder.source = ApiClient.getService().queryBindHistory(body);
        builder.observer = new ApiSubscriber<ScPageBean<SeBindListBean>>() {
            @Override
            public void onSuccess(ScPageBean<SeBindListBean> scPageBean) {
                // With 3 records the label reads "<bind_history> (3)"; with none it shows just the
                // resource text.
                historyAdapter.setNewData(scPageBean.getList());
                TextView textView = findCachedView(R.id.textView_history);
                textView.setText(MessageFormat.format(historyAdapter.getData().size() == 0 ? "{0}" : "{0} ({1})", LoginHelper.getString(R.string.bind_history), historyAdapter.getData().size()));
            }
        };
        builder.build().execute();
    }


    public void loadBoundVehicles() {
        ScPageBody body = new ScPageBody();
        body.setPageNum(1);
        body.setPageSize(Integer.MAX_VALUE);
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = this;
        // Only this request shows loadingDialog; the history request runs without a dialog.
        builder.setDialog(loadingDialog);
        builder.source = ApiClient.getService().queryBindList(body);
        builder.observer = new ApiSubscriber<ScPageBean<SeBindListBean>>() {
            @Override
            public void onSuccess(ScPageBean<SeBindListBean> scPageBean) {
                // With no bound vehicle, the scan screen opens with ScHomeActivity under
                // intent_key3, and every other activity, this one included, is finished, so back
                // cannot return here.
                if (scPageBean.getList().size() == 0) {
                    startActivity(new Intent(ScVehicleManageActivity.this, ScScanQRActivity.class)
                            .putExtra("intent_key3", ScHomeActivity.class));
                    ActivityStack.finishAllExcept(ScScanQRActivity.class);
                } else {
                    vehicleAdapter.setNewData(scPageBean.getList());
                    updateCarCount();
                    if (vehicleAdapter.getItemCount() > 0) {
                        // Each reload resets the carousel to the first card.
                        carPager.setCurrentItem(0);
                    }
                }
            }
        };
        builder.build().execute();
    }


    public void updateCarCount() {
        TextView textView = findCachedView(R.id.textView_carCount);
        // The guard also covers a call before the adapter exists; INVISIBLE hides the label but
        // keeps its space.
        if (vehicleAdapter == null || vehicleAdapter.getItemCount() == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // The limit is the fixed 8 in the pattern, so 3 vehicles give "(3/8)".
            textView.setText(MessageFormat.format("({0}/8)", vehicleAdapter.getItemCount()));
        }
    }


    public void toggleHistoryPanel() {
        // The state is captured before the flip at the end, because the direction and the listener
        // choice depend on the old value.
        boolean originExpand = historyExpanded;
        // Cancelling first stops two animators from driving the panel at the same time.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        // Opening (originExpand false) animates from 100 down to 0; closing animates from 0 up to
        // 100.
        slideAnimator = ValueAnimator.ofInt(originExpand ? 0 : 100, !originExpand ?
                0 : 100);
        slideAnimator.addUpdateListener(new VehicleAnimationListener(this));
        // Closing gets the end listener and opening gets the start listener, so each setup runs
        // only at its own edge of the animation.
        if (originExpand) {
            slideAnimator.addListener(new VehicleAnimatorEndListener(this));
        } else {
            slideAnimator.addListener(new VehicleAnimatorStartListener(this));
        }
        slideAnimator.setDuration(300);
        slideAnimator.start();

        // The top area fades out as the panel opens and fades back in as it closes.
        if (!originExpand) {
            ViewUtils.fadeOut(topLayout);
        } else {
            ViewUtils.fadeIn(topLayout);
        }

        // The flag flips at once, not at animation end, so a back press mid-slide reverses the
        // panel.
        historyExpanded = !historyExpanded;

        TextView swipeHint = findCachedView(R.id.textView_swipe);
        swipeHint.setText(LoginHelper.getString(historyExpanded ? R.string.swipe_down : R.string.swipe_up));
        // The hint text and arrow match the new state: down while expanded, up while collapsed.
        swipeHint.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, historyExpanded ?
                R.drawable.icon_blue_arrow_down : R.drawable.icon_blue_triangle_up, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, reloads both lists and the stored user and
        // device.
        if (resultCode == RESULT_OK) {
            loadBoundVehicles();
            loadBindHistory();
            loadUserAndDevice();
        }
    }


    public void loadUserAndDevice() {
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = this;
        builder.source = ApiClient.getService().get();
        builder.observer = new ApiSubscriber<SeGetBean>() {
            @Override
            public void handleError(Throwable e) {
                ApiSubscriber.showError(e);
                SwipeRefreshLayout refreshLayout = findCachedView(R.id.swipeRefreshLayout);
                refreshLayout.setRefreshing(false);
            }


            @Override
            public void onSuccess(SeGetBean seGetBean) {
                if (seGetBean == null) {
                    // A null body is treated as an error with no exception.
                    handleError(null);
                    return;
                }
                // Each non-null part replaces the AppState copy; a null part leaves the earlier
                // value in place.
                if (seGetBean.getUser() != null) {
                    AppState.user = seGetBean.getUser();
                }
                if (seGetBean.getDevice() != null) {
                    AppState.device = seGetBean.getDevice();
                }
            }
        };
        builder.build().execute();
    }


    @Override
    public void onClicked(View v) {
        if (v.getId() == R.id.imageView_scan) {
            Bundle bundle = new Bundle();
            // This class goes under intent_key3, the key the empty-list path fills with
            // ScHomeActivity.
            bundle.putSerializable("intent_key3", ScVehicleManageActivity.class);
            openActivityWithBundle(ScScanQRActivity.class, bundle);
        }
    }


    /** The bind-history list's adapter; the row listeners reach this screen through activity. */
    public static abstract class HistoryAdapter extends BaseQuickAdapter<SeBindListBean, BaseViewHolder> {
        /**
         * Lets the row listeners created inside convert reach this screen.
         */
        public final ScVehicleManageActivity activity;

        public HistoryAdapter(ScVehicleManageActivity activity) {
            super(R.layout.item_bind_history);
            this.activity = activity;
        }
    }


    /** Shrinks neighbouring pages to 90% and shifts their pivot so they peek beside the current one. */
    public static class ZoomPageTransformer implements ViewPager2.PageTransformer {
        public float pivotRatio = 0.5f;

        /**
         * Private, so only the enclosing activity can create it.
         */
        private ZoomPageTransformer() {
        }


        @Override
        public void transformPage(@NonNull View page, float position) {
            final float minScale = 0.9f;
            final float scaleRange = 1f - minScale;
            // The negative elevation of |position| draws pages nearer the centre above their
            // neighbours.
            page.setElevation(-Math.abs(position));
            final float width = page.getWidth();
            final float height = page.getHeight();
            page.setPivotY(height / 2);
            page.setPivotX(width / 2);
            // Pages beyond one step left stay at 90% and pivot on their right edge, the side next
            // to the current page.
            if (position < -1) {
                page.setScaleX(minScale);
                page.setScaleY(minScale);
                page.setPivotX(width);
            } else if (position <= 1) {
                if (position < 0) {
                    // At position -0.5: scale = 0.5 × 0.1 + 0.9 = 0.95, and the pivot is 0.75 of
                    // the width, sliding to the right edge at -1 and the centre at 0.
                    float scale = (1f + position) * scaleRange + minScale;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    float partial = (-position * pivotRatio + pivotRatio);
                    page.setPivotX(partial * width);
                } else {
                    // At position 0.5: scale 0.95 and pivot 0.25 of the width, reaching the left
                    // edge at 1.
                    float scale = (1f - position) * scaleRange + minScale;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    float partial = (1f - position) * pivotRatio;
                    page.setPivotX(partial * width);
                }
            } else {
                // Pages beyond one step right stay at 90% and pivot on their left edge, toward the
                // current page.
                page.setPivotX(0f);
                page.setScaleX(minScale);
                page.setScaleY(minScale);
            }
        }
    }
}
