/*
 * Saves the chosen environment entry to preferences, logs the user out and exits the app three
 * seconds later so it reopens with the new setting.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScBdActivity;

import app.dialog.ui.DialogBuilder;
import app.state.LoginHelper;
import app.util.HandlerHolder;
import app.util.PrefsGson;
import app.util.ViewUtils;
import com.berwin.cocoadialog.CocoaDialog;

public class EnvironmentSelectListener implements DialogBuilder.OnItemClickListener {
    public final ScBdActivity activity;
    public final int position;

    public EnvironmentSelectListener(ScBdActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(CocoaDialog dialog, int position) {
        // The entry is looked up with the position captured at construction, not the index passed
        // to this click.
        PrefsGson.preferences.edit()
                .putString("environment", activity.items.get(this.position))
                .apply();
        ViewUtils.showToast("应用将自动关闭,请重新打开");
        LoginHelper.logout();
        HandlerHolder.mainHandler.postDelayed(ExitAppRunnable.INSTANCE, 3000L);
    }
}
