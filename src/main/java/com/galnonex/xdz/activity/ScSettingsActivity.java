/*
 * Settings screen whose two switches mirror the notification and track-history flags of the cached
 * user in AppState. Switching one on sends the new value to the server straight away; switching
 * one off first shows a confirmation dialog whose listeners receive the switch. On success the
 * cached user is updated, and on failure the switch is flipped back with its listener detached.
 * Row clicks open the account screens or confirmation dialogs, and experience mode hides account
 * cancellation and answers password change and sign-out with a login tip. The cache size label is
 * recomputed on every resume.
 */
package com.galnonex.xdz.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeUserBean;

import app.dialog.rx.DialogRequest;
import app.util.FileUtils;
import app.state.AppState;
import app.state.LoginHelper;
import app.ui.diagnose.DialogFactory;
import app.ui.callback.CheckedChangeCallback;
import app.ui.callback.ClearCacheConfirmListener;
import app.ui.callback.LogoutConfirmListener;
import app.ui.callback.NotificationSwitchOffCallback;
import app.ui.callback.TrackingSwitchOffCallback;
import app.ui.callback.RestoreCheckedListener;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;

public class ScSettingsActivity extends ScBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_cancelAccount, R.id.textView_changePassword,
                R.id.linearLayout_cache, R.id.linearLayout_timeZone, R.id.textView_signOut);

        // INVISIBLE rather than GONE keeps the row's space in the layout, so the rows below it do
        // not shift.
        if (AppState.experienceMode) {
            findCachedView(R.id.textView_cancelAccount).setVisibility(View.INVISIBLE);
        }

        // Initial states are set before this activity is attached as the listener on the lines
        // below, so restoring them fires no onCheckedChanged and sends no request. Without a user,
        // both switches keep their layout defaults.
        if (AppState.user != null) {
            ((SwitchButton) getCachedView(R.id.switchButton_notification)).setChecked(
                    AppState.user.getIsWarnPush() == 1);
            ((SwitchButton) getCachedView(R.id.switchButton_tracking)).setChecked(
                    AppState.user.getHistoryLocusSwitch() == 1);
        }

        ((SwitchButton) getCachedView(R.id.switchButton_notification)).setOnCheckedChangeListener(this);
        ((SwitchButton) getCachedView(R.id.switchButton_tracking)).setOnCheckedChangeListener(this);
    }

    public void setTrackingSwitch(final CompoundButton button, final boolean checked) {
        DialogRequest.Builder<ScBaseResponse<String>> request = new DialogRequest.Builder<>();
        request.host = this;
        request.setDialog(loadingDialog);
        // The server takes the flag as the string "1" or "0"; the cached user stores the same flag
        // as the int 1 or 0.
        request.source = ApiClient.getService().setHistoryLocusSwitch(checked ? "1" : "0");
        request.observer = new ApiSubscriber<String>() {
            @Override
            public void handleError(Throwable e) {
                ApiSubscriber.showError(e);
                // Detaching the listener while reverting stops setChecked from re-entering
                // onCheckedChanged, which would otherwise start another request or confirmation
                // dialog.
                button.setOnCheckedChangeListener(null);
                button.setChecked(!checked);
                button.setOnCheckedChangeListener(ScSettingsActivity.this);
            }

            @Override
            public void onSuccess(String s) {
                // Updating the cached user keeps it in step with the server, so the next initViews
                // shows the saved state.
                updateLocalTracking();
            }

            public void updateLocalTracking() {
                SeUserBean user = AppState.user;
                if (user != null) {
                    user.setHistoryLocusSwitch(checked ? 1 : 0);
                }
            }
        };
        request.build().execute();
    }

    public void setNotificationSwitch(final CompoundButton button, final boolean isOn) {
        DialogRequest.Builder<ScBaseResponse<String>> request = new DialogRequest.Builder<>();
        request.host = this;
        request.setDialog(loadingDialog);
        // The request shows loadingDialog while it runs and reports back to the observer below;
        // the switch already shows isOn while the request is pending.
        request.source = ApiClient.getService().setWarnPush(isOn ? "1" : "0");
        request.observer = new ApiSubscriber<String>() {
            @Override
            public void handleError(Throwable e) {
                ApiSubscriber.showError(e);
                // Revert without triggering the confirmation dialog again
                button.setOnCheckedChangeListener(null);
                button.setChecked(!isOn);
                button.setOnCheckedChangeListener(ScSettingsActivity.this);
            }

            @Override
            public void onSuccess(String s) {
                // Only the in-memory user changes here; the server already holds the new value.
                updateLocalNotification();
            }

            public void updateLocalNotification() {
                SeUserBean user = AppState.user;
                if (user != null) {
                    user.setIsWarnPush(isOn ? 1 : 0);
                }
            }
        };
        request.build().execute();
    }

    /**
     * Any failure while measuring the cache or finding the label is printed and leaves the
     * previous text in place.
     */
    public void refreshCacheSize() {
        try {
            TextView textView = (TextView) getCachedView(R.id.textView_cache);
            textView.setText(FileUtils.getCacheSizeText(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // In experience mode the switch still moves on screen, but nothing is sent to the server
        // and no dialog is shown.
        if (!AppState.experienceMode) {
            switch (buttonView.getId()) {
                case R.id.switchButton_notification:
                    // By the time this runs the switch already shows the new state, so "off" is
                    // visible while the dialog is open, and both dialog listeners are given the
                    // switch.
                    if (!isChecked) {
                        DialogFactory.showConfirmDialog(
                                this, getString(R.string.turn_off_notification), null, "",
                                new RestoreCheckedListener(this, buttonView),
                                LoginHelper.getString(R.string.ok),
                                new NotificationSwitchOffCallback(this, buttonView)).show();
                        break;
                    } else {
                        // Turning a switch on needs no confirmation; the request is sent at once
                        // with true.
                        setNotificationSwitch(buttonView, true);
                        return;
                    }
                case R.id.switchButton_tracking:
                    if (!isChecked) {
                        DialogFactory.showConfirmDialog(
                                this, getString(R.string.turn_off_track), null, "",
                                new CheckedChangeCallback(this, buttonView),
                                LoginHelper.getString(R.string.ok),
                                new TrackingSwitchOffCallback(this, buttonView)).show();
                        break;
                    } else {
                        // Same flow as for notifications: only switching off asks for
                        // confirmation.
                        setTrackingSwitch(buttonView, true);
                        return;
                    }
            }
        }
    }

    @Override
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_cancelAccount:
                openActivity(ScCancelAccountActivity.class);
                return;
            case R.id.textView_changePassword:
                // A user in experience mode has no password to change, so a login tip is shown
                // instead.
                if (AppState.experienceMode) {
                    LoginHelper.showLoginTip(this);
                    return;
                } else {
                    openActivity(ScChangePwdActivity.class);
                    return;
                }
            case R.id.textView_signOut:
                if (AppState.experienceMode) {
                    LoginHelper.showLoginTip(this);
                    return;
                } else {
                    // Signing out needs confirmation; the cancel button has no listener and only
                    // closes the dialog.
                    DialogFactory.showConfirmDialog(this,
                            LoginHelper.getString(R.string.log_out_confirm), null,
                            LoginHelper.getString(R.string.cancel), null,
                            LoginHelper.getString(R.string.btn_ok),
                            new LogoutConfirmListener(this)).show();
                    return;
                }
            case R.id.linearLayout_cache:
                DialogFactory.showConfirmDialog(this,
                        LoginHelper.getString(R.string.wipe_cache_title),
                        LoginHelper.getString(R.string.wipe_cache_choose),
                        LoginHelper.getString(R.string.cancel), null,
                        LoginHelper.getString(R.string.btn_ok),
                        new ClearCacheConfirmListener(this)).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputing on every resume also refreshes the size after returning from other screens.
        refreshCacheSize();
    }
}
