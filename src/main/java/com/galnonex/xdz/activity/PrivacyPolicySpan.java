/*
 * Link span for the privacy-policy phrase in the sign-up consent text. Tapping it opens the
 * agreement screen with the privacy page and its title under keys 0 and 1, and the user agreement
 * page and its title under keys 2 and 3. Both URLs are built on the current server base URL.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;

import app.net.service.ServerConfig;

public class PrivacyPolicySpan extends ScSignUpActivity.ClickableLinkSpan {
    public final ScSignUpActivity activity;
    public final String privacyTitle;
    public final String agreementTitle;

    public PrivacyPolicySpan(ScSignUpActivity activity, String privacyTitle, String agreementTitle) {
        // ClickableLinkSpan is a non-static inner class of ScSignUpActivity, so it needs an
        // activity as its enclosing instance, and that instance also supplies the link colour.
        activity.super();
        this.activity = activity;
        this.privacyTitle = privacyTitle;
        this.agreementTitle = agreementTitle;
    }

    @Override
    public void onLinkClicked() {
        // The base URL is read on each click rather than stored in the span, so a later change to
        // the shared config is reflected.
        ServerConfig config = ServerConfig.instance;
        activity.startActivity(new Intent(activity, ScAgreementActivity.class)
                .putExtra("intent_key0", config.baseUrl + "html/instructions/privacyAgreement")
                .putExtra("intent_key1", privacyTitle)
                .putExtra("intent_key2", config.baseUrl + "html/instructions/userAgreement")
                .putExtra("intent_key3", agreementTitle));
    }
}
