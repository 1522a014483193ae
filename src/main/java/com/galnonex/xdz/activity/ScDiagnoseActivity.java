/*
 * Runs a vehicle self-diagnosis screen with four result lists (electric, ECU, power, instrument),
 * a circular progress view and a pulsing triple-circle animation. A tap on the button, when no run
 * is active and the power check passes, resets the lists and scales the progress circle up, then
 * hands off to RotationAnimationStarter. Results arrive through a DiagnoseEventListener installed
 * on the shared SocketClient in onCreate and cleared in onDestroy, and bindItems turns JSON
 * objects into list items. The last diagnosis time is read from preferences under a key that
 * includes the current device number. onDestroy removes the pending timeout runnable, the socket
 * listener and every animator's listeners before cancelling them.
 */
package com.galnonex.xdz.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.galnonex.lib.ui.SocoCircleProgressView;
import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;
import com.galnonex.xdz.ui.SeDiagnoseItemView;
import com.galnonex.xdz.ui.SeDiagnoseTripleCircleView;

import app.util.HandlerHolder;
import app.util.PrefsGson;
import app.util.ViewUtils;
import app.ui.callback.AnimatorCancelEndListener;
import app.ui.callback.DiagnoseEventListener;
import app.ui.callback.DiagnoseProgressFadeUpdater;
import app.ui.callback.DiagnoseProgressListener;
import app.ui.callback.DiagnoseStartTask;
import app.ui.callback.DiagnoseTimeoutTask;
import app.ui.callback.RotationAnimationStarter;
import app.net.socket.SocketClient;
import app.ui.diagnose.OuterCircleAlphaListener;
import app.ui.diagnose.MiddleCircleAlphaListener;
import app.ui.diagnose.InnerCircleAlphaListener;
import app.ui.diagnose.HideAnimatorListener;
import app.ui.diagnose.ShowAnimatorListener;
import app.ui.diagnose.TripleCircleAnimListener;
import app.state.AppState;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ScDiagnoseActivity extends ScBaseActivity implements SeDiagnoseItemView.OnCompleteListener, SocoCircleProgressView.ProgressListener {
    public static final int DEFAULT_STATE;
    /**
     * Holds the most recent scale animator from animateCircleScale, so that onDestroy can detach
     * and cancel it. Each call replaces the previous reference.
     */
    public ValueAnimator animator;
    public SocoCircleProgressView circleProgress;
    public SeDiagnoseItemView ecuItemView;
    public SeDiagnoseItemView electricItemView;
    public SeDiagnoseItemView powerItemView;
    /**
     * Set to true when a diagnosis starts. While it is true, further button taps are ignored.
     */
    public boolean running = false;
    /**
     * Formats the stored millisecond timestamp with a year/month/day pattern in Chinese characters
     * for the last-diagnosis label.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
    /**
     * Posted to the shared main handler, and removed there in onDestroy so it cannot run against a
     * finished activity.
     */
    public Runnable pendingRunnable = new DiagnoseTimeoutTask(this);

    static {
        DEFAULT_STATE = 0;
    }
    public SeDiagnoseItemView instrumentItemView;

    @Override
    public void initViews() {
        setOnClickListeners(R.id.imageView_button);
        ScTitleBar titleBar = findViewById(R.id.titleBar);
        ((TextView) titleBar.findViewById(R.id.titlebar_title)).setTextColor(Color.WHITE);
        ((ImageView) titleBar.findViewById(R.id.back)).setImageResource(R.drawable.icon_back_white);
        ((ScTitleBar) getCachedView(R.id.titleBar)).getContainer().setBackgroundColor(Color.TRANSPARENT);
        // Sets the container's height to the screen width, making it square: a 1080 px wide screen
        // gives a 1080 px tall container.
        ViewGroup.LayoutParams lp = findCachedView(R.id.relativeLayout_container).getLayoutParams();
        lp.height = getResources().getDisplayMetrics().widthPixels;
        this.electricItemView = findViewById(R.id.diagnoseItemView_electric);
        this.ecuItemView = findViewById(R.id.diagnoseItemView_ecu);
        this.powerItemView = findViewById(R.id.diagnoseItemView_power);
        this.instrumentItemView = findViewById(R.id.diagnoseItemView_instrument);
        this.electricItemView.setOnCompleteListener(this);
        this.ecuItemView.setOnCompleteListener(this);
        this.powerItemView.setOnCompleteListener(this);
        this.instrumentItemView.setOnCompleteListener(this);
        this.circleProgress = findCachedView(R.id.circleProgress);
        this.circleProgress.setOnProgressChangedListener(this);
        // The key is "last_diagnose" plus the device number, or the bare prefix when no device is
        // set. The default of 0 makes the label show "--".
        long lastDiagnose = PrefsGson.preferences.getLong("last_diagnose" + (AppState.device != null ? AppState.device.getDeviceNo() : ""), 0L);
        ((TextView) getCachedView(R.id.textView_lastDiagnose)).setText(lastDiagnose > 0 ? this.dateFormat.format(new Date(lastDiagnose)) : "--");
        SeDiagnoseTripleCircleView tripleCircleView = (SeDiagnoseTripleCircleView) getCachedView(R.id.tripleDiagnoseCircle);
        // Each ring animator is created only if the view does not already have one. It grows from
        // baseSize to baseSize + 100 over one second.
        if (tripleCircleView.outerAnimator == null) {
            final OuterCircleAlphaListener outerListener = new OuterCircleAlphaListener(tripleCircleView, 100);
            int outerBaseSize = tripleCircleView.baseSize;
            tripleCircleView.outerAnimator = ValueAnimator.ofInt(outerBaseSize, outerBaseSize + 100);
            tripleCircleView.outerAnimator.setDuration(1000L);
            tripleCircleView.outerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            tripleCircleView.outerAnimator.addUpdateListener(outerListener);
        }
        if (tripleCircleView.middleAnimator == null) {
            final MiddleCircleAlphaListener middleListener = new MiddleCircleAlphaListener(tripleCircleView, 100);
            int middleBaseSize = tripleCircleView.baseSize;
            tripleCircleView.middleAnimator = ValueAnimator.ofInt(middleBaseSize, middleBaseSize + 100);
            tripleCircleView.middleAnimator.setDuration(1000L);
            tripleCircleView.middleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            tripleCircleView.middleAnimator.addUpdateListener(middleListener);
        }
        if (tripleCircleView.innerAnimator == null) {
            final InnerCircleAlphaListener innerListener = new InnerCircleAlphaListener(tripleCircleView, 100);
            int innerBaseSize = tripleCircleView.baseSize;
            tripleCircleView.innerAnimator = ValueAnimator.ofInt(innerBaseSize, innerBaseSize + 100);
            tripleCircleView.innerAnimator.setDuration(1000L);
            tripleCircleView.innerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            tripleCircleView.innerAnimator.addUpdateListener(innerListener);
        }
        // The state listeners are added on every initViews call, even when the animators already
        // existed. Only the outer animator is started directly here.
        tripleCircleView.outerAnimator.addListener(new ShowAnimatorListener(tripleCircleView));
        tripleCircleView.middleAnimator.addListener(new HideAnimatorListener(tripleCircleView));
        tripleCircleView.innerAnimator.addListener(new TripleCircleAnimListener(tripleCircleView));
        tripleCircleView.outerAnimator.start();
    }

    /**
     * Turns every key of the object into one item that passes only when its value is exactly 1.
     * For example, {"a":1,"b":0} gives a passed and b failed. A null object leaves the view
     * unchanged, and a non-numeric value makes getAsInt throw.
     */
    public final void bindItems(JsonObject json, SeDiagnoseItemView view) {
        if (json != null) {
            ArrayList<SeDiagnoseItemView.DiagnoseItem> items = new ArrayList<>();
            for (String key : json.keySet()) {
                items.add(new SeDiagnoseItemView.DiagnoseItem(key, json.get(key).getAsInt() == 1));
            }
            view.setDiagnoseItems(items);
        }
    }

    /**
     * In experience mode, fills the four lists with 9, 1, 8 and 3 items built from string
     * resources. In every mode it then fades the progress display from 1 to 0 over 300 ms, and
     * AnimatorCancelEndListener runs the start task.
     */
    public void prepareDiagnose() {
        // In mock mode every item is reported as passed
        if (AppState.experienceMode) {
            ArrayList<SeDiagnoseItemView.DiagnoseItem> electricItems = new ArrayList<>();
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose0), true));
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose1), true));
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose2), true));
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose3), true));
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose4), true));
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose5), true));
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose6), true));
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose7), true));
            electricItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.bms_diagnose8), true));
            this.electricItemView.setDiagnoseItems(electricItems);
            ArrayList<SeDiagnoseItemView.DiagnoseItem> ecuItems = new ArrayList<>();
            ecuItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.ecu_diagnose), true));
            this.ecuItemView.setDiagnoseItems(ecuItems);
            ArrayList<SeDiagnoseItemView.DiagnoseItem> powerItems = new ArrayList<>();
            powerItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.power_diagnose0), true));
            powerItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.power_diagnose1), true));
            powerItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.power_diagnose2), true));
            powerItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.power_diagnose3), true));
            powerItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.power_diagnose4), true));
            powerItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.power_diagnose5), true));
            powerItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.power_diagnose6), true));
            powerItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.power_diagnose7), true));
            this.powerItemView.setDiagnoseItems(powerItems);
            ArrayList<SeDiagnoseItemView.DiagnoseItem> instrumentItems = new ArrayList<>();
            instrumentItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.instrument_diagnose0), true));
            instrumentItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.instrument_diagnose1), true));
            instrumentItems.add(new SeDiagnoseItemView.DiagnoseItem(getString(R.string.instrument_diagnose2), true));
            this.instrumentItemView.setDiagnoseItems(instrumentItems);
        }
        DiagnoseStartTask startTask = new DiagnoseStartTask(this);
        ValueAnimator animator = ViewUtils.createFloatAnimator(1.0f, 0.0f, 300L, null, new DiagnoseProgressFadeUpdater(this));
        animator.addListener(new AnimatorCancelEndListener(this, startTask));
        animator.start();
    }

    public void updateProgress(int progress) {
        TextView progressText = (TextView) getCachedView(R.id.textView_progress);
        // MessageFormat applies locale number formatting, so 1234 would show as "1,234" under an
        // English locale. Small values print as plain digits.
        progressText.setText(MessageFormat.format("{0}", Integer.valueOf(progress)));
    }

    /**
     * Scales from 0 to 2.25 when showing, or from 2.25 to 0 when hiding, over one second, with
     * DiagnoseProgressListener applying each value. onEnd runs from onAnimationEnd, which also
     * fires on cancel; onDestroy removes listeners first so that onEnd does not run after
     * teardown.
     */
    public void animateCircleScale(boolean show, final Runnable onEnd) {
        animator = ViewUtils.createFloatAnimator(show ? 0.0f : 2.25f, show ? 2.25f : 0.0f, 1000L, new AccelerateDecelerateInterpolator(), new DiagnoseProgressListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    @Override
    public void onClicked(View view) {
        if (view.getId() == R.id.imageView_button && !this.running) {
            // The power check is skipped in experience mode or when there is no device info. A
            // power status of 0 shows a toast and leaves running false, so the user can tap again.
            if (!AppState.experienceMode && AppState.deviceInfo != null && AppState.deviceInfo.getPowerStatus() == 0) {
                ViewUtils.showToast(R.string.diagnose_power_off);
                return;
            }
            this.running = true;
            // The earlier results are cleared before the scale-up animation starts, so old results
            // never show during a new run.
            this.electricItemView.reset();
            this.ecuItemView.reset();
            this.powerItemView.reset();
            this.instrumentItemView.reset();
            animateCircleScale(true, new RotationAnimationStarter(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SocketClient holds a single listener field, so this replaces any earlier one. onDestroy
        // sets it back to null.
        SocketClient.INSTANCE.listener = new DiagnoseEventListener(this);
    }

    @Override
    public void onDestroy() {
        HandlerHolder.mainHandler.removeCallbacks(this.pendingRunnable);
        SocketClient.INSTANCE.listener = null;
        // Listeners are removed before cancel because cancel fires end callbacks, which would
        // otherwise start follow-up work on a destroyed activity. The three ring animators below
        // are detached the same way.
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        SeDiagnoseTripleCircleView tripleCircleView = (SeDiagnoseTripleCircleView) getCachedView(R.id.tripleDiagnoseCircle);
        if (tripleCircleView.outerAnimator != null) {
            tripleCircleView.outerAnimator.removeAllListeners();
            tripleCircleView.outerAnimator.cancel();
        }
        if (tripleCircleView.middleAnimator != null) {
            tripleCircleView.middleAnimator.removeAllListeners();
            tripleCircleView.middleAnimator.cancel();
        }
        if (tripleCircleView.innerAnimator != null) {
            tripleCircleView.innerAnimator.removeAllListeners();
            tripleCircleView.innerAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnose;
    }
}
