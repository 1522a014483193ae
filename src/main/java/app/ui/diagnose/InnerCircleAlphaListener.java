/*
 * Update listener that drives the inner ring of a triple-circle view: on each frame it stores the
 * animated radius, fades the inner paint as the radius grows past baseSize, and redraws.
 */
package app.ui.diagnose;

import android.animation.ValueAnimator;

import com.galnonex.xdz.ui.SeDiagnoseTripleCircleView;

/*
 * 用于实现三层圆环内圈的透明动画
 */
public final class InnerCircleAlphaListener implements ValueAnimator.AnimatorUpdateListener {//用于实现三层圆环内圈的透明动画
    public final SeDiagnoseTripleCircleView circleView;
    public final int span;

    public InnerCircleAlphaListener(SeDiagnoseTripleCircleView circleView, int span) {
        this.circleView = circleView;
        this.span = span;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        circleView.innerRadius = (int) animation.getAnimatedValue();
        // Alpha falls linearly from 255 at radius baseSize to 0 at baseSize + span; for example,
        // baseSize 100, span 50 and radius 125 give 255*25/50 = 127 after integer division.
        int alpha = 255 * (circleView.baseSize + span - circleView.innerRadius) / span;
        circleView.innerPaint.setAlpha(alpha);
        circleView.invalidate();
    }
}
