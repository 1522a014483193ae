/*
 * Turns the four diagnose circles from one animated value. Each circle turns at a different rate
 * on top of a fixed base rotation.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.util.ViewUtils;

public final class DiagnoseCircleRotator implements ViewUtils.UpdateCallback {
    public final ScDiagnoseActivity activity;
    public final float baseRotation;

    @Override
    public final void onValue(Object value) {
        // Circle n turns n+1 times the value. For value 10 and base 5, the angles are 15, 25, 35
        // and 45 degrees.
        float v = (float) value;
        activity.findCachedView(R.id.imageView_circle0).setRotation(v + baseRotation);
        activity.findCachedView(R.id.imageView_circle1).setRotation(2.0f * v + baseRotation);
        activity.findCachedView(R.id.imageView_circle2).setRotation(3.0f * v + baseRotation);
        activity.findCachedView(R.id.imageView_circle3).setRotation(4.0f * v + baseRotation);
    }

    public DiagnoseCircleRotator(ScDiagnoseActivity activity, float baseRotation) {
        this.activity = activity;
        this.baseRotation = baseRotation;
    }
}
