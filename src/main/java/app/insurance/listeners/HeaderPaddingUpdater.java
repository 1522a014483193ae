/*
 * Sets the content layout's top padding to the black header's height minus the dp65 dimension.
 */
package app.insurance.listeners;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity;

public final class HeaderPaddingUpdater implements Runnable {

    public final InsuranceHomePageActivity activity;

    public HeaderPaddingUpdater(InsuranceHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // getHeight returns 0 before layout, so this only gives a useful value after the header is
        // measured. Example: a height of 400 px with dp65 at 195 px gives a top padding of 205 px.
        // A header shorter than the dimension gives negative padding.
        int height = activity.blackLayout.getHeight();
        int paddingOffset = activity.getResources().getDimensionPixelSize(R.dimen.dp65);
        int paddingTop = height - paddingOffset;
        activity.contentLayout.setPadding(0, paddingTop, 0, 0);
    }
}
