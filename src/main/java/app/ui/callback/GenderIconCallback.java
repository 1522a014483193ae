package app.ui.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScProfileActivity;

import app.dialog.ui.DialogBuilder;
import com.berwin.cocoadialog.CocoaDialog;

/**
 * When the gender dialog's view is inflated, highlights the icon that matches the gender currently
 * shown on the profile screen, giving it a white image and a coloured rounded background.
 */
public final class GenderIconCallback implements DialogBuilder.OnInflateListener {
    public final ScProfileActivity activity;

    public GenderIconCallback(ScProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(CocoaDialog dialog, View view) {
        // Only an exact match with the male string selects the male icon; any other text
        // highlights the female icon, so exactly one of the two is changed.
        if (((TextView) activity.getCachedView(R.id.textView_gender)).getText().equals(activity.getString(R.string.male))) {
            ImageView maleIcon = view.findViewById(R.id.imageView_male);
            maleIcon.setImageResource(R.drawable.bg_male_white);
            maleIcon.setBackgroundResource(R.drawable.bg_blue_solid_45_radius);
            // Returning here skips the female branch below.
            return;
        }
        ImageView femaleIcon = view.findViewById(R.id.imageView_female);
        femaleIcon.setImageResource(R.drawable.bg_female_white);
        femaleIcon.setBackgroundResource(R.drawable.bg_red_solid_45_radius);
    }
}
