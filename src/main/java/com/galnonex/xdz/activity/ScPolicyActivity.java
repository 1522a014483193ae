/*
 * Shows a web page from key0 in a WebView under the title from key1, with a toggle whose state
 * changes go to PolicyCheckedListener.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;

import app.ui.callback.PolicyCheckedListener;

/**
 * 带勾选框的webView，设置key0作为网页地址，key1作为界面标题传入
 */

public class ScPolicyActivity extends ScBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    public void initViews() {
        String url = null;
        String title = null;
        Intent intent = getIntent();
        // Both extras stay null when there is no intent, which the emptiness checks below treat
        // like empty strings.
        if (intent != null) {
            url = intent.getStringExtra("intent_key0");
            title = intent.getStringExtra("intent_key1");
        }
        // Empty or missing extras are skipped, leaving the WebView blank and the layout's title in
        // place.
        if (!TextUtils.isEmpty(url)) {
            ((WebView) getCachedView(R.id.webView)).loadUrl(url);
        }
        if (!TextUtils.isEmpty(title)) {
            ((ScTitleBar) getCachedView(R.id.titleBar)).setTitleStr(title);
        }
        ((ToggleButton) getCachedView(R.id.toggleButton)).setOnCheckedChangeListener(new PolicyCheckedListener(this));
    }

    @Override
    public void onClicked(View v) {

    }
}
