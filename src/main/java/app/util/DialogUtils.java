/*
 * Dismiss helper that tolerates dialogs that are already gone. It skips a null or hidden dialog,
 * checks that a backing activity is still alive, and swallows any exception from dismiss.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

public class DialogUtils {

    public interface DialogCallback {

        void onNormalAction();

        void onCancelAction();
    }

    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Context context = dialog.getContext();
            // One wrapper layer is stripped, such as a theme wrapper around an activity; the
            // finishing and destroyed checks apply only when that base is an Activity.
            if (dialog.getContext() instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }
}
