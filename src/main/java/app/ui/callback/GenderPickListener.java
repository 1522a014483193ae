package app.ui.callback;

import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScProfileActivity;

import app.dialog.ui.DialogBuilder;
import app.state.LoginHelper;
import com.berwin.cocoadialog.CocoaDialog;


/**
 * Writes the picked gender into the profile screen's gender text.
 */
public final class GenderPickListener implements DialogBuilder.OnItemClickListener {
    public final ScProfileActivity activity;

    public GenderPickListener(final ScProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final CocoaDialog dialog, final int viewId) {
        // This is a view id, not a list index. Any id other than the two images leaves the text as it
        // was.
        if (viewId == R.id.imageView_male) {
            ((TextView) activity.getCachedView(R.id.textView_gender)).setText(LoginHelper.getString(R.string.male));
        }
        else if (viewId == R.id.imageView_female) {
            ((TextView) activity.getCachedView(R.id.textView_gender)).setText(LoginHelper.getString(R.string.female));
        }
        // The dialog is dismissed for every id, matched or not.
        dialog.dismiss();
    }
}
