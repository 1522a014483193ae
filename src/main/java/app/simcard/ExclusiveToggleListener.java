/*
 * Keeps the WeChat and Alipay toggles mutually exclusive, so checking one unchecks the other.
 * Unchecking never turns the other one on, so both may be off. Every change, checked or not, calls
 * updateSubmitState.
 */
package app.simcard;

import android.widget.CompoundButton;

import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;

public final class ExclusiveToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SocoSimcardChargeActivity activity;

    public ExclusiveToggleListener(SocoSimcardChargeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            if(compoundButton == activity.wechatToggle)
                activity.alipayToggle.setChecked(false);
            else if(compoundButton == activity.alipayToggle)
                activity.wechatToggle.setChecked(false);
        }
        activity.updateSubmitState();
    }

}
