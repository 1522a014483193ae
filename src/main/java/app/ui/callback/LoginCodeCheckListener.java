package app.ui.callback;

import android.widget.CompoundButton;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScLoginByCodeActivity;

public final class LoginCodeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ScLoginByCodeActivity activity;

    public LoginCodeCheckListener(ScLoginByCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Any check change re-runs isFormValid and ignores the checked value. The button is red only
     * when the input is valid.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ScLoginByCodeActivity loginByCodeActivity = this.activity;
        loginByCodeActivity.nextButton.setBackgroundResource(loginByCodeActivity.isFormValid() ? R.drawable.bg_red_solid_25_radius : R.drawable.bg_grey_solid_25_radius);
    }
}
