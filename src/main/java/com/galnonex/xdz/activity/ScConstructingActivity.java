/*
 * A placeholder screen whose title comes from the intent_key0 extra when one is given.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;

/**
 * 施工中畫面
 */
public class ScConstructingActivity extends ScBaseActivity {

    @Override
    public void initViews() {
        // 讀取外部傳入的頁面標題文字
        Intent intent = getIntent();
        if (intent != null) {
            String headText = intent.getStringExtra("intent_key0");
            // A missing or empty extra leaves the layout's default title unchanged.
            if (!TextUtils.isEmpty(headText)) {
                ScTitleBar titleBar = (ScTitleBar) getCachedView(R.id.titleBar);
                titleBar.setTitleStr(headText);
            }
        }
    }

    /**
     * Empty because this screen registers no click listeners.
     */
    @Override
    public void onClicked(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_constructing;
    }
}
