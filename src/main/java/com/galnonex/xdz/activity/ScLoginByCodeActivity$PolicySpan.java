package com.galnonex.xdz.activity;

import android.content.Intent;

import app.core.main.helper.AgreementKeys;

/**
 * Mirror of the agreement span: the privacy policy key and title come first and the user agreement
 * second.
 */
public class ScLoginByCodeActivity$PolicySpan extends ScLoginByCodeActivity.ClickSpan {
    public final String privacyText;
    public final String agreementText;
    public final ScLoginByCodeActivity activity;

    @Override
    public void onSpanClick() {
        activity.startActivity(new Intent(activity, ScAgreementActivity.class)
                .putExtra("intent_key0", AgreementKeys.privacyPolicy)
                .putExtra("intent_key1", privacyText)
                .putExtra("intent_key2", AgreementKeys.userAgreement)
                .putExtra("intent_key3", agreementText));
    }

    public ScLoginByCodeActivity$PolicySpan(ScLoginByCodeActivity activity, String privacyText, String agreementText) {
        // This binds the inner ClickSpan to the activity, which it needs for its colour lookup.
        activity.super();
        this.activity = activity;
        this.privacyText = privacyText;
        this.agreementText = agreementText;
    }
}
