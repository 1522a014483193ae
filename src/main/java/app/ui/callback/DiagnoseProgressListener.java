/*
 * Drives the diagnose screen's transition from one animated value f. It moves the container down
 * and fades or scales each part on its own stretch of f: the item list over 0 to 0.5, the circles
 * and last-time row over 0 to 1, the dark circle over 0.75 to 1.75, the progress circle from 1.25
 * and the percent text from 1.75. Views are looked up through the activity's view cache on each
 * update.
 */
package app.ui.callback;

import android.view.View;
import android.view.ViewGroup;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.util.ViewUtils;

public final class DiagnoseProgressListener implements ViewUtils.UpdateCallback {
    public final ScDiagnoseActivity activity;

    @Override
    public final void onValue(Object value) {
        float f = (float) value;
        View view = activity.findCachedView(R.id.relativeLayout_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The margin grows linearly: at f = 1 it is five steps of 10 dp, and at f = 2 it is ten
        // steps. Both branches agree at 2, so the margin holds there.
        if (f <= 2.0f) {
            params.topMargin = (int) (((float) (ViewUtils.dp2px(view.getContext(), 10.0f) * 5)) * f);
        } else {
            params.topMargin = ViewUtils.dp2px(view.getContext(), 10.0f) * 10;
        }
        View tripleCircle = activity.findCachedView(R.id.tripleDiagnoseCircle);
        if (f <= 1.0f) {
            tripleCircle.setAlpha(1.0f - f);
        } else {
            tripleCircle.setAlpha(0.0f);
        }
        View lightCircle = activity.findCachedView(R.id.view_lightCircle);
        if (f <= 1.0f) {
            lightCircle.setScaleX(f);
            lightCircle.setScaleY(f);
        } else {
            lightCircle.setScaleX(1.0f);
            lightCircle.setScaleY(1.0f);
        }
        View darkCircle = activity.findCachedView(R.id.view_darkCircle);
        if (f <= 0.75f) {
            darkCircle.setScaleX(0.0f);
            darkCircle.setScaleY(0.0f);
        } else if (f > 0.75f && f <= 1.75f) {
            // The dark circle's scale is f minus 0.75, so f = 1.25 gives 0.5.
            darkCircle.setScaleX(f - 0.75f);
            darkCircle.setScaleY(f - 0.75f);
        } else {
            darkCircle.setScaleX(1.0f);
            darkCircle.setScaleY(1.0f);
        }
        View percentLayout = activity.findCachedView(R.id.relativeLayout_percent);
        if (f <= 1.75f) {
            percentLayout.setAlpha(0.0f);
        } else {
            // f = 2 gives alpha 0.5.
            percentLayout.setAlpha((f - 1.75f) * 2.0f);
        }
        View lastTimeLayout = activity.findCachedView(R.id.linearLayout_lastTime);
        if (f <= 1.0f) {
            lastTimeLayout.setAlpha(1.0f - f);
        } else {
            lastTimeLayout.setAlpha(0.0f);
        }
        View diagnoseItemLayout = activity.findCachedView(R.id.linearLayout_diagnoseItem);
        // At f = 0.25 the item list sits 50 dp lower at half opacity.
        if (f <= 0.5f) {
            ((ViewGroup.MarginLayoutParams) diagnoseItemLayout.getLayoutParams()).topMargin = ViewUtils.dp2px(diagnoseItemLayout.getContext(), f * 2.0f * 100.0f);
            diagnoseItemLayout.setAlpha(1.0f - (f * 2.0f));
        } else {
            ((ViewGroup.MarginLayoutParams) diagnoseItemLayout.getLayoutParams()).topMargin = ViewUtils.dp2px(diagnoseItemLayout.getContext(), 100.0f);
            diagnoseItemLayout.setAlpha(0.0f);
        }
        activity.findCachedView(R.id.relativeLayout_rotate);
        if (f > 1.25f) {
            // f = 2 gives alpha 0.75.
            activity.circleProgress.setAlpha(f - 1.25f);
        } else {
            activity.circleProgress.setAlpha(0.0f);
        }
        // Margin changes take effect only after a layout pass. The alpha and scale setters redraw
        // on their own.
        view.requestLayout();
    }

    public DiagnoseProgressListener(ScDiagnoseActivity activity) {
        this.activity = activity;
    }
}
