/*
 * Passes a click on to the WeChat toggle through performClick, so that toggle's click handling
 * runs as though it had been tapped directly.
 */
package app.simcard;

import android.view.View;

import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;

public final class ProxyToggleClickListener implements View.OnClickListener {

    public final SocoSimcardChargeActivity activity;

    public ProxyToggleClickListener(SocoSimcardChargeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.wechatToggle.performClick();
    }

}
