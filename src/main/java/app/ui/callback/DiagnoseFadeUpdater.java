/*
 * Applies each animated float to the diagnose screen. It sets the alpha of the rotating layout and
 * of the label, and slides the label by moving its top margin.
 */
package app.ui.callback;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.util.ViewUtils;

public final class DiagnoseFadeUpdater implements ViewUtils.UpdateCallback {
    public final ScDiagnoseActivity activity;

    public DiagnoseFadeUpdater(ScDiagnoseActivity scDiagnoseActivity) {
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
        // The margin is dp150 minus f times dp50, truncated to int, and requestLayout applies it.
        // With dp150 at 450 px and dp50 at 150 px, f = 0.5 gives 450 − 75 = 375.
        ViewUtils.setTopMargin(label, dimensionPixelSize - ((int) (f * scDiagnoseActivity.getResources().getDimensionPixelSize(R.dimen.dp50))));
        label.requestLayout();
    }
}
