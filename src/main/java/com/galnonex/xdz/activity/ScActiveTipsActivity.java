/*
 * Shows activation tips. The submit view is the only one registered, so any click reaching
 * onClicked closes the screen.
 */
package com.galnonex.xdz.activity;

import android.view.View;

import com.galnonex.xdz.R;

public class ScActiveTipsActivity extends ScBaseActivity {

    @Override public void initViews() {
        setOnClickListeners(R.id.activity_product_active_tv_submit);
    }

    @Override public void onClicked(View view) {
        finish();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_product_active_tip;
    }
}
