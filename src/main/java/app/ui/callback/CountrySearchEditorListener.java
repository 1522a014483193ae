/*
 * Runs a country search when the keyboard's search action fires. Any other action returns false so
 * that default handling goes on. The search action hides the soft keyboard and passes the cleaned
 * query to the activity's search.
 */
package app.ui.callback;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galnonex.xdz.activity.ScSelectCountryActivity;

public final class CountrySearchEditorListener implements TextView.OnEditorActionListener {
    public final ScSelectCountryActivity activity;

    public CountrySearchEditorListener(ScSelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ScSelectCountryActivity activity = this.activity;
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Hides the keyboard only when the field is attached to a window.
        IBinder windowToken = activity.searchEdit.getWindowToken();
        if (windowToken != null) {
            // The service lookup can return null, so it is checked before use.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // For example, "  Chi " becomes "chi". Returning true marks the action as consumed.
        activity.search(activity.searchEdit.getText().toString().trim().toLowerCase());
        return true;
    }
}
