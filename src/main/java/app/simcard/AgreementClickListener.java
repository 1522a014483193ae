/*
 * Opens the SIM card agreement screen when the view is clicked, using the charge activity's
 * openActivity helper. No data is passed to the new screen.
 */
package app.simcard;

import android.view.View;

import com.galnonex.xdz.activity.simcard.SocoSimcardAgreementActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;

public final class AgreementClickListener implements View.OnClickListener {

    public final SocoSimcardChargeActivity activity;

    public AgreementClickListener(SocoSimcardChargeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openActivity(SocoSimcardAgreementActivity.class);
    }

}
