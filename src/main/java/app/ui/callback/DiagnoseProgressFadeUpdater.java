/*
 * Fades and shifts the diagnose views from an animated float value, as the fade updater does. It
 * sets alpha on the rotating layout and on the label, plus a label top margin tied to the value.
 */
package app.ui.callback;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.util.ViewUtils;

public final class DiagnoseProgressFadeUpdater implements ViewUtils.UpdateCallback {
    public final ScDiagnoseActivity activity;

    public DiagnoseProgressFadeUpdater(ScDiagnoseActivity scDiagnoseActivity) {
        this.activity = scDiagnoseActivity;
    }

    @Override
    public final void onValue(Object value) {
        ScDiagnoseActivity scDiagnoseActivity = this.activity;
        Float f = (Float) value;
        scDiagnoseActivity.findCachedView(R.id.relativeLayout_rotate).setAlpha(f);
        View label = scDiagnoseActivity.findCachedView(R.id.textView_diagnosing);
        label.setAlpha(f);
        int dimensionPixelSize = scDiagnoseActivity.getResources().getDimensionPixelSize(R.dimen.dp150);
        // At f = 0 the margin is the full dp150 size, and at f = 1 it is dp150 less dp50, so a
        // rising value lifts the label as it fades in.
        ViewUtils.setTopMargin(label, dimensionPixelSize - ((int) (f * scDiagnoseActivity.getResources().getDimensionPixelSize(R.dimen.dp50))));
        label.requestLayout();
    }
}
