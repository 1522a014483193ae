/*
 * Animation update listener that applies each value as the rotation, in degrees, of the
 * view_rotate view; values must be Float objects or the cast fails.
 */
package app.home.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.fragment.ScHomeFragment;

import app.util.ViewUtils;

public final class RotateCallback implements ViewUtils.UpdateCallback {
    public final ScHomeFragment fragment;

    public RotateCallback(ScHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object value) {
        this.fragment.findCachedView(R.id.view_rotate).setRotation(((Float) value));
    }
}
