/*
 * Fills the texts of an inflated dialog layout. The title and message become visible only when
 * non-empty; otherwise they keep the layout's own visibility and text.
 */
package app.ui.diagnose;

import com.berwin.cocoadialog.CocoaDialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;

import app.dialog.ui.DialogBuilder;

public final class DialogTextBinder implements DialogBuilder.OnInflateListener {

    public final String title;
    public final String message;
    public final String positiveText;
    public final String cancelText;

    @Override
    public final void onInflate(CocoaDialog dialog, View view) {
        String title = this.title;
        String message = this.message;
        String positiveText = this.positiveText;
        String cancelText = this.cancelText;
        if (!TextUtils.isEmpty(title)) {
            view.findViewById(R.id.textView_title).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView_title)).setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            view.findViewById(R.id.textView_message).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textView_message)).setText(message);
        }

        // positiveText labels the view with id textView_cancel, and cancelText labels textView_ok.
        // A null positiveText hides textView_cancel, while an empty one keeps it visible with the
        // layout's text.
        TextView cancel = view.findViewById(R.id.textView_cancel);
        if (positiveText == null) {
            cancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            cancel.setText(positiveText);
        }

        // Example: ("", "Done?", null, "OK") leaves the title as laid out, shows "Done?", hides
        // textView_cancel and puts "OK" on textView_ok.
        if (!TextUtils.isEmpty(cancelText)) {
            TextView ok = view.findViewById(R.id.textView_ok);
            ok.setText(cancelText);
        }
    }

    public DialogTextBinder(String dialogTitle, String dialogMessage, String okBtn, String cancelBtn) {
        this.title = dialogTitle;
        this.message = dialogMessage;
        this.positiveText = okBtn;
        this.cancelText = cancelBtn;
    }
}
