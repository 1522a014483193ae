/*
 * Handles the editor action on the service point search box: it runs the search and then hides the
 * soft keyboard for that field.
 */
package app.ui.callback;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galnonex.lib.R;
import com.galnonex.xdz.activity.ScServicePointActivity;

public final class HideKeyboardOnEditorAction implements TextView.OnEditorActionListener {
    public final ScServicePointActivity activity;

    public HideKeyboardOnEditorAction(ScServicePointActivity scServicePointActivity) {
        this.activity = scServicePointActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ScServicePointActivity scServicePointActivity = this.activity;
        scServicePointActivity.applySearch();
        View editText = scServicePointActivity.findCachedView(R.id.editText);
        // The keyboard is found through the edit text's context and hidden using its window token.
        // Both paths return true, so the editor action counts as handled even without an input
        // method manager.
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return true;
        }
        return true;
    }
}
