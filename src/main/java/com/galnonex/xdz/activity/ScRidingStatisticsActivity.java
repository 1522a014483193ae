/*
 * Shows ride statistics as a horizontal strip of daily bars, five slots wide, with the day nearest
 * the third slot highlighted and its details shown in the header fields. The scroll listener
 * restyles every visible item on each scroll and copies the centred day's figures into the header;
 * if that day has no max speed yet, it fetches it once per date and stores the answer in the bean.
 * The adapter sizes each bar against the largest mileage in the list. In experience mode the
 * shared static list is filled with random sample days; otherwise two requests load the last
 * month's rides and totals.
 */
package com.galnonex.xdz.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScMaxSpeedBean;
import com.galnonex.xdz.network.bean.ScRidingStatisticsBean;
import com.galnonex.xdz.network.body.ScRidingStatisticsBody;

import app.dialog.rx.DialogRequest;
import app.util.TextFormat;
import app.ui.callback.RidingChildClickListener;
import app.ui.callback.RidingPageCallback;
import app.ui.callback.RidingScrollTouchListener;
import app.ui.callback.RidingStatisticsCallback;
import app.ui.callback.RidingStatisticsListUpdater;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.state.LoginHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

public class ScRidingStatisticsActivity extends ScBaseActivity {

    /**
     * Static, so it outlives the activity: experience-mode samples are only generated while it is
     * empty, and reopening the screen reuses them.
     */
    public static final ArrayList<ScRidingStatisticsBean> statisticsList = new ArrayList<>();

    public BaseQuickAdapter<ScRidingStatisticsBean, BaseViewHolder> adapter;

    public RecyclerView recyclerView;

    /**
     * Dates whose max-speed request is in flight; Set.add returning false stops a second request
     * for the same date while one is pending.
     */
    public HashSet<String> requestedDates = new HashSet<>();
    /**
     * Adapter position of the centred day, starting at 2, the first real entry after the two null
     * padding slots the experience list puts at its start.
     */
    public int currentIndex = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ride_statistics;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        recyclerView = findCachedView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // With 1080 px, itemWidth is 216 and centerX is 540 - 108 = 432, the left edge of the
        // third of five slots, which is the highlighted position.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = screenWidth / 5;
        int centerX = screenWidth / 2 - screenWidth / 10;

        // Once scrolling stops, snap the first visible item to the nearer edge
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // One-shot: it removes itself at the first idle state so later settles don't snap
                // again until it is registered anew.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getChildCount() <= 0) return;
                recyclerView.removeOnScrollListener(this);
                int left = recyclerView.getChildAt(0).getLeft();
                if (left == 0) return;
                int right = recyclerView.getChildAt(0).getRight();
                // If the partly hidden first item is more than half visible (left + right > 0) it
                // is scrolled back into full view, else the next item is brought to the left edge;
                // with width 216, left -50 and right 166 give dx -50, while left -150 and right 66
                // give dx 66.
                int dx = (left + right) > 0 ? left : right;
                recyclerView.smoothScrollBy(dx, 0, new DecelerateInterpolator(), 250);
            }
        };

        recyclerView.setOnTouchListener(new RidingScrollTouchListener(this, onScrollListener));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int colorCenter = getResources().getColor(R.color.red_ef3024);
                int colorRight = getResources().getColor(R.color.grey_8792a8);
                int colorRightText = getResources().getColor(R.color.grey_939394);
                // Picks the child whose left edge is closest to centerX; that child's data fills
                // the header below.
                int minDistance = Integer.MAX_VALUE;
                int centerIndex = 0;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    int childLeft = child.getLeft();
                    int distanceToCenter = Math.abs(centerX - childLeft);
                    if (distanceToCenter < minDistance) {
                        centerIndex = i;
                        minDistance = distanceToCenter;
                    }
                    int color;
                    int textColor;
                    // Only a child within half an item of the centre slot gets the red bar and
                    // date colour; all others are grey.
                    if (distanceToCenter < itemWidth / 2) {
                        color = colorCenter;
                        textColor = colorCenter;
                    } else {
                        color = colorRight;
                        textColor = colorRightText;
                    }
                    // Text grows linearly up to double size at the centre: with itemWidth 216, a
                    // distance of 108 gives scale 1.5, and 216 or more gives 1.
                    float scale = distanceToCenter < itemWidth ? 1f + (itemWidth - distanceToCenter) / (float) itemWidth : 1f;
                    // Alpha fades with distance: with centerX 432, a child at the centre has 1.0,
                    // one 216 px away has 0.6, and one at the screen's left edge has 0.2.
                    float weight = 1f - 0.8f * distanceToCenter / centerX;
                    // convert stores the holder as the item view's tag, which avoids the
                    // findViewById lookups of the else branch.
                    if (child.getTag() instanceof BaseViewHolder) {
                        BaseViewHolder holder = (BaseViewHolder) child.getTag();
                        holder.getView(R.id.view_value).setBackgroundColor(color);
                        ((TextView) holder.getView(R.id.textView_date)).setTextColor(textColor);
                        TextView textView = (TextView) holder.getView(R.id.textView_distance);
                        textView.setAlpha(weight);
                        textView.setScaleX(scale);
                        textView.setScaleY(scale);
                    } else {
                        child.findViewById(R.id.view_value).setBackgroundColor(color);
                        ((TextView) child.findViewById(R.id.textView_date)).setTextColor(textColor);
                        TextView textView = (TextView) child.findViewById(R.id.textView_distance);
                        textView.setAlpha(weight);
                        textView.setScaleX(scale);
                        textView.setScaleY(scale);
                    }
                }

                View centerChild = recyclerView.getChildAt(centerIndex);
                if (centerChild != null) {
                    currentIndex = recyclerView.getChildAdapterPosition(centerChild);
                    // Kept so the async reply can tell whether the same day is still centred when
                    // it arrives.
                    int snapShotIndex = currentIndex;
                    ScRidingStatisticsBean bean = adapter.getData().get(currentIndex);
                    // Padding slots (and a month without rides) have no day to show.
                    if (bean == null) return;
                    setTextById(R.id.textView_time, TextFormat.digitsOnly(bean.getRideTime()));
                    setTextById(R.id.textView_averageSpeed, TextFormat.digitsOnly(bean.getAvgSpeed()));
                    setTextById(R.id.textView_maxSpeed, TextFormat.digitsOnly(bean.getMaxSpeed()));
                    String createTime = bean.getCreateTime();
                    // Requests only when the day has no max speed and no request for that date is
                    // already pending.
                    if (TextUtils.isEmpty(bean.getMaxSpeed()) && requestedDates.add(createTime)) {
                        DialogRequest.Builder request = new DialogRequest.Builder<>();
                        request.host = ScRidingStatisticsActivity.this;
                        // Start and end are the same createTime, so the query covers that one day.
                        request.source = ApiClient.getService().queryMaxSpeed(new ScRidingStatisticsBody(createTime, createTime));
                        request.observer = new ApiSubscriber() {
                            @Override
                            public void onSuccess(Object result) {
                                ScMaxSpeedBean data = (ScMaxSpeedBean) result;
                                // Stored in the bean, so the max speed is no longer empty and
                                // scrolling back shows it without another request.
                                bean.setMaxSpeed(data.getMaxSpeed());
                                // If the user has scrolled to another day meanwhile, the header is
                                // left alone.
                                if (snapShotIndex == currentIndex) {
                                    setTextById(R.id.textView_maxSpeed, TextFormat.digitsOnly(data.getMaxSpeed()));
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Clears the pending mark so a later scroll can ask again if the
                                // value is still empty.
                                requestedDates.remove(createTime);
                            }
                        };
                        request.build().execute();
                    }
                }
            }
        });

        adapter = new BaseQuickAdapter<ScRidingStatisticsBean, BaseViewHolder>(R.layout.item_ride_statistics) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ScRidingStatisticsBean item) {
                // INVISIBLE rather than GONE keeps the padding slots' width, so real days can
                // still scroll into the centre slot.
                helper.itemView.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
                // The tag is read back in onScrolled to reach the child views without lookups.
                helper.itemView.setTag(helper);
                // Each item is a fifth of the screen, so five slots fill the strip.
                helper.itemView.getLayoutParams().width = itemWidth;
                helper.getView(R.id.textView_distance).setTag(helper.itemView);
                // The largest mileage in the whole data list is rescanned on every bind, and each
                // bar is scaled against it.
                double maxValue = 0;
                for (ScRidingStatisticsBean bean : adapter.getData()) {
                    if (bean == null) continue;
                    String mileage = TextFormat.digitsOnly(bean.getMileage());
                    if (!TextUtils.isEmpty(mileage) && Double.parseDouble(mileage) > maxValue) {
                        maxValue = Double.parseDouble(mileage);
                    }
                }
                String mileage = item == null ? "" : TextFormat.digitsOnly(item.getMileage());
                if (item != null) {
                    float barWeight = TextUtils.isEmpty(mileage) || maxValue == 0 ? 0 : (float) (0.9f * Double.parseDouble(mileage) / maxValue);
                    // An empty mileage is shown as "0.0".
                    helper.setText(R.id.textView_distance, TextFormat.digitsOnly(TextUtils.isEmpty(item.getMileage()) ? "0.0" : item.getMileage()));
                    String createTime = item.getCreateTime();
                    if (!TextUtils.isEmpty(createTime)) {
                        helper.setText(R.id.textView_date, new SimpleDateFormat("MM/dd", Locale.CHINA).format(LoginHelper.parseDate(createTime)));
                    }
                    ((LinearLayout.LayoutParams) helper.getView(R.id.view_value).getLayoutParams()).weight = barWeight;
                    ((LinearLayout.LayoutParams) helper.getView(R.id.view_line).getLayoutParams()).weight = 1 - barWeight;
                }
                // Registered for every slot, padding ones included.
                helper.addOnClickListener(R.id.textView_distance);
            }
        };
        adapter.setOnItemChildClickListener(new RidingChildClickListener(this, centerX));
        recyclerView.setAdapter(adapter);
        // The start time is one month back at the current time of day; a mid-January time becomes
        // mid-December of the previous year.
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
            calendar.add(Calendar.YEAR, -1);
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        } else {
            calendar.add(Calendar.MONTH, -1);
        }
        String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(calendar.getTime());
        if (AppState.experienceMode) {
            // Random sample rides for the last five days, padded with empty slots on both sides
            if (statisticsList.size() == 0) {
                Calendar dayCalendar = Calendar.getInstance();
                Random random = new Random();
                for (int j = 4; j >= 0; j--) {
                    ScRidingStatisticsBean item = new ScRidingStatisticsBean();
                    // Average speed is 1 to 31 and ride time 1 to 3; max speed is the average
                    // times 1 to 2, and mileage is average times time, for example 10.0 times 2.0
                    // gives 20.0.
                    item.setAvgSpeed(TextFormat.formatDecimal(1 + 30 * random.nextFloat(), 1));
                    item.setRideTime(TextFormat.formatDecimal(1 + 2 * random.nextFloat(), 1));
                    item.setMaxSpeed(TextFormat.formatDecimal(Double.parseDouble(item.getAvgSpeed()) * (1 + Math.random()), 1));
                    item.setMileage(TextFormat.formatDecimal(Double.parseDouble(item.getAvgSpeed()) * Double.parseDouble(item.getRideTime()), 1));
                    dayCalendar.setTime(new Date());
                    dayCalendar.add(Calendar.DAY_OF_YEAR, -j);
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(dayCalendar.getTime());
                    item.setCreateTime(date);
                    statisticsList.add(item);
                }
                // Two nulls at each end make nine entries, so the first and last real days can
                // reach the third of five visible slots.
                for (int m = 0; m < 2; m++) {
                    statisticsList.add(0, null);
                    statisticsList.add(null);
                }
            }
            double totalDistance = 0;
            double totalTime = 0;
            // Null padding is skipped; the other entries hold parseable numbers because they were
            // generated above.
            for (ScRidingStatisticsBean item : statisticsList) {
                if (item == null) continue;
                totalDistance += Double.parseDouble(item.getMileage());
                totalTime += Double.parseDouble(item.getRideTime());
            }
            setTextById(R.id.textView_totalDistance, TextFormat.formatDecimal(totalDistance, 1) + getString(R.string.km));
            setTextById(R.id.textView_totalTime, TextFormat.formatDecimal(totalTime, 1) + getString(R.string.hour));
            setTextById(R.id.textView_activeDay, "365" + getString(R.string.day));
            // Posted to the RecyclerView's message queue, so it runs on a later main-thread pass
            // after this setup returns.
            recyclerView.post(new RidingStatisticsListUpdater(this));
        } else {
            // Lists the rides from a month ago until now behind the loading dialog;
            // RidingPageCallback receives the result.
            ScRidingStatisticsBody ridingStatisticsBody = new ScRidingStatisticsBody();
            ridingStatisticsBody.setStartTime(startTime);
            ridingStatisticsBody.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            DialogRequest.Builder listRequest = new DialogRequest.Builder<>();
            listRequest.host = this;
            listRequest.setDialog(loadingDialog);
            listRequest.source = ApiClient.getService().queryRunInfoList(ridingStatisticsBody);
            listRequest.observer = new RidingPageCallback(this);
            listRequest.build().execute();

            // The totals query uses its own body with the same range and runs without a dialog.
            ridingStatisticsBody = new ScRidingStatisticsBody();
            ridingStatisticsBody.setStartTime(startTime);
            ridingStatisticsBody.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            DialogRequest.Builder totalRequest = new DialogRequest.Builder<>();
            totalRequest.host = this;
            totalRequest.source = ApiClient.getService().queryUseInfo(ridingStatisticsBody);
            totalRequest.observer = new RidingStatisticsCallback(this);
            totalRequest.build().execute();
        }
    }

    /**
     * No click ids are registered, so there is nothing to handle.
     */
    @Override
    public void onClicked(View v) {
    }
}
