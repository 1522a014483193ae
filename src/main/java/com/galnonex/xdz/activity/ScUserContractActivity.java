/*
 * Lists the two legal documents and opens ScPolicyActivity for the tapped one. It passes the
 * agreement key under intent_key0 and the localized page title under intent_key1.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.R;

import app.state.LoginHelper;
import app.core.main.helper.AgreementKeys;

public class ScUserContractActivity extends ScBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_contract;
    }

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_userAgreement, R.id.textView_privacy);
    }

    @Override
    public void onClicked(View view) {
        int viewId = view.getId();
        // Both branches start the same activity and differ only in key and title; taps on any
        // other view do nothing.
        if (viewId == R.id.textView_userAgreement) {
            startActivity(
                    new Intent(this, ScPolicyActivity.class)
                            .putExtra("intent_key0", AgreementKeys.userAgreement)
                            .putExtra("intent_key1", LoginHelper.getString(R.string.service_items)));

        } else if (viewId == R.id.textView_privacy) {
            startActivity(
                    new Intent(this, ScPolicyActivity.class)
                            .putExtra("intent_key0", AgreementKeys.privacyPolicy)
                            .putExtra("intent_key1", LoginHelper.getString(R.string.user_privacy_policy)));

        }
    }

}
