/*
 * Drives the vehicle home screen: it fills the battery, distance, position and signal widgets,
 * refreshes user, vehicle and upgrade data on pull-to-refresh and on every resume after the first,
 * and sends lock or unlock commands. In experience mode it writes fixed demo values and an address
 * from the phone's own location instead of calling the server, and the power buttons only play the
 * switching animation for five seconds. A real command is posted first, then LockRetryTask polls
 * the status every five seconds, up to three times. The shared powerOn flag decides the command
 * type, the expected status, and whether showLockedState or showUnlockedState ends the spinner.
 */
package com.galnonex.xdz.fragment;

import com.berwin.cocoadialog.CocoaDialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScCurrentLocationActivity;
import com.galnonex.xdz.activity.ScDiagnoseActivity;
import com.galnonex.xdz.activity.ScHistoryTrailActivity;
import com.galnonex.xdz.activity.ScRidingStatisticsActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.galnonex.xdz.network.bean.ScLockUnlockBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.galnonex.xdz.ui.Se360ImageView;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;

import app.dialog.rx.DialogRequest;
import app.util.ActivityStack;
import app.util.AppGlobals;
import app.util.HandlerHolder;
import app.util.LocationUtils;
import app.util.ViewUtils;
import app.home.callback.HomeDataHandler;
import app.home.callback.HomeImageCallback;
import app.home.callback.LongClickListener;
import app.home.callback.HomeRefreshRunnable;
import app.home.callback.RotateCallback;
import app.home.callback.UpdateCallback;
import app.state.AppState;
import app.geocode.MapUtils;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;

public class ScHomeFragment extends ScBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    public LinearLayout toolbar;

    /**
     * Bar view ids in lighting order: updateGpsSignal turns index 0 green first, so the order of
     * this array decides which bars show the strength.
     */
    public final int[] gpsSignalViews = new int[]{R.id.view_gps0, R.id.view_gps1, R.id.view_gps2, R.id.view_gps3};

    /**
     * Same ordering rule as gpsSignalViews, used by updateGsmSignal.
     */
    public final int[] gsmSignalViews = new int[]{R.id.view_gsm0, R.id.view_gsm1, R.id.view_gsm2, R.id.view_gsm3};

    /**
     * True sends the "on" type and expects status 1, and while true the screen settles in the
     * locked look; the flag flips only after a status check confirms the change.
     */
    public boolean powerOn = true;

    /**
     * Current spinner animator; replaced on each startSwitchingAnimation call, and
     * stopSwitchingAnimation tolerates it being null before the first start.
     */
    public ValueAnimator rotateAnimator;

    public Dialog loadingDialog;

    public Fetch fetch;

    /**
     * Set by showSimCardWarning once the SIM warning has been faded in.
     */
    public boolean simWarningShown = false;

    /**
     * Lets onResume skip the resume that follows initView, because initView already posts its own
     * first refresh.
     */
    public boolean awaitingFirstResume = true;

    /**
     * Static so another screen can request a reset; onResume clears it before resetting, so each
     * request resets the screen once.
     */
    public static boolean needsReset;
    public Dialog warningDialog;

    public CocoaDialog agreementUpdateDialog = null;
    public String lastHomeImage;
    /**
     * Reverse-geocoded address text, passed to the current location screen; stays null until a
     * geocode result arrives, and a null result sets it back to null.
     */
    public String address;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Experience mode never loads from the server, so resumes there change nothing.
        if (AppState.experienceMode) {
            return;
        }

        if (awaitingFirstResume) {
            awaitingFirstResume = false;
            return;
        }

        // 检查是否需要重置首页状态
        if (needsReset) {
            // Cleared first so a later resume does not reset again; the vehicle position, battery,
            // distance and position text return to placeholders and the controls show locked
            // before onRefresh loads real data.
            needsReset = false;
            // 清除车辆状态
            AppState.vehicleLatLng = null;

            ((TextView) findCachedOrNullView(R.id.textView_batteryPercent)).setText("--");
            ((TextView) findCachedOrNullView(R.id.textView_distance)).setText("--");
            ((TextView) findCachedOrNullView(R.id.textView_position)).setText(R.string.no_positioning_data_available);

            showLockedState();
        }

        onRefresh();
    }

    @Override
    public void initView(@NonNull View view) {
        // Built from the application context, so the Fetch instance is not tied to this fragment's
        // activity; at most three downloads run at once.
        Context appContext = AppGlobals.application.getApplicationContext();
        FetchConfiguration config = new FetchConfiguration.Builder(appContext)
                .setDownloadConcurrentLimit(3)
                .build();

        fetch = Fetch.Impl.getInstance(config);

        // 点击事件
        setClickListeners(R.id.relativeLayout_virtualMode, R.id.textView_position, R.id.imageView_closeWarning);
        // Clicks on all these ids go to handleClick; textView_active is registered later, only
        // when the SIM warning appears.
        setClickListeners(R.id.imageView_menu, R.id.linearLayout_history, R.id.linearLayout_diagnose, R.id.linearLayout_statistics, R.id.imageView_powerOn, R.id.imageView_powerOff);

        toolbar = view.findViewById(R.id.linearLayout_toolbar);

        toolbar.setOnLongClickListener(LongClickListener.INSTANCE);

        {
            // Places the experience-mode banner below the toolbar: top margin = ActionBarHeight +
            // dp3 in pixels, for example 168 px plus 9 px gives 177 px.
            View virtualModeBanner = findCachedView(R.id.relativeLayout_virtualMode);

            // AppBar 高度 = 固定 ActionBarHeight
            int actionBarH = getResources().getDimensionPixelSize(R.dimen.ActionBarHeight);
            int extraMargin = getResources().getDimensionPixelSize(R.dimen.dp3);

            ViewUtils.setTopMargin(virtualModeBanner, actionBarH + extraMargin);
        }


        // The refresh layout gets status bar padding, so the spinner offset below also adds the
        // status bar height.
        ViewUtils.addStatusBarPadding(findCachedView(R.id.swipeRefreshLayout));

        // SwipeRefreshLayout的初始化代码
        SwipeRefreshLayout swipeRefreshLayout = findCachedView(R.id.swipeRefreshLayout);
        int statusBarHeight = ViewUtils.getStatusBarHeight(view.getContext());

        //下拉刷新转∞起始Y
        swipeRefreshLayout.setProgressViewOffset(false, 0, statusBarHeight + getResources().getDimensionPixelSize(R.dimen.dp20));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_ef3024));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

        //360图片加载监听
        ((Se360ImageView) findCachedOrNullView(R.id.imageView360)).setOnPictureLoadCompleteListener(new HomeImageCallback(this));

        // Demo setup: pull-to-refresh is disabled, the banner is shown and fixed values are
        // written; battery 100 picks the full icon, GPS 100 is above 12 so all four bars light,
        // and GSM 100 stops at the four views.
        if (AppState.experienceMode) {

            swipeRefreshLayout.setEnabled(false);

            findCachedView(R.id.relativeLayout_virtualMode).setVisibility(View.VISIBLE);

            ((ImageView) findCachedOrNullView(R.id.imageView_powerStatus)).setImageResource(R.drawable.icon_shield_green);

            ((Se360ImageView) findCachedOrNullView(R.id.imageView360)).setImageResource(R.drawable.icon_default_car);

            ((TextView) findCachedOrNullView(R.id.textView_batteryPercent)).setText(String.valueOf(100));
            ((TextView) findCachedOrNullView(R.id.textView_distance)).setText(String.valueOf(58));

            updateGpsSignal(100);
            updateGsmSignal(100);
            updateBatteryIcon(100);

            // Only the power-on button is made visible, with the green shield, so the demo starts
            // in the unlocked look.
            findCachedView(R.id.imageView_powerOn).setVisibility(View.VISIBLE);

            // Uses the phone's location, not the vehicle's, to fill the position text with a
            // reverse-geocoded address.
            LocationUtils.requestLocation(getContext(),
                    new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            MapUtils.reverseGeocode(location.getLatitude(), location.getLongitude(),
                                    new OnGetGeoCoderResultListener() {
                                        @Override
                                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                                        }

                                        @Override
                                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                            address = reverseGeoCodeResult == null ? null : reverseGeoCodeResult.getAddress();
                                            setTextById(R.id.textView_position, address);
                                        }
                                    });
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }
                    },
                    getString(R.string.open_gps));

        } else {
            // Real mode starts its first load by posting to the refresh layout, so it runs after
            // layout; this is why onResume skips its first call.
            swipeRefreshLayout.post(new HomeRefreshRunnable(this, swipeRefreshLayout));
        }
    }

    @Override
    public void handleClick(View v) {
        int id = v.getId();

        if (id == R.id.imageView_closeWarning) {
            // Fade out the relativeLayout_warning
            ViewUtils.fadeOut(findCachedView(R.id.relativeLayout_warning));
        } else if (id == R.id.relativeLayout_virtualMode) {
            // Leaving experience mode: the flag is cleared before the welcome screen opens, then
            // every other activity in the stack is finished so the demo screens cannot be returned
            // to.
            AppState.experienceMode = false;

            openActivity(ScWelcomeActivity.class);
            // 关闭除默认显示界面之外其他所有界面
            ActivityStack.finishAllExcept(ScWelcomeActivity.class);


        } else if (id == R.id.textView_position) {
            // No vehicle position is loaded yet, so the click is ignored and the location screen
            // is not opened.
            if (AppState.vehicleLatLng == null) {
                return;
            }

            startActivity(new Intent(v.getContext(), ScCurrentLocationActivity.class)
                    .putExtra("intent_key0", AppState.deviceInfo)
                    .putExtra("intent_key1", address));
        } else if (id == R.id.linearLayout_history) {
            openActivity(ScHistoryTrailActivity.class);

        } else if (id == R.id.linearLayout_diagnose) {
            openActivity(ScDiagnoseActivity.class);

        } else if (id == R.id.linearLayout_statistics) {
            openActivity(ScRidingStatisticsActivity.class);

        } else if (id == R.id.textView_active) {
            // The SIM warning's button opens the SIM top-up's vehicle list.
            openActivity(SocoSimcardCarlistActivity.class);
        } else if (id == R.id.imageView_menu) {
            ((HomeHost) v.getContext()).openDrawer();
        } else if (id == R.id.imageView_powerOn) {
            // In real mode both power buttons send the same command; its type comes from powerOn,
            // not from which button was pressed.
            if (!AppState.experienceMode) {
                this.sendLockCommand();
                return;
            }
            // Demo only: spin for five seconds, then show the locked look, with no server call and
            // no change to powerOn.
            startSwitchingAnimation();

            // 5秒后显示上锁状态
            HandlerHolder.mainHandler.postDelayed(this::showLockedState, DateUtils.SECOND_IN_MILLIS * 5);
        } else if (id == R.id.imageView_powerOff) {
            if (!AppState.experienceMode) {
                this.sendLockCommand();
                return;
            }
            // Demo only: spin for five seconds, then show the unlocked look, again leaving powerOn
            // unchanged.
            startSwitchingAnimation();

            // 5秒后显示解锁状态
            HandlerHolder.mainHandler.postDelayed(this::showUnlockedState, DateUtils.SECOND_IN_MILLIS * 5);
        }
    }

    public boolean agreementChecked = false;

    /**
     * Sends one lock or unlock command and, once it is accepted, schedules a LockRetryTask to
     * confirm it; nothing happens while no vehicle position is loaded. It reads AppState.device
     * and AppState.deviceInfo, so both must be set whenever vehicleLatLng is. The spinner starts
     * before the request, so both buttons stay hidden while it is in flight.
     */
    public void sendLockCommand() {
        if (AppState.vehicleLatLng == null) {
            return;
        }

        startSwitchingAnimation();

        ScLockUnlockBean param = new ScLockUnlockBean();
        param.setCarType(AppState.device.getCarModelName());
        param.setDeviceNo(AppState.deviceInfo.getDeviceNo());
        param.setType(powerOn ? "on" : "off");

        DialogRequest<String> request = new DialogRequest.Builder<String>()
                .setHost(this)
                .setSource(ApiClient.getService().clickCarLock(param))
                .setObserver(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // 5秒后查询锁车/解锁结果
                        LockRetryTask retryTask = new LockRetryTask();
                        // A new task for each command, so its retryCount starts at zero; the first
                        // status check comes five seconds after the command is accepted.
                        HandlerHolder.mainHandler.postDelayed(retryTask, DateUtils.SECOND_IN_MILLIS * 5);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // The command failed, so powerOn is unchanged and the screen returns to
                        // its earlier look: locked while powerOn is true, unlocked otherwise.
                        ApiSubscriber.showError(e);
                        if (powerOn) {
                            showLockedState();
                        } else {
                            showUnlockedState();
                        }
                    }
                })
                .build();
        request.execute();
    }

    /**
     * Maps a percentage to one of four icons in steps of 25: 80 gives the full icon, 60 the 75
     * icon, 30 the 50 icon, and anything below 25, negatives included, the 25 icon.
     */
    public void updateBatteryIcon(int batteryLevel) {
        int iconRes;
        if (batteryLevel >= 75) {
            iconRes = R.drawable.icon_battery;
        } else if (batteryLevel >= 50) {
            iconRes = R.drawable.icon_battery_75;
        } else if (batteryLevel >= 25) {
            iconRes = R.drawable.icon_battery_50;
        } else {
            iconRes = R.drawable.icon_battery_25;
        }
        ((ImageView) findCachedOrNullView(R.id.imageView_battery)).setImageResource(iconRes);
    }

    /**
     * Resets all four bars to grey, then lights the first greenCount: levels up to 2 light none,
     * 3–5 one, 6–8 two, 9–12 three, above 12 all four; for example 7 lights two bars.
     */
    public void updateGpsSignal(int signalLevel) {
        // 重置所有信号条为灰色
        for (int viewId : gpsSignalViews) {
            findCachedView(viewId).setBackgroundResource(R.drawable.bg_grey_solid_2point5_radius);
        }

        // 根据信号强度设置绿色条数
        int greenCount = 0;
        if (signalLevel <= 2) {
            greenCount = 0; // 全灰色
        } else if (signalLevel <= 5) {
            greenCount = 1; // 第1个绿色
        } else if (signalLevel <= 8) {
            greenCount = 2; // 前2个绿色
        } else if (signalLevel <= 12) {
            greenCount = 3; // 前3个绿色
        } else {
            greenCount = 4; // 全绿色
        }

        // 设置对应数量的绿色条
        for (int i = 0; i < greenCount && i < gpsSignalViews.length; i++) {
            findCachedView(gpsSignalViews[i]).setBackgroundResource(R.drawable.bg_green_solid_2point5_radius);
        }
    }

    /**
     * The level is used directly as the bar count: 2 lights two bars, zero or negative lights
     * none, and anything above 4 stops at the four views.
     */
    public void updateGsmSignal(int signalLevel) {
        // 重置所有信号条为灰色
        for (int viewId : gsmSignalViews) {
            findCachedView(viewId).setBackgroundResource(R.drawable.bg_grey_solid_2point5_radius);
        }

        // 信号强度直接对应绿色条数
        int greenCount = signalLevel;

        // 设置对应数量的绿色条
        for (int i = 0; i < greenCount && i < gsmSignalViews.length; i++) {
            findCachedView(gsmSignalViews[i]).setBackgroundResource(R.drawable.bg_green_solid_2point5_radius);
        }
    }

    /**
     * Final look after a lock: power-off button visible, spinner hidden, blue shield, and the
     * rotation cancelled.
     */
    public void showLockedState() {
        findCachedView(R.id.imageView_powerOn).setVisibility(View.INVISIBLE);
        findCachedView(R.id.imageView_powerOff).setVisibility(View.VISIBLE);
        findCachedView(R.id.frameLayout_switching).setVisibility(View.INVISIBLE);

        ((ImageView) findCachedOrNullView(R.id.imageView_powerStatus)).setImageResource(R.drawable.icon_shield_blue);

        stopSwitchingAnimation();
    }

    /**
     * Final look after an unlock: power-on button visible, spinner hidden, green shield, and the
     * rotation cancelled.
     */
    public void showUnlockedState() {
        findCachedView(R.id.imageView_powerOn).setVisibility(View.VISIBLE);
        findCachedView(R.id.imageView_powerOff).setVisibility(View.INVISIBLE);
        findCachedView(R.id.frameLayout_switching).setVisibility(View.INVISIBLE);

        ((ImageView) findCachedOrNullView(R.id.imageView_powerStatus)).setImageResource(R.drawable.icon_shield_green);

        stopSwitchingAnimation();
    }

    /**
     * Hides both buttons and turns view_rotate one full turn per second without end, starting from
     * its current angle so a restart does not jump back to zero; RotateCallback receives each
     * animated value.
     */
    public void startSwitchingAnimation() {
        findCachedView(R.id.imageView_powerOn).setVisibility(View.INVISIBLE);
        findCachedView(R.id.imageView_powerOff).setVisibility(View.INVISIBLE);
        findCachedView(R.id.frameLayout_switching).setVisibility(View.VISIBLE);

        View rotateView = findCachedView(R.id.view_rotate);
        float currentRotation = rotateView.getRotation();

        rotateAnimator = ViewUtils.createFloatAnimator(currentRotation, currentRotation + 360f, 1000, new LinearInterpolator(), new RotateCallback(this));

        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    public void stopSwitchingAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the endless rotation so it does not keep running after the fragment is
        // destroyed.
        stopSwitchingAnimation();
        super.onDestroy();
    }

    // 查询锁车/解锁结果，未成功时重试
    public class LockRetryTask implements Runnable {
        /**
         * Counts repeats, not checks: with the limit of 2, one task makes at most three status
         * checks, at 5, 10 and 15 seconds after the command was accepted.
         */
        public int retryCount = 0;

        @Override
        public void run() {
            // Device info has been cleared, so no check is made and the retry chain ends here.
            if (AppState.deviceInfo == null) {
                return;
            }
            ScLockUnlockBean param = new ScLockUnlockBean();
            param.setCarType(AppState.device.getCarModelName());
            param.setDeviceNo(AppState.deviceInfo.getDeviceNo());
            param.setType(powerOn ? "on" : "off");

            DialogRequest<Integer> statusRequest = new DialogRequest.Builder<Integer>()
                    .setHost(ScHomeFragment.this)
                    .setSource(ApiClient.getService().checkPowerStatus(param))
                    .setObserver(new ApiSubscriber<Integer>() {
                        @Override
                        public void onSuccess(Integer t) {
                            // A match means the reported status equals the expected one: 1 while
                            // powerOn is true, 0 otherwise.
                            if (t == (powerOn ? 1 : 0)) {
                                // A 200 ms vibration when powerOn was true, 600 ms otherwise;
                                // skipped when the fragment is detached and getContext returns
                                // null.
                                long vibrateMillis = powerOn ? 200 : 600;
                                if (getContext() != null) {
                                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                    if (vibrator != null) {
                                        vibrator.vibrate(vibrateMillis);
                                    }
                                }
                                int stringId = powerOn ? R.string.unlock_succeeded : R.string.lock_succeeded;
                                ViewUtils.showToast(stringId);

                                // Flipped only here, after confirmation; the look shown next is
                                // read from the new value, so true ends locked and false ends
                                // unlocked.
                                powerOn = !powerOn;

                                if (powerOn) {
                                    showLockedState();
                                } else {
                                    showUnlockedState();
                                }
                            } else {
                                // 未成功，判断是否还要重试
                                if (retryCount < 2) { // 再试两次
                                    retryCount++;
                                    HandlerHolder.mainHandler.postDelayed(LockRetryTask.this,
                                            DateUtils.SECOND_IN_MILLIS * 5);
                                } else {
                                    int stringId = powerOn ? R.string.unlock_failed : R.string.lock_failed;
                                    ViewUtils.showToast(stringId);
                                    if (powerOn) {
                                        showLockedState();
                                    } else {
                                        showUnlockedState();
                                    }
                                }
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            // Request errors count against the same limit of two repeats as a
                            // mismatched status, and end the same way.
                            if (retryCount < 2) {
                                retryCount++;
                                HandlerHolder.mainHandler.postDelayed(LockRetryTask.this,
                                        DateUtils.SECOND_IN_MILLIS * 5);
                            } else {
                                int stringId = powerOn ? R.string.unlock_failed : R.string.lock_failed;
                                ViewUtils.showToast(stringId);
                                if (powerOn) {
                                    showLockedState();
                                } else {
                                    showUnlockedState();
                                }
                            }
                        }
                    })
                    .build();
            statusRequest.execute();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Adapter positions 0, 1 and 2 open statistics, history trail and diagnosis; any other
        // position does nothing.
        switch (position) {
            case 0:
                openActivity(ScRidingStatisticsActivity.class);
                break;
            case 1:
                openActivity(ScHistoryTrailActivity.class);
                break;
            case 2:
                openActivity(ScDiagnoseActivity.class);
                break;
        }
    }

    /**
     * Starts three actions whose results arrive independently: the user and vehicle request
     * handled by HomeDataHandler, the host activity's own refresh when it implements HomeHost, and
     * the upgrade check for this build code on the ANDROID platform handled by UpdateCallback.
     */
    @Override
    public void onRefresh() {

        //获取用户信息+车辆数据
        DialogRequest<SeUserBean> getReq = new DialogRequest.Builder<SeUserBean>()
                .setHost(ScHomeFragment.this)
                .setSource(ApiClient.getService().get())
                .setObserver(new HomeDataHandler(ScHomeFragment.this))
                .build();

        getReq.execute();

        // The instanceof test also covers a detached fragment, where getContext returns null.
        if (getContext() instanceof HomeHost) {
            ((HomeHost) getContext()).onRefresh();
        }

        //App版本更新
        DialogRequest updateRequest = new DialogRequest.Builder()
                .setHost(this)
                .setSource(ApiClient.getService().checkUpgradeVersion(AppGlobals.buildCode, "ANDROID"))
                .setObserver(new UpdateCallback(this))
                .build();

        updateRequest.execute();
    }

    /**
     * Static and given the fragment, so code outside it can raise the SIM warning; it fills the
     * title, message and action button, then fades the warning in.
     */
    public static void showSimCardWarning(ScHomeFragment fragment) {
        fragment.simWarningShown = true;

        ((TextView) fragment.findCachedView(R.id.textView_warningTitle)).setText(R.string.sim_card);

        TextView warningTitleView = fragment.findCachedView(R.id.textView_warningTitle);

        warningTitleView.setVisibility(View.VISIBLE);

        ((TextView) fragment.findCachedOrNullView(R.id.textView_warningMessage)).setText(R.string.active_warning_content);

        fragment.findCachedView(R.id.textView_active).setVisibility(View.VISIBLE);

        // The action button becomes clickable only once the warning is shown; handleClick then
        // opens the SIM vehicle list.
        fragment.setClickListeners(R.id.textView_active);

        ViewUtils.fadeIn(fragment.findCachedView(R.id.relativeLayout_warning));
    }

    /**
     * Callbacks the hosting activity provides; handleClick casts to it for the drawer without a
     * check, so an activity that does not implement it fails there, while onRefresh checks first.
     */
    public interface HomeHost {
        void setTitle(String title);

        void openDrawer();

        void onRefresh();

        void onUserLoaded(SeUserBean user);

        void onDeviceInfoLoaded(ScDeviceInfoBean deviceInfo);
    }

}
