/*
 * Mirrors the policy checkbox on the screen's button: checked gives the red rounded background and
 * unchecked the grey one. Only the look changes; the button's enabled state is not touched here.
 */
package app.ui.callback;

import android.widget.CompoundButton;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScPolicyActivity;

public final class PolicyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ScPolicyActivity activity;

    public PolicyCheckedListener(ScPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.findCachedView(R.id.textView_button).setBackgroundResource(isChecked ? R.drawable.bg_red_solid_25_radius : R.drawable.bg_grey_solid_25_radius);
    }
}
