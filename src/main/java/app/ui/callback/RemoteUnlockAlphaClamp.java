/*
 * Caps the alpha of the two unlock circles at each animated value, only ever lowering it and never
 * raising it.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRemoteUnlockActivity;

import app.util.ViewUtils;

public final class RemoteUnlockAlphaClamp implements ViewUtils.UpdateCallback {
    public final ScRemoteUnlockActivity activity;

    public RemoteUnlockAlphaClamp(ScRemoteUnlockActivity scRemoteUnlockActivity) {
        this.activity = scRemoteUnlockActivity;
    }

    @Override
    public final void onValue(Object value) {
        ScRemoteUnlockActivity scRemoteUnlockActivity = this.activity;
        Float f = (Float) value;
        // With the outer circle at 0.8, the inner at 0.3 and a value of 0.5, the outer drops to
        // 0.5 and the inner stays at 0.3.
        if (scRemoteUnlockActivity.circleOutside.getAlpha() > f.floatValue()) {
            scRemoteUnlockActivity.circleOutside.setAlpha(f.floatValue());
        }
        if (scRemoteUnlockActivity.circleInside.getAlpha() > f.floatValue()) {
            scRemoteUnlockActivity.circleInside.setAlpha(f.floatValue());
        }
    }
}
