/*
 * Turns a click on this view into a tap on the agreement toggle through performClick, so the
 * toggle's own click handling runs.
 */
package app.simcard;

import android.view.View;

import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;

public final class ProxyButtonClickListener implements View.OnClickListener {

    public final SocoSimcardChargeActivity activity;

    public ProxyButtonClickListener(SocoSimcardChargeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.agreementToggle.performClick();
    }

}
