/*
 * Link span for the user-agreement phrase in the sign-up consent text. Tapping it opens the
 * agreement screen with the user agreement and its title under keys 0 and 1, then the privacy page
 * and its title under keys 2 and 3. This is the reverse of the order used by the privacy span.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;

import app.net.service.ServerConfig;

public class UserAgreementSpan extends ScSignUpActivity.ClickableLinkSpan {
    public final ScSignUpActivity activity;
    public final String agreementTitle;
    public final String privacyTitle;

    public UserAgreementSpan(ScSignUpActivity activity, String agreementTitle, String privacyTitle) {
        // The qualified super call binds this inner-class span to the given activity, which later
        // supplies the colour drawn for the link.
        activity.super();
        this.activity = activity;
        this.agreementTitle = agreementTitle;
        this.privacyTitle = privacyTitle;
    }

    @Override
    public void onLinkClicked() {
        // The shared config is read on each click, so both URLs follow the server base URL current
        // at that moment.
        ServerConfig config = ServerConfig.instance;
        activity.startActivity(new Intent(activity, ScAgreementActivity.class)
                .putExtra("intent_key0", config.baseUrl + "html/instructions/userAgreement")
                .putExtra("intent_key1", agreementTitle)
                .putExtra("intent_key2", config.baseUrl + "html/instructions/privacyAgreement")
                .putExtra("intent_key3", privacyTitle));
    }
}
