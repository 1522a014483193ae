/*
 * Focus listener that gives relativeLayout_input a red-stroke rounded background while the watched
 * view has focus. When focus leaves, it restores the plain rounded background.
 */
package app.ui.callback;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScReplaceECUActivity;

public final class ReplaceEcuFocusListener implements View.OnFocusChangeListener {
    public final ScReplaceECUActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.findCachedView(R.id.relativeLayout_input).setBackgroundResource(
                hasFocus ? R.drawable.bg_light_grey_solid_red_stroke_12_radius
                        : R.drawable.bg_light_grey_solid_12_radius);
    }

    public ReplaceEcuFocusListener(ScReplaceECUActivity activity) {
        this.activity = activity;
    }
}
