/*
 * Animation update listener for collapsing a diagnose item: on each frame it copies the animated
 * integer height onto both the container and the root layout params, then asks the root to lay out
 * again.
 */
package app.ui.diagnose;

import android.animation.ValueAnimator;

import com.galnonex.xdz.ui.SeDiagnoseItemView;

/*
 * 设置检查项布局容器的折叠高度
 */
public final class CollapseHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final SeDiagnoseItemView view;

    public CollapseHeightListener(SeDiagnoseItemView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        view.containerLayout.getLayoutParams().height = value;
        view.rootLayout.getLayoutParams().height = value;
        view.rootLayout.requestLayout();
    }
}
