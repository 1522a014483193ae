/*
 * Shows the launch screen: it lifts the bottom text above the navigation bar, refreshes a
 * signed-in user's profile, starts unpacking bundled assets on a worker thread and, two seconds
 * later, hands control to SplashNavigator. The back key is swallowed so the screen stays until
 * that navigator runs, and onCreate resets the app-wide experience-mode flag.
 */
package com.galnonex.xdz.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galnonex.xdz.R;

import app.common.Constants;
import app.state.AppState;
import app.state.LoginHelper;
import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.ui.callback.AssetUnzipTask;
import app.ui.callback.SplashNavigator;
import app.ui.callback.SplashResponseCallback;
import app.util.HandlerHolder;
import app.util.ViewUtils;

public class ScSplashActivity extends ScBaseActivity {

    @Override 
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override 
    public boolean isFullscreen() { 
        return false;
    }

    @Override 
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, clearing every system UI flag puts the status and navigation
            // bars back in their default visible state.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }

        View bottomTextView = findCachedView(R.id.textView_bottom);
        // The margin is the navigation bar height plus 15 dp, so the text sits 15 dp above the
        // bar; if the params aren't margin params, the layout is left unchanged.
        int bottom = ViewUtils.getNavigationBarHeight(this)
                + ViewUtils.dp2px(this, 15.0F);
        ViewGroup.LayoutParams param = bottomTextView.getLayoutParams();
        if (param instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) param).bottomMargin = bottom;
            bottomTextView.requestLayout();
        }

        // Only a signed-in user is refreshed, and this request sets neither a host nor a loading
        // dialog.
        if (LoginHelper.isLoggedIn()) {
            DialogRequest.Builder builder = new DialogRequest.Builder<>();
            builder.source = ApiClient.getService().refreshUser();
            builder.observer = new SplashResponseCallback(this);
            builder.build().execute();
        }

        HandlerHolder.workerHandler.post(new AssetUnzipTask(this));
        // The delay is posted on the decor view, so the 2000 ms timer runs on the main thread and
        // does not wait for the unzip task or the refresh.
        getWindow().getDecorView().postDelayed(new SplashNavigator(this), 2000);
        // Reading the field loads the Constants class.
        int value = Constants.ZERO;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.experienceMode = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user can't leave the splash before
        // navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClicked(View view) {}

}
