/*
 * Forwards a click to onBackPressed of its context, which happens only when that context is an
 * Activity; for any other context the click does nothing.
 */
package app.ui.diagnose;

import android.app.Activity;
import android.content.Context;
import android.view.View;


public final class BackClickListener implements View.OnClickListener {

    public final Context context;


    @Override
    public final void onClick(View v) {
        Context context = this.context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.onBackPressed();
        }
    }

    public BackClickListener(Context context) {
        this.context = context;
    }
}
