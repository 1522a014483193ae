/*
 * Shows the screen that follows a sent feedback; its only handled click, the return button, calls
 * onBackPressed, so leaving works exactly like the system back key.
 */
package com.galnonex.xdz.activity.repair;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;

public class UserFeedBackSuccessActivity extends ScBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back_success;
    }

    @Override
    public void initViews() {
        setOnClickListeners(R.id.tv_feedback_return);
    }

    @Override
    public void onClicked(View view) {
        if (view.getId() == R.id.tv_feedback_return) {
            onBackPressed();
        }
    }
}
