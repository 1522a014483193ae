/*
 * Animation update listener that moves and fades the vehicle screen's history layout and pager
 * container. The animated value i is scaled as i/100: at i = 0 the pager is scaled 0.9 with alpha
 * 0.5, and at i = 100 it has scale 1.0 and alpha 1.0.
 */
package app.ui.callback;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.galnonex.xdz.activity.ScVehicleManageActivity;

public final class VehicleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScVehicleManageActivity activity;

    public VehicleAnimationListener(ScVehicleManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScVehicleManageActivity activity = this.activity;
        int i = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.MarginLayoutParams historyParams = (ViewGroup.MarginLayoutParams) activity.historyLayout.getLayoutParams();
        // Integer math moves the margin from imageSize toward lastOffset; with lastOffset 500,
        // imageSize 100 and i 50, it is (400*50)/100+100 = 300.
        historyParams.topMargin = ((activity.lastOffset - activity.imageSize) * i) / 100 + activity.imageSize;
        activity.historyLayout.requestLayout();
        ViewGroup.MarginLayoutParams pagerParams = (ViewGroup.MarginLayoutParams) activity.viewPagerContainer.getLayoutParams();
        pagerParams.topMargin = activity.itemHeight + ((activity.pagePadding * i) / 100);
        // The bottom margin shrinks from 3*pagePadding+itemHeight at i = 0 to 3*pagePadding at i =
        // 100, while the top margin grows by pagePadding.
        pagerParams.bottomMargin = ((activity.pagePadding * 3) + activity.itemHeight) - ((activity.itemHeight * i) / 100);
        activity.viewPagerContainer.requestLayout();
        activity.viewPagerContainer.setScaleX(((i * 0.1f) / 100) + 0.9f);
        activity.viewPagerContainer.setAlpha(((i * 0.5f) / 100) + 0.5f);
    }
}
