/*
 * Help screen whose one registered button just performs the normal back action.
 */
package com.galnonex.xdz.activity;

import android.view.View;

import com.galnonex.xdz.R;

public class ScScanHelpActivity extends ScBaseActivity {

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_button);
    }

    @Override
    public void onClicked(View v) {
        if (v.getId() == R.id.textView_button) onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_help;
    }
}
