/*
 * Animator listener that turns child clipping on for the car pager when the animation starts. The
 * matching end listener turns it off again.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galnonex.xdz.activity.ScVehicleManageActivity;

public class VehicleAnimatorStartListener extends AnimatorListenerAdapter {
    public final ScVehicleManageActivity activity;

    public VehicleAnimatorStartListener(ScVehicleManageActivity scVehicleManageActivity) {
        this.activity = scVehicleManageActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationStart(Animator animator) {
        this.activity.carPager.setClipChildren(true);
    }
}
