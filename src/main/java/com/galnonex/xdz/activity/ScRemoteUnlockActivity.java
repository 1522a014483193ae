/*
 * Drives a one-button remote lock/unlock screen for the selected vehicle. initViews sizes the
 * circle layers from the screen width and takes the starting state from AppState.deviceInfo.
 * onTouch grows the button on press; on release, finishPress shrinks it back, sends the
 * clickCarLock request and starts looping spin and pulse animations. The shared locked and
 * animating fields carry state between these steps: animating makes onTouch swallow input, and
 * within this class only resetAnimations clears it. commandTask, when run, checks the power status
 * and then either flips locked with a settle animation and vibration, or rolls the screen back.
 */
package com.galnonex.xdz.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScLockUnlockBean;

import app.dialog.rx.DialogRequest;
import app.util.ViewUtils;
import app.ui.callback.AlphaAnimationListener;
import app.ui.callback.AlphaUpdateListener;
import app.ui.callback.RemoteUnlockAlphaClamp;
import app.ui.callback.RemoteUnlockAlphaListener;
import app.ui.callback.RemoteUnlockAnimatorListener;
import app.ui.callback.RemoteUnlockEndListener;
import app.ui.callback.RemoteUnlockPresenter;
import app.ui.callback.RemoteUnlockProgressListener;
import app.ui.callback.RemoteUnlockRotateListener;
import app.ui.callback.RemoteUnlockSpinListener;
import app.ui.callback.RemoteUnlockScaleListener;
import app.ui.callback.RemoteUnlockPressScaleListener;
import app.ui.callback.RemoteUnlockStartListener;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.state.LoginHelper;

public class ScRemoteUnlockActivity extends ScBaseActivity implements View.OnTouchListener {

    /**
     * Set when a command starts, and while it is true onTouch consumes and ignores every event. In
     * this class it is cleared only when the fade in resetAnimations ends.
     */
    public boolean animating = false;
    /**
     * currentAnimator is whichever press or release animator setCurrentAnimator last started.
     * rotateAnimator and pulseAnimator repeat forever once started and must be cancelled
     * explicitly.
     */
    public ValueAnimator currentAnimator, pressAnimator, releaseAnimator, rotateAnimator, pulseAnimator;
    /**
     * True when the vehicle is treated as locked. It picks the command type ("on" while locked),
     * the circle colours and the status text, and only toggleLockState flips it after initViews.
     */
    public boolean locked = false;
    public RelativeLayout topLayout, bottomLayout;
    public ImageView circleInside, circleOutside, greenCircle, light;
    public enum Status {Locked, Unlocked, Locking, Unlocking}

    @Override
    public void initViews() {
        setOnClickListeners(R.id.imageView_close);

        Window window = getWindow();
        window.setNavigationBarColor(LoginHelper.getColor(R.color.black_1E2129));

        topLayout = findCachedView(R.id.relativeLayout_top);
        bottomLayout = findCachedView(R.id.relativeLayout_bottom);
        circleInside = findCachedView(R.id.imageView_circleInside);
        circleOutside = findCachedView(R.id.imageView_circleOutside);
        greenCircle = findCachedView(R.id.imageView_greenCircle);
        light = findCachedView(R.id.imageView_light);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The height keeps a 828:1290 width-to-height proportion using integer division; for
        // example, a 1080 px wide screen gives 1080*1290/828 = 1682 px.
        int height = screenWidth * 1290 / 828;
        //高度超出可用屏幕高度时改为MATCH_PARENT
        if(height >= getResources().getDisplayMetrics().heightPixels - ViewUtils.getNavigationBarHeight(this)){
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        //缩放变换的根布局高度随屏幕宽度和高度自适应
        ViewGroup.LayoutParams topLayoutParams = topLayout.getLayoutParams(), params;
        bottomLayout.getLayoutParams().height  = height;
        topLayoutParams.height = height;

        // Every button and circle image gets a height equal to the screen width, for example 1080
        // px on a 1080 px wide screen.
        params = findCachedView(R.id.imageView_buttonBottom).getLayoutParams();
        params.height = screenWidth;

        params = findCachedView(R.id.imageView_buttonTop).getLayoutParams();
        params.height = screenWidth;

        params = findCachedView(R.id.imageView_circleInside).getLayoutParams();
        params.height = screenWidth;

        params = findCachedView(R.id.imageView_circleOutside).getLayoutParams();
        params.height = screenWidth;

        params =  findCachedView(R.id.imageView_greenCircle).getLayoutParams();
        params.height = screenWidth;

        // The light sits 1.1/4 of the screen width below its parent's top, so a 1080 px width
        // gives (int) 297.0 = 297 px.
        ViewUtils.setTopMargin(findCachedView(R.id.relativeLayout_light), (int) (screenWidth * 1.1 / 4));
        // Only the top button image takes touches, and onTouch drives the whole press and release
        // sequence from there.
        findCachedView(R.id.imageView_buttonTop).setOnTouchListener(this);

        // Missing device info counts as locked, as does a power status of 0. The local copy holds
        // the same value as the field for the lines below.
        boolean locked = this.locked = AppState.deviceInfo == null || AppState.deviceInfo.getPowerStatus() == 0;
        light.setImageResource(locked ? R.drawable.bg_light_red : R.drawable.bg_light_green);
        // The green circle is fully visible only in the unlocked state.
        greenCircle.setAlpha(locked ? 0f : 1f);
        showStatus(locked ? Status.Locked : Status.Unlocked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_unlock;
    }

    /**
     * Scales back to 1 over 200 ms. When that ends with a vehicle selected, it blocks touches,
     * shows the pending status and sends the animated command. It then recolours the circles for
     * the target state and starts endless rotate and pulse animations, which only cancel() stops.
     */
    public void finishPress(){
        RemoteUnlockScaleListener scaleListener = new RemoteUnlockScaleListener(this);
        // Starts from the current scale, so a release that interrupts a partial press shrinks from
        // wherever the press reached.
        releaseAnimator = ValueAnimator.ofFloat(bottomLayout.getScaleX(), 1f);
        releaseAnimator.setDuration(200);
        releaseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        releaseAnimator.addUpdateListener(scaleListener);
        releaseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With no selected device nothing follows the shrink: animating stays false and
                // the button can be pressed again.
                if(AppState.device == null) return;
                animating = true;
                // The text announces the change away from the current state, for example Unlocking
                // while locked is true.
                showStatus(locked ? Status.Unlocking : Status.Locking);

                if(AppState.device != null){
                    ScLockUnlockBean data = new ScLockUnlockBean();
                    data.setCarType( AppState.device.getCarModelName());
                    data.setDeviceNo(AppState.device.getDeviceNo());
                    // The command asks for the opposite of the current state: "on" while locked,
                    // "off" while unlocked. The locked field itself is not changed here.
                    data.setType(locked ? "on" : "off");

                    DialogRequest.Builder request = new DialogRequest.Builder<>();
                    request.host = ScRemoteUnlockActivity.this;
                    request.source = ApiClient.getService().clickCarLock(data);
                    request.observer = new RemoteUnlockPresenter(ScRemoteUnlockActivity.this);
                    request.build().execute();
                }

                // The circles take the colour of the target state, green when starting from locked
                // and red otherwise.
                circleInside.setImageResource(locked ? R.drawable.bg_green_circle_inside : R.drawable.bg_red_circle_inside);
                circleOutside.setImageResource(locked ? R.drawable.bg_green_circle_outside : R.drawable.bg_red_circle_outside);
                rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
                rotateAnimator.setDuration(500);
                // One full turn every 500 ms, restarting at 0 each cycle, until something cancels
                // it.
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.addUpdateListener(new RemoteUnlockSpinListener(ScRemoteUnlockActivity.this));

                // Goes 0 to 1 and back to 0 each second, starting half a second after the spin,
                // and also repeats with no limit.
                pulseAnimator = ValueAnimator.ofFloat(0.0f,1.0f, 0.0f);
                pulseAnimator.setInterpolator(new LinearInterpolator());
                pulseAnimator.setDuration(1000);
                pulseAnimator.setStartDelay(500);
                pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                pulseAnimator.addUpdateListener(new AlphaUpdateListener(ScRemoteUnlockActivity.this));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(rotateAnimator, pulseAnimator);
                animatorSet.start();
            }
        });
        // Going through setCurrentAnimator cancels a press animator that is still running without
        // letting its end listeners fire.
        setCurrentAnimator(releaseAnimator);
    }

    /**
     * Rolls the screen back after a failed command. It stops both looping animations, then runs
     * two 300 ms animators driven by their listener classes. Touches stay blocked until the second
     * animator, going from 1 to 0, ends and clears animating.
     */
    public void resetAnimations(){
        if(rotateAnimator != null) rotateAnimator.cancel();
        if(pulseAnimator != null) pulseAnimator.cancel();

        ValueAnimator colorAnimation = ViewUtils.createFloatAnimator(0f,1f,
                300, new LinearInterpolator(), new RemoteUnlockProgressListener(this));
        colorAnimation.start();

        ValueAnimator alphaAnimator = ViewUtils.createFloatAnimator(1f,0f,
                300, null, new RemoteUnlockAlphaClamp(this));
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        alphaAnimator.start();
    }

    /**
     * Each of the four Status values maps to a pair of large and small strings, so the switch
     * covers every value without a default.
     */
    public void showStatus(Status status){
        TextView textView_large = findCachedView(R.id.textView_large);
        TextView textView_small = findCachedView(R.id.textView_small);
        switch (status){
            case Locked:
                textView_large.setText(R.string.power_status_locked);
                textView_small.setText(R.string.power_status_locked_detail);
                break;
            case Unlocked:
                textView_large.setText(R.string.power_status_unlocked);
                textView_small.setText(R.string.power_status_unlocked_detail);
                break;
            case Locking:
                textView_large.setText(R.string.power_status_locking);
                textView_small.setText(R.string.power_status_locking_detail);
                break;
            case Unlocking:
                textView_large.setText(R.string.power_status_unlocking);
                textView_small.setText(R.string.power_status_unlocking_detail);
                break;
        }
    }

    /**
     * Listeners are removed before cancel() because cancel() still reports onAnimationEnd. Without
     * this, cancelling a release would still send the command and start the spin. An animator that
     * has already finished is simply replaced.
     */
    public void setCurrentAnimator(ValueAnimator animation) {
        if(currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.removeAllListeners();
            currentAnimator.cancel();
        }
        currentAnimator = animation;
        currentAnimator.start();
    }

    @Override
    public void onClicked(View v) {
        if(v.getId() == R.id.imageView_close) {
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(animating) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RemoteUnlockPressScaleListener scaleListener = new RemoteUnlockPressScaleListener(this);
                // Grows from the current scale to 1.2 over 200 ms, so a press that lands during a
                // release continues from the mid-way scale.
                pressAnimator = ValueAnimator.ofFloat(bottomLayout.getScaleX(), 1.2f);
                pressAnimator.setDuration(200);
                pressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                pressAnimator.addUpdateListener(scaleListener);
                setCurrentAnimator(pressAnimator);

                // Returning true on down keeps the later move and up events coming to this
                // listener.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // If the finger lifts before the grow ends, the shrink waits for the end instead
                // of cutting the grow short; otherwise it starts at once.
                if(pressAnimator.isRunning()) {
                    pressAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            finishPress();
                        }
                    });
                } else {
                    finishPress();
                }
                break;
            }
        }
        // Up events and every other action fall through to false.
        return false;
    }

    /**
     * Checks the power status using the same device fields and type as the click command, and does
     * nothing when no device is selected. On success it flips locked and plays the settle
     * animation. On failure it shows the error, rolls back the animations and restores the text
     * for the unchanged state.
     */
    public Runnable commandTask = new Runnable() {
        @Override
        public void run() {
            if(AppState.device == null) return;
            ScLockUnlockBean data = new ScLockUnlockBean();
            data.setCarType( AppState.device.getCarModelName());
            data.setDeviceNo(AppState.device.getDeviceNo());
            data.setType(locked ? "on" : "off");

            DialogRequest.Builder request = new DialogRequest.Builder<>();
            request.host = ScRemoteUnlockActivity.this;
            request.source = ApiClient.getService().checkPowerStatus(data);
            request.observer = new ApiSubscriber<Integer>() {
                        @Override
                        public void onSuccess(Integer msg) {
                            toggleLockState();
                        }

                        @Override
                        public void handleError(Throwable throwable) {
                            showError(throwable);
                            resetAnimations();
                            // locked was never flipped on this path, so this restores the text
                            // shown before the press.
                            showStatus(locked ? Status.Locked: Status.Unlocked);
                        }

                        private void toggleLockState(){
                            if(rotateAnimator != null) rotateAnimator.cancel();
                            // lock keeps the new value, which chooses the vibration length below.
                            boolean lock = locked = !locked;

                            // The rotations are read after the spin is cancelled and are handed to
                            // RemoteUnlockRotateListener.
                            float circleInsideRotation = circleInside.getRotation();
                            float circleOutsideRotation = circleOutside.getRotation();
                            // Runs for 2000 ms (5 x 400).
                            ValueAnimator contentAnim = ViewUtils.createFloatAnimator(0f, 1f,5 * 400,
                                    new LinearInterpolator(),
                                    new RemoteUnlockRotateListener(ScRemoteUnlockActivity.this,
                                            circleInsideRotation, circleOutsideRotation));
                            contentAnim.addListener(new RemoteUnlockEndListener(ScRemoteUnlockActivity.this));

                            ValueAnimator lightAnimation = ViewUtils.createFloatAnimator(0f, 1f,
                                    300, new LinearInterpolator(), new RemoteUnlockAlphaListener(ScRemoteUnlockActivity.this));
                            lightAnimation.addListener(new RemoteUnlockStartListener(ScRemoteUnlockActivity.this));

                            // With the 1500 ms delay, this 500 ms fade ends at 2000 ms, together
                            // with contentAnim. lightAnimation is not started here; it is handed
                            // to this fade's listener.
                            ValueAnimator alphaAnimation = ViewUtils.createFloatAnimator(1f, 0f,
                                    500, null, new AlphaAnimationListener(ScRemoteUnlockActivity.this));
                            alphaAnimation.addListener(new RemoteUnlockAnimatorListener(ScRemoteUnlockActivity.this, lightAnimation));
                            alphaAnimation.setStartDelay(1500);

                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(contentAnim, alphaAnimation);
                            animatorSet.start();

                            showStatus(locked ? Status.Locked : Status.Unlocked);
                            // A longer buzz marks unlocking: 200 ms when the car is now locked,
                            // 600 ms when it is now unlocked.
                            long vibrateTime = lock ? 200 : 600;
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibration is skipped when the system returns no vibrator.
                            if(vibrator != null) vibrator.vibrate(vibrateTime);
                        }
                    };
            request.build().execute();

        }
    };
}
