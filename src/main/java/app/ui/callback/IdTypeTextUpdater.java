/*
 * Dialog selection listener that shows the chosen ID type in textView_idType. The selected tag
 * must be a String; any other type fails the cast.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScActiveActivity;

import com.berwin.cocoadialog.CocoaDialog;
import app.ui.diagnose.DialogFactory;

public final class IdTypeTextUpdater implements DialogFactory.ItemSelectListener {
    public final ScActiveActivity activity;

    @Override
    public final void onItemSelected(CocoaDialog dialog, Object tag) {
        activity.setTextById(R.id.textView_idType, (String) tag);
    }

    public IdTypeTextUpdater(ScActiveActivity activity) {
        this.activity = activity;
    }
}
