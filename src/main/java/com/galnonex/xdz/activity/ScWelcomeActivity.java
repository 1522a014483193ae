/*
 * Entry screen with two choices: log in, or enter experience mode. The experience choice clears
 * the stored user and device, sets AppState.experienceMode, opens home and finishes every other
 * activity. onResume clears that flag again, so coming back here always leaves experience mode.
 * From API 23 the layout extends under the status bar, and the login button is lifted above the
 * navigation bar.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.galnonex.xdz.R;

import app.state.AppState;
import app.util.ActivityStack;
import app.util.ViewUtils;

public class ScWelcomeActivity extends ScBaseActivity {
    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // keep the login button clear of the navigation bar
        View loginButton = findCachedView(R.id.textView_login);
        // With a 126 px navigation bar and 15 dp = 45 px at density 3, the margin is 171 px.
        int bottomMargin = ViewUtils.getNavigationBarHeight(this) + ViewUtils.dp2px(this, 15);
        ViewGroup.LayoutParams params = loginButton.getLayoutParams();
        // The margin is applied only when the parent's params support margins; otherwise the
        // button keeps its layout position.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
            loginButton.requestLayout();
        }

        setOnClickListeners(R.id.textView_login, R.id.view_exp);
    }


    @Override
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.textView_login) {
            startActivity(new Intent(this, ScLoginByCodeActivity.class));
        } else if (id == R.id.view_exp) {
            // The user and device are cleared before home opens, so experience mode starts without
            // account data.
            AppState.device = null;
            AppState.user = null;
            AppState.experienceMode = true;
            openActivity(ScHomeActivity.class);
            ActivityStack.finishAllExcept(ScHomeActivity.class);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so leaving home back to here ends experience mode.
        AppState.experienceMode = false;
    }


    @Override
    public String[] getRequiredPermissions() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
