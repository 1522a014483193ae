/*
 * Animator listener that turns child clipping off on the car pager when the animation ends. It
 * pairs with the start listener, which turns clipping on.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galnonex.xdz.activity.ScVehicleManageActivity;

public class VehicleAnimatorEndListener extends AnimatorListenerAdapter {
    public final ScVehicleManageActivity activity;

    public VehicleAnimatorEndListener(ScVehicleManageActivity scVehicleManageActivity) {
        this.activity = scVehicleManageActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animator) {
        this.activity.carPager.setClipChildren(false);
    }
}
