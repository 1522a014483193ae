package com.galnonex.xdz.activity;

import android.content.Intent;

import app.core.main.helper.AgreementKeys;

/**
 * Opens the agreement screen with the user agreement key and title as the first pair and the
 * privacy policy as the second pair.
 */
public class ScLoginByCodeActivity$AgreementSpan extends ScLoginByCodeActivity.ClickSpan {
    public final String agreementText;
    public final String privacyText;
    public final ScLoginByCodeActivity activity;

    @Override
    public void onSpanClick() {
        activity.startActivity(new Intent(activity, ScAgreementActivity.class)
                .putExtra("intent_key0", AgreementKeys.userAgreement)
                .putExtra("intent_key1", agreementText)
                .putExtra("intent_key2", AgreementKeys.privacyPolicy)
                .putExtra("intent_key3", privacyText));
    }

    public ScLoginByCodeActivity$AgreementSpan(ScLoginByCodeActivity activity, String agreementText, String privacyText) {
        // This binds the inner ClickSpan to the activity, which it needs for its colour lookup.
        activity.super();
        this.activity = activity;
        this.agreementText = agreementText;
        this.privacyText = privacyText;
    }
}
